/*
 * Tests the login screen against the web service AppTest starts. The user spinner is filled from
 * the employee list, the version line is shown, and signing in checks the chosen user's password.
 * signIn picks a user by position, types a password, clicks, runs the web call and returns the
 * intent started, or null when there was none. A good sign-in stores the user id, name and rights
 * and opens the home menu with Login set to main; the guest button opens it with guest. With
 * Remember checked, the password is saved encrypted and filled back in on the next launch.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.mexpmgr.InformationPage;
import com.melsaro.mexpmgr.LoginActivity;
import com.melsaro.mexpmgr.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    private Intent signIn(LoginActivity login, int user, String password) {
        ((Spinner) login.findViewById(R.id.spUserName)).setSelection(user);
        type(login, R.id.password, password);
        login.findViewById(R.id.btnSignIn).performClick();
        idle();
        // null here means no screen was started, which the failure tests check for.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginScreenListsEmployeesShowsVersionAndRemembersPassword() {
        LoginActivity login = open(LoginActivity.class, null, null);
        Spinner users = login.findViewById(R.id.spUserName);
        // Four entries: the prompt at position 0, then three employees.
        assertEquals(4, users.getCount());
        assertEquals("Select UserName", users.getItemAtPosition(0));
        assertEquals("Alex Morgan", users.getItemAtPosition(1));
        assertEquals("Casey Dunn", users.getItemAtPosition(3));
        assertEquals("version : 1.1.0", text(login, R.id.txtVersion));

        ((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(true);
        signIn(login, 2, "blake@123");
        // Read straight from the loginPrefs file to see what was actually stored.
        String saved = login.getSharedPreferences("loginPrefs", 0).getString("password", "");
        // The stored text must be neither empty nor contain the typed password, so it is held
        // encrypted; on failure the message shows the stored value.
        assertFalse(saved, saved.isEmpty() || saved.contains("blake@123"));
        // A new login screen reads the saved value and decrypts it back into the field.
        LoginActivity again = open(LoginActivity.class, null, null);
        assertEquals("blake@123", text(again, R.id.password));
        assertTrue(((CheckBox) again.findViewById(R.id.cbRemember)).isChecked());
    }

    @Test
    public void signInStoresTheLoginAndOpensTheHomeMenu() {
        Intent home = signIn(open(LoginActivity.class, null, null), 1, "alex@123");
        assertEquals(InformationPage.class.getName(), home.getComponent().getClassName());
        assertEquals("main", home.getStringExtra("Login"));
        assertEquals("1", Pref.getValue(RuntimeEnvironment.getApplication(), Const.PREF_USERID, ""));
        assertEquals("Alex Morgan", Pref.getValue(RuntimeEnvironment.getApplication(), Const.PREF_USERNAME, ""));
        assertEquals("Admin", Pref.getValue(RuntimeEnvironment.getApplication(), Const.PREF_RIGHTS, ""));
    }

    @Test
    public void wrongPasswordSaysSoAndClearsIt() {
        LoginActivity login = open(LoginActivity.class, null, null);
        // Another user's password is rejected, so no screen starts.
        assertEquals(null, signIn(login, 2, "alex@123"));
        assertEquals("Username or password is invalid.", ShadowToast.getTextOfLatestToast());
        // The password field is emptied, so the next try starts blank.
        assertEquals("", text(login, R.id.password));
    }

    @Test
    public void noUserAndNoPasswordAsksForBoth() {
        // Position 0 is the prompt entry, so it counts as no user chosen.
        assertEquals(null, signIn(open(LoginActivity.class, null, null), 0, ""));
        assertEquals("Please Select UserName and Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestLoginOpensTheHomeMenuAsGuest() {
        LoginActivity login = open(LoginActivity.class, null, null);
        // No idle is needed before reading the intent, so the guest start happens within the click
        // itself.
        login.findViewById(R.id.btnGuestLogin).performClick();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(InformationPage.class.getName(), home.getComponent().getClassName());
        assertEquals("guest", home.getStringExtra("Login"));
    }
}
