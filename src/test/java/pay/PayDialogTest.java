/*
 * Robolectric tests of PayDialog, which takes a customer name and an amount and pays it off
 * against that customer's postponed sale bills. setUp seeds three postponed bills, starts a
 * Customers host and opens the dialog. Two bills are Ali's, invoices 1 and 2, owing 20 and 30; the
 * third is Omar's. The tests check the bill columns afterwards, the total sales and the list
 * screen the dialog starts. They also check the field errors for refused input, and that the
 * dialog is rebuilt with its type when its screen is recreated.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import android.widget.TextView;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.customer.Customers;
import com.inventory.atdev.presentation.activities.customer.PostponeCustomersSuppliers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.MarketDatabase;
import state.EmptyStateType;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    private MarketDatabase db;
    /**
     * The localized type string that marks a bill as not yet fully paid.
     */
    private String postponed;
    private Customers host;
    private Dialog dialog;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        postponed = RuntimeEnvironment.getApplication().getString(R.string.postponed);
        // Invoice 1 for Ali: total 100, 80 paid, -20 postponed. Invoice 2 owes 30 of 50, so Ali
        // owes 50 in all, and Omar owes 10.
        db.insertSaleBill(1, -40, "Ali", "100", "1", "2024-1-1", "", "80", "-20", 0.0, postponed);
        db.insertSaleBill(1, -10, "Ali", "50", "2", "2024-1-2", "", "20", "-30", 0.0, postponed);
        db.insertSaleBill(1, 0, "Omar", "10", "3", "2024-1-3", "", "0", "-10", 0.0, postponed);
        host = Robolectric.buildActivity(Customers.class).setup().get();
        open();
    }

    private void open() {
        // show adds the fragment, and idling the main looper lets that transaction run so the
        // dialog exists before getLatestDialog is called.
        new PayDialog(host, EmptyStateType.Customer).show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
    }

    private void pay(String name, String amount) {
        ((TextView) dialog.findViewById(R.id.et_Customers)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_PaidMoney)).setText(amount);
        dialog.findViewById(R.id.btn_Go).performClick();
    }

    private String column(String invoice, String name) {
        Cursor bill = db.getSaleBillByInvoice(invoice);
        String value = bill.getString(bill.getColumnIndex(name));
        bill.close();
        return value;
    }

    @Test
    public void payingLowersWhatTheOldestInvoicesOweAndShowsTheNewFigures() {
        // The 30 settles the oldest bill first. 20 clears invoice 1, which ends with 100 paid, 0
        // postponed and the currently type. The remaining 10 goes to invoice 2, which ends with 30
        // paid and still -20 postponed. Omar's bill is untouched. Total sales become 130: the 100
        // paid across the bills plus the 30.
        pay("Ali", "30");

        assertEquals(100, Double.parseDouble(column("1", "paid_money")), 0);
        assertEquals(0, Double.parseDouble(column("1", "postpone_money")), 0);
        assertEquals(host.getString(R.string.currently), column("1", "type"));
        assertEquals(-20, Double.parseDouble(column("1", "allearn")), 0);
        assertEquals(30, Double.parseDouble(column("2", "paid_money")), 0);
        assertEquals(-20, Double.parseDouble(column("2", "postpone_money")), 0);
        assertEquals(postponed, column("2", "type"));
        assertEquals(-10, Double.parseDouble(column("3", "postpone_money")), 0);
        assertEquals(130, db.getTotalSales(), 0);

        // The dialog then starts PostponeCustomersSuppliers. Built from that intent, the screen
        // shows 20.0, which is Ali's remaining debt alone, not Omar's 10 as well.
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(PostponeCustomersSuppliers.class.getName(), shown.getComponent().getClassName());
        PostponeCustomersSuppliers list = Robolectric.buildActivity(PostponeCustomersSuppliers.class, shown).setup().get();
        assertEquals("20.0", ((TextView) list.findViewById(R.id.tv_TotalPostponedMoney)).getText().toString());
    }

    @Test
    public void payingAllOfDecimalDebtsLeavesNothingOwed() {
        // In double arithmetic, 0.1 plus 0.2 is not exactly 0.3, so this checks that paying 0.3
        // still clears both bills.
        db.insertSaleBill(1, 0, "Hind", "0.1", "4", "2024-1-4", "", "0", "-0.1", 0.0, postponed);
        db.insertSaleBill(1, 0, "Hind", "0.2", "5", "2024-1-5", "", "0", "-0.2", 0.0, postponed);
        open();
        pay("Hind", "0.3");
        assertEquals(0, db.getPostponedSaleBills("Hind").length);
    }

    @Test
    public void refusesAnUnknownNameAWrongAmountOrMoreThanIsOwed() {
        EditText amount = dialog.findViewById(R.id.et_PaidMoney);
        // Each refusal sets a field error and changes nothing: an unknown name, an amount that is
        // not a number, and 51 when Ali owes 50.
        pay("Sara", "10");
        assertEquals(host.getString(R.string.customer_has_not_invoices),
                ((TextView) dialog.findViewById(R.id.et_Customers)).getError().toString());
        pay("Ali", "ten");
        assertEquals(host.getString(R.string.write_correct_numbers), amount.getError().toString());
        pay("Ali", "51");
        assertEquals(host.getString(R.string.people_more_than_owed), amount.getError().toString());

        // Ali's two bills stay postponed, and invoice 1 keeps its 80 paid.
        assertEquals(2, db.getPostponedSaleBills("Ali").length);
        assertEquals(80, Double.parseDouble(column("1", "paid_money")), 0);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theDialogIsMadeAgainWhenItsScreenIsRecreated() {
        ActivityController<Customers> screen = Robolectric.buildActivity(Customers.class).setup();
        // This dialog uses the Supplier type, unlike the Customer dialog from setUp. After
        // recreation the supplier title shows that the type was restored. The lookup relies on
        // show having used the tag PayDialog.
        new PayDialog(screen.get(), EmptyStateType.Supplier).show(screen.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment again = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("PayDialog");
        assertEquals(host.getString(R.string.suppliers_postponed),
                ((TextView) again.getDialog().findViewById(R.id.tv_address)).getText().toString());
    }
}
