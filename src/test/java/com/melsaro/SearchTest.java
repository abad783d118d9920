/*
 * Creates expenses and work logs through the add screens, or posts one straight to the service. It
 * then opens a search screen, types a date, clicks a search button and reads the first row that
 * the list's adapter builds. User searches cover the signed-in user's records of today, and a date
 * with no records, which must show no list and a toast. Admin searches first pick an employee in
 * the spinner. Hidden results and hidden fields both come back as null from the helpers, so the
 * tests assert null for either.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsaro.Utils.Const;
import com.melsaro.Utils.WebInterface;
import com.melsaro.mexpmgr.AddWorkLog;
import com.melsaro.mexpmgr.ExpenseManager;
import com.melsaro.mexpmgr.ExpenseSearchList;
import com.melsaro.mexpmgr.R;
import com.melsaro.mexpmgr.WorkLogSearchList;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Expense and work-log searches, of what was added through the app's own screens. */
public class SearchTest extends AppTest {

    /**
     * The list is read only after idle(). The method returns the view of row 0 when the list is
     * visible and null otherwise, so callers treat null as "nothing was shown". It passes no
     * recycled view, so the adapter always builds a fresh row.
     */
    private static View search(Activity screen, int button, String date) {
        type(screen, R.id.etDate, date);
        screen.findViewById(button).performClick();
        idle();
        ListView list = screen.findViewById(R.id.lvSearchList);
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getView(0, null, list) : null;
    }

    /**
     * Null stands for a field that is not VISIBLE (gone or invisible). A field that is visible but
     * carries an empty value still returns its text, such as "With Person : ", so the two cases
     * stay distinct.
     */
    private static String shown(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void userFindsOwnExpensesOfTheDayWithNonZeroAmountsAndTotal() {
        signedIn("2", "Blake Carter", "User");
        ExpenseManager add = ExpenseManagerTest.filledExpense();
        add.findViewById(R.id.btnSubmit).performClick();
        idle();
        add.findViewById(R.id.imgsearch).performClick();
        assertEquals(ExpenseSearchList.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // The screen is opened directly instead of through the intent checked above, because
        // Robolectric only records a started activity and does not launch it.
        ExpenseSearchList screen = open(ExpenseSearchList.class, null, null);
        assertEquals(View.GONE, screen.findViewById(R.id.lvAdmin).getVisibility());
        View row = search(screen, R.id.btnSearchMain, today());
        assertEquals(1, ((ListView) screen.findViewById(R.id.lvSearchList)).getCount());
        assertEquals("Place : Contoso Pharma", shown(row, R.id.tvPlace));
        assertEquals("With Person : Dana & Lee", shown(row, R.id.tvWithPerson));
        // Only the non-zero amounts are expected on screen: travelling 250.50 plus food 100.00
        // gives the total of 350.50, while the third and twentieth amount fields must be hidden.
        assertEquals("Travelling : 250.50", shown(row, R.id.tvExp1));
        assertEquals("Food : 100.00", shown(row, R.id.tvExp2));
        assertEquals(null, shown(row, R.id.tvExp3));
        assertEquals(null, shown(row, R.id.tvExp20));
        assertEquals("Total Expense : 350.50", shown(row, R.id.tvTotal));

        // A day with no records leaves the list hidden, so search returns null and the latest
        // toast carries the empty-result message.
        assertEquals(null, search(screen, R.id.btnSearchMain, "01-01-2020"));
        assertEquals("No Expense available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldOfAnExpenseShowsEmpty() throws Exception {
        // today() is split on "-" and its parts are posted as day, month and year from indexes 0,
        // 1 and 2, the same day-month-year order as the "01-01-2020" dates typed elsewhere.
        String[] day = today().split("-");
        // The expense is posted straight to the service with an empty sWithPerson, bypassing the
        // add screen, so the search row's handling of an empty field can be checked.
        WebInterface.doPost(Const.MERCURY_NP + Const.AddExpense, new ArrayList<>(Arrays.asList(
                new BasicNameValuePair("sUserIDCreation", "2"), new BasicNameValuePair("sExpenseDate", day[0]),
                new BasicNameValuePair("sExpenseMonth", day[1]), new BasicNameValuePair("sExpenseYear", day[2]),
                new BasicNameValuePair("sPlace", "Contoso Pharma"), new BasicNameValuePair("sWithPerson", ""))));
        signedIn("2", "Blake Carter", "User");
        View row = search(open(ExpenseSearchList.class, null, null), R.id.btnSearchMain, today());
        assertEquals("Place : Contoso Pharma", shown(row, R.id.tvPlace));
        assertEquals("With Person : ", shown(row, R.id.tvWithPerson));
    }

    @Test
    public void adminPicksAnEmployeeAndFindsTheirExpenses() {
        signedIn("2", "Blake Carter", "User");
        ExpenseManagerTest.filledExpense().findViewById(R.id.btnSubmit).performClick();
        idle();

        // The admin signs in after user 2's expense has been submitted. The admin's own entry is
        // first in the spinner and finds nothing for today; position 1 then picks an employee
        // whose search finds that expense.
        signedIn("1", "Alex Morgan", "Admin");
        ExpenseSearchList screen = open(ExpenseSearchList.class, null, null);
        // For an admin the user's search button is hidden and btnSearchAdmin is used instead, the
        // reverse of the user case, where lvAdmin is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.btnSearchMain).getVisibility());
        Spinner employees = screen.findViewById(R.id.spCat1);
        assertEquals("Alex Morgan", employees.getItemAtPosition(0));
        assertEquals(null, search(screen, R.id.btnSearchAdmin, today()));
        employees.setSelection(1);
        idle();
        assertEquals("Place : Contoso Pharma", shown(search(screen, R.id.btnSearchAdmin, today()), R.id.tvPlace));
    }

    @Test
    public void userFindsOwnWorkLogsOfTheDay() {
        signedIn("3", "Casey Dunn", "User");
        AddWorkLog add = AddWorkLogTest.workLog(3, "Installed the printer");
        add.findViewById(R.id.imgsearch).performClick();
        assertEquals(WorkLogSearchList.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        WorkLogSearchList screen = open(WorkLogSearchList.class, null, null);
        View row = search(screen, R.id.btnSearchMain, today());
        assertEquals("Fabrikam Textiles", shown(row, R.id.tvWorkPlace));
        assertEquals("Installed the printer", shown(row, R.id.tvWorkLog));

        assertEquals(null, search(screen, R.id.btnSearchMain, "01-01-2020"));
        assertEquals("No WorkLog available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminPicksAnEmployeeAndFindsTheirWorkLogs() {
        signedIn("3", "Casey Dunn", "User");
        AddWorkLogTest.workLog(3, "Installed the printer");

        signedIn("1", "Alex Morgan", "Admin");
        WorkLogSearchList screen = open(WorkLogSearchList.class, null, null);
        ((Spinner) screen.findViewById(R.id.spCat1)).setSelection(2);
        // Position 2 has to be the spinner entry whose search finds user 3's work log, so the
        // assertion below depends on the order of the employee list.
        idle();
        assertEquals("Installed the printer", shown(search(screen, R.id.btnSearchAdmin, today()), R.id.tvWorkLog));
    }
}
