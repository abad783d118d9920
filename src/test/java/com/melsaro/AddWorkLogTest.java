/*
 * Tests the add-work-log screen. workLog opens it with the extras the home menu passes, picks a
 * client by spinner position, types a description, submits and waits for the web call. Each check
 * reads the alert, whose text starts with the signed-in user's name.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.melsaro.mexpmgr.AddWorkLog;
import com.melsaro.mexpmgr.R;

import org.junit.Test;

public class AddWorkLogTest extends AppTest {

    /** Opens the add-work-log screen as the home menu does. */
    static AddWorkLog workLog(int client, String description) {
        AddWorkLog screen = open(AddWorkLog.class, "ExpWork", "WorkLog");
        ((Spinner) screen.findViewById(R.id.spPlace1)).setSelection(client);
        type(screen, R.id.etDesc1, description);
        screen.findViewById(R.id.btnSubmit).performClick();
        // idle delivers the task's result, so the success alert shows before workLog returns.
        idle();
        return screen;
    }

    @Test
    public void submitChecksClientThenDescription() {
        signedIn("3", "Casey Dunn", "User");
        workLog(0, "Installed the printer");
        assertEquals("Casey Dunn, Please Select Client. ", alertMessage());
        // A description of a single space is still rejected as empty.
        workLog(1, " ");
        assertEquals("Casey Dunn, Please Enter Description. ", alertMessage());
    }

    @Test
    public void submitStoresTheWorkLogAndClearsTheDescription() {
        signedIn("3", "Casey Dunn", "User");
        AddWorkLog screen = workLog(1, "Installed the printer");
        assertEquals(today(), text(screen, R.id.etDate1));
        assertEquals("Casey Dunn , Your Worklog Submitted Successfully ...!", alertMessage());
        assertEquals("", text(screen, R.id.etDesc1));
    }
}
