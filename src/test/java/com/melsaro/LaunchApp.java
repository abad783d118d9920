package com.melsaro;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.melsaro.mexpmgr.LoginActivity;
import com.melsaro.mexpmgr.R;

import org.junit.Test;

/**
 * The start (see README): starts the web service stand-in, points the app at it (as every test
 * does, see AppTest), launches the login screen in Robolectric and prints what it shows. With
 * -Duser=NAME -Dpassword=PASSWORD it then signs in and prints the screen that opens.
 */
public class LaunchApp extends AppTest {

    @Test
    public void launch() {
        LoginActivity login = open(LoginActivity.class, null, null);

        System.out.println("Login screen, service at " + service.url());
        System.out.println(text(login, R.id.txtVersion));
        Spinner users = login.findViewById(R.id.spUserName);
        for (int i = 0; i < users.getCount(); i++) {
            System.out.println("  user: " + users.getItemAtPosition(i));
        }
        // Without -Duser the run only prints the login screen.
        String user = System.getProperty("user");
        if (user != null) {
            for (int i = 0; i < users.getCount(); i++) {
                // Exact name match only; with no match the prompt stays selected and sign-in does
                // not succeed.
                if (users.getItemAtPosition(i).equals(user)) {
                    users.setSelection(i);
                }
            }
            type(login, R.id.password, System.getProperty("password", ""));
            login.findViewById(R.id.btnSignIn).performClick();
            idle();
            // Prints null for the started activity when sign-in fails.
            System.out.println("Signed in as " + users.getSelectedItem() + ": " + shadowOf(login).getNextStartedActivity());
        }
    }
}
