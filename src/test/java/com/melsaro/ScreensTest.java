/*
 * Robolectric checks of shared screen controls. Three screens must show a fixed header title and
 * finish when the back button is clicked. Five screens, opened while signed in, must do three
 * things once the extra image is clicked and the dialog's positive button is answered: clear the
 * stored user id, start the login screen and finish.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.mexpmgr.AddWorkLog;
import com.melsaro.mexpmgr.ContacuUs;
import com.melsaro.mexpmgr.DocumentPage;
import com.melsaro.mexpmgr.ExpenseManager;
import com.melsaro.mexpmgr.ExpenseSearchList;
import com.melsaro.mexpmgr.GenerateTicket;
import com.melsaro.mexpmgr.LoginActivity;
import com.melsaro.mexpmgr.R;
import com.melsaro.mexpmgr.WorkLogSearchList;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {

    @Test
    public void documentsTicketAndContactOpenWithTheirTitleAndBackClosesThem() {
        // The screen and title lists are paired by index, so they must keep the same order and
        // length; a shorter title list would make titles.get(i) throw.
        List<Class<? extends Activity>> screens = Arrays.asList(DocumentPage.class, GenerateTicket.class, ContacuUs.class);
        List<String> titles = Arrays.asList("DOCUMENT", "GENERATE TICKET", "CONTACT US");
        for (int i = 0; i < screens.size(); i++) {
            Activity screen = open(screens.get(i), null, null);
            assertEquals(titles.get(i), text(screen, R.id.txtTitle));
            screen.findViewById(R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void logoutFromEachScreenThatOffersIt() {
        List<Class<? extends Activity>> screens = Arrays.asList(DocumentPage.class, ExpenseManager.class,
                AddWorkLog.class, ExpenseSearchList.class, WorkLogSearchList.class);
        for (Class<? extends Activity> screenClass : screens) {
            // Each pass signs in again because the previous pass's logout cleared the stored user
            // id, so every screen is opened from the same signed-in state.
            signedIn("2", "Blake Carter", "User");
            Activity screen = open(screenClass, null, null);
            screen.findViewById(R.id.imgExtra).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            // The empty string is both the default passed in and the expected value, so this check
            // passes whether logout removed the key or stored an empty id.
            assertEquals("", Pref.getValue(RuntimeEnvironment.getApplication(), Const.PREF_USERID, ""));
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
