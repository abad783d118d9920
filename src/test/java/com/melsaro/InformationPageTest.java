/*
 * Tests the home menu opened with a Login extra. As guest only the ticket and contact buttons
 * show; as main, each button starts its own screen. The logout image and the back key both raise a
 * prompt. Yes clears the stored login, starts the login screen and finishes the menu, while No
 * keeps the screen and the login.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.mexpmgr.AddWorkLog;
import com.melsaro.mexpmgr.ContacuUs;
import com.melsaro.mexpmgr.DocumentPage;
import com.melsaro.mexpmgr.ExpenseManager;
import com.melsaro.mexpmgr.GenerateTicket;
import com.melsaro.mexpmgr.InformationPage;
import com.melsaro.mexpmgr.LoginActivity;
import com.melsaro.mexpmgr.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InformationPageTest extends AppTest {

    @Test
    public void guestSeesOnlyGenerateTicketAndContactUs() {
        // The value guest hides the three work buttons and the logout image.
        InformationPage home = open(InformationPage.class, "Login", "guest");
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnGenerateTicket).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnContactUs).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnExpenseManager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnWorkLogManager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnDocuments).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.imgExtra).getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        InformationPage home = open(InformationPage.class, "Login", "main");
        // The header title is set by the menu itself.
        assertEquals("Information", text(home, R.id.txtTitle));
        int[] buttons = {R.id.btnGenerateTicket, R.id.btnExpenseManager, R.id.btnWorkLogManager, R.id.btnDocuments,
                R.id.btnContactUs};
        Class<?>[] screens = {GenerateTicket.class, ExpenseManager.class, AddWorkLog.class, DocumentPage.class,
                ContacuUs.class};
        for (int i = 0; i < buttons.length; i++) {
            // One click, then one read, keeps each button paired with its screen.
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns from Robolectric's queue, so
            // the next click's intent is read next.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void logoutYesClearsTheLoginAndReturnsToLogin() {
        signedIn("2", "Blake Carter", "User");
        InformationPage home = open(InformationPage.class, "Login", "main");
        // imgExtra is the logout control that guests don't see.
        home.findViewById(R.id.imgExtra).performClick();
        assertEquals("All data will be cleared. Are you sure you want to logout?", alertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Yes leaves no user id, so it reads back as the empty default.
        assertEquals("", Pref.getValue(RuntimeEnvironment.getApplication(), Const.PREF_USERID, ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksToLogoutAndNoKeepsTheScreen() {
        signedIn("2", "Blake Carter", "User");
        InformationPage home = open(InformationPage.class, "Login", "main");
        // Called directly; it raises the prompt instead of closing the menu.
        home.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        // No leaves the stored user id as it was.
        assertEquals("2", Pref.getValue(RuntimeEnvironment.getApplication(), Const.PREF_USERID, ""));
    }
}
