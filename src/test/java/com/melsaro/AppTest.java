package com.melsaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.melsaro.Utils.Const;
import com.melsaro.Utils.Pref;
import com.melsaro.stubs.KeyStoreStandIn;
import com.melsaro.stubs.WebServiceStandIn;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app against a fresh web service stand-in on 127.0.0.1, with the Android Keystore's
 * stand-in in place. The Api tasks run their background work as soon as they are started; idle()
 * then delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected WebServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = WebServiceStandIn.start(Paths.get("stubs/service-data.txt"));
        // Reset before every test, since tests such as ApiTasksTest reassign this static field.
        Const.MERCURY_NP = service.url();
        // doInBackground runs on the calling thread, so a task's work is done when execute
        // returns; only onPostExecute waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        KeyStoreStandIn.install();
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected static void idle() {
        // Runs everything queued on the main looper, including posted task results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a login as LoginActivity does after a good sign-in. */
    protected static void signedIn(String userId, String userName, String rights) {
        Pref.setValue(RuntimeEnvironment.getApplication(), Const.PREF_USERID, userId);
        Pref.setValue(RuntimeEnvironment.getApplication(), Const.PREF_USERNAME, userName);
        Pref.setValue(RuntimeEnvironment.getApplication(), Const.PREF_RIGHTS, rights);
    }

    protected static <T extends Activity> T open(Class<T> screen, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        // setup() drives create, start and resume, so onCreate has run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Delivers the results of tasks the screen started while opening.
        idle();
        return activity;
    }

    protected static String today() {
        // Same pattern as the screens' date fields, so they compare as equal text.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The newest dialog shown, if it is an alert (not a progress dialog); else null. */
    protected static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed alert counts as none, which is how check in ApiTasksTest tells one task's
        // alert from the next.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static String alertMessage() {
        AlertDialog alert = latestAlert();
        return alert == null ? null : ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers the shown logout prompt with Yes (AlertDialog.BUTTON_POSITIVE) or No. */
    protected static void answer(int button) {
        latestAlert().getButton(button).performClick();
        idle();
    }
}
