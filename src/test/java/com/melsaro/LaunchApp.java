package com.melsaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsaro.Utils.Const;
import com.melsaro.mexpmgr.LoginActivity;
import com.melsaro.mexpmgr.R;
import com.melsaro.stubs.WebServiceStandIn;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (see README): starts the web service stand-in, points the app at it, launches the
 * login screen in Robolectric and prints what it shows. With -Duser=NAME -Dpassword=PASSWORD it
 * then signs in and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        WebServiceStandIn service = WebServiceStandIn.start(Paths.get("stubs/service-data.txt"));
        Const.MERCURY_NP = service.url();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Login screen, service at " + service.url());
        System.out.println(((TextView) login.findViewById(R.id.txtVersion)).getText());
        Spinner users = login.findViewById(R.id.spUserName);
        for (int i = 0; i < users.getCount(); i++) {
            System.out.println("  user: " + users.getItemAtPosition(i));
        }
        String user = System.getProperty("user");
        if (user != null) {
            for (int i = 0; i < users.getCount(); i++) {
                if (users.getItemAtPosition(i).equals(user)) {
                    users.setSelection(i);
                }
            }
            ((TextView) login.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            login.findViewById(R.id.btnSignIn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Signed in as " + users.getSelectedItem() + ": " + shadowOf(login).getNextStartedActivity());
        }
        service.stop();
    }
}
