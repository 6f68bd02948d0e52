/*
 * Tests adding, editing, deleting and listing expenses through AddExpenses and Expenses. setUp
 * seeds 100 of added money, so the balance starts at 100 and decides whether a new expense goes
 * through. AddExpenses is opened with a "type" extra of "add" or "update" and, for updates, the
 * expense "ID".
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        db.insertMoneyAdded("100", "2024-1-1", "");
    }

    private AddExpenses open(String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddExpenses.class)
                .putExtra("type", type).putExtra("ID", id);
        return Robolectric.buildActivity(AddExpenses.class, intent).setup().get();
    }

    /**
     * The statement goes into et_Money and the amount into et_Notes, the mapping the edit test's
     * reads confirm.
     */
    private void save(AddExpenses activity, int button, String statement, String amount) {
        ((EditText) activity.findViewById(R.id.et_Money)).setText(statement);
        ((EditText) activity.findViewById(R.id.et_Notes)).setText(amount);
        activity.findViewById(button).performClick();
    }

    @Test
    public void addsTheExpenseOnTheShownDate() {
        AddExpenses activity = open("add", null);
        ((TextView) activity.findViewById(R.id.tv_todate)).setText("2024-3-5");
        save(activity, R.id.float_Add, "Rent", "40");

        String[] expense = db.getAllExpenses()[0];
        assertEquals("Rent", expense[0]);
        assertEquals("2024-3-5", expense[1]);
        // The 100 added less the 40 expense leaves 60.
        assertEquals(60, db.getNetBalance(), 0);
        assertEquals(activity.getString(R.string.msg_added), ShadowToast.getTextOfLatestToast());
        // A successful save starts the Expenses list.
        assertEquals(Expenses.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editsAndDeletesAnExistingExpense() {
        db.insertExpense("Rent", "40", "2024-3-5");
        String id = db.getAllExpenses()[0][2];
        // mydatetime is overwritten directly so the test can check that an update leaves it as it
        // was.
        db.getWritableDatabase().execSQL("update expensestable set mydatetime = ?", new Object[]{"March 5"});
        AddExpenses activity = open("update", id);
        assertEquals("Rent", ((EditText) activity.findViewById(R.id.et_Money)).getText().toString());
        // The date field is filled from the stored date column, not from mydatetime.
        assertEquals("2024-3-5", ((TextView) activity.findViewById(R.id.tv_todate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.float_Add).getVisibility());
        save(activity, R.id.float_Update, "Rent March", "50");
        // By-id rows hold statement, amount, date and then mydatetime.
        String[] edited = db.getExpenseById(id);
        assertEquals("Rent March", edited[0]);
        assertEquals(50, Double.parseDouble(edited[1]), 0);
        assertEquals("2024-3-5", edited[2]);
        assertEquals("March 5", edited[3]);

        activity.findViewById(R.id.float_Delete).performClick();
        // Delete asks for confirmation in a dialog, and the row is removed once its delete button
        // is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_Delete).performClick();
        assertEquals(0, db.getAllExpenses().length);
        assertEquals(activity.getString(R.string.msg_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpenseAboveTheBalanceIsOnlyWarnedAbout() {
        AddExpenses activity = open("add", null);
        // 150 is more than the balance of 100. A toast names the balance, and nothing is stored or
        // started.
        save(activity, R.id.float_Add, "Car", "150");
        assertEquals(activity.getString(R.string.balance_not_enough, "100"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllExpenses().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyZeroOrNonNumericAmountIsRefused() {
        AddExpenses activity = open("add", null);
        save(activity, R.id.float_Add, "Tea", "");
        // An empty amount sets this field error. The later amounts, 0 and a non-numeric text, are
        // refused too, so no expense is stored and no screen starts.
        assertEquals(activity.getString(R.string.price), ((EditText) activity.findViewById(R.id.et_Notes)).getError().toString());
        save(activity, R.id.float_Add, "Tea", "0");
        save(activity, R.id.float_Add, "Tea", "ten");
        assertEquals(0, db.getAllExpenses().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listsSearchesAndOpensAnExpenseForEditing() {
        ActivityController<Expenses> controller = Robolectric.buildActivity(Expenses.class).setup();
        Expenses activity = controller.get();
        // With no expenses the placeholder layout shows and the list layout is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layDefaultData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());

        db.insertExpense("Rent", "40", "2024-3-5");
        db.insertExpense("Water", "5", "2024-3-6");
        // Pausing and resuming reloads the list, so the two inserted rows appear.
        controller.pause().resume();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // The toast gives the count, two spaces and then the expense label.
        assertEquals("2  " + activity.getString(R.string.expense), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.search).performClick();
        ((EditText) activity.findViewById(R.id.et_search_product)).setText("wat");
        assertEquals(1, list.getAdapter().getCount());
        // populateItems lays out the row views so that getChildAt can find them.
        shadowOf(list).populateItems();
        assertEquals("Water", ((TextView) list.getChildAt(0).findViewById(R.id.tv_numberAllSales)).getText().toString());
        // In a row, tv_numberAllSales shows the statement and tv_CustomerName the amount.
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_CustomerName)).getText().toString());
        shadowOf(list).performItemClick(0);
        // Clicking the first filtered row opens the second stored expense, so positions follow the
        // filtered list.
        assertEquals(db.getAllExpenses()[1][2], shadowOf(activity).getNextStartedActivity().getStringExtra("ID"));

        ((EditText) activity.findViewById(R.id.et_search_product)).setText("");
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddExpenses.class.getName(), edit.getComponent().getClassName());
        assertEquals("update", edit.getStringExtra("type"));
        assertEquals(db.getAllExpenses()[0][2], edit.getStringExtra("ID"));
    }
}
