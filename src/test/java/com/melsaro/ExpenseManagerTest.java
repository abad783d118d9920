/*
 * Tests the add-expense screen as a signed-in user. filledExpense opens it with the home menu's
 * extra and fills purpose, person, client and three amounts. The checks cover the client spinner,
 * the prefilled date and user name, the running totals, the order of the submit checks and the
 * form's reset after a stored expense.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.melsaro.mexpmgr.ExpenseManager;
import com.melsaro.mexpmgr.R;

import org.junit.Test;

public class ExpenseManagerTest extends AppTest {

    /** Opens the add-expense screen as the home menu does and fills what a submit needs. */
    static ExpenseManager filledExpense() {
        ExpenseManager screen = open(ExpenseManager.class, "ExpWork", "Expense");
        ((Spinner) screen.findViewById(R.id.spPlace)).setSelection(2);
        type(screen, R.id.etPurpose, "Client visit");
        type(screen, R.id.etWithPerson, "Dana & Lee");
        type(screen, R.id.etReceivedExpense, "1000");
        type(screen, R.id.etTravelling, "250.5");
        type(screen, R.id.etFood, "100");
        return screen;
    }

    @Test
    public void clientsDateAndTotalsFollowWhatIsTyped() {
        signedIn("2", "Blake Carter", "User");
        ExpenseManager screen = filledExpense();
        Spinner clients = screen.findViewById(R.id.spPlace);
        // Four entries: the prompt at position 0, then three clients from the service.
        assertEquals(4, clients.getCount());
        assertEquals("Select Client", clients.getItemAtPosition(0));
        assertEquals("Contoso Pharma", clients.getItemAtPosition(2));
        assertEquals(today(), text(screen, R.id.etDate));
        // The user-name field is filled from the stored login.
        assertEquals("Blake Carter", text(screen, R.id.etUserName));
        // Travelling 250.5 plus food 100 is 350.5, and 1000 received minus that leaves 649.5.
        assertEquals("350.5", text(screen, R.id.tvTotalAmt));
        assertEquals("649.5", text(screen, R.id.tvRemainAmt));

        type(screen, R.id.etPetrol, ".");
        // A lone '.' doesn't parse as a number, so the total is blanked.
        assertEquals("", text(screen, R.id.tvTotalAmt));
        type(screen, R.id.etPetrol, "");
        // An empty field counts as zero, so the earlier total comes back.
        assertEquals("350.5", text(screen, R.id.tvTotalAmt));
    }

    @Test
    public void submitChecksPurposeThenClient() {
        signedIn("2", "Blake Carter", "User");
        ExpenseManager screen = open(ExpenseManager.class, "ExpWork", "Expense");
        // An empty form stops at the purpose check, before the client is looked at.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Blake Carter, Please Enter Expense Purpose. ", alertMessage());
        type(screen, R.id.etPurpose, "Client visit");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Blake Carter, Please Select Client. ", alertMessage());
    }

    @Test
    public void submitStoresTheExpenseAndClearsTheForm() {
        signedIn("2", "Blake Carter", "User");
        ExpenseManager screen = filledExpense();
        screen.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Blake Carter , Your Expense Submitted Successfully ...!", alertMessage());
        for (int field : new int[] {R.id.etPurpose, R.id.etWithPerson, R.id.etReceivedExpense, R.id.etTravelling}) {
            assertEquals("", text(screen, field));
        }
        // After the reset the total reads 0.0, a formatted number, not an empty field.
        assertEquals("0.0", text(screen, R.id.tvTotalAmt));
        // The date field isn't left empty by the reset.
        assertTrue(text(screen, R.id.etDate).length() > 0);
    }
}
