/*
 * Checks the screen that lists one person's postponed invoices. It is opened with a "type" extra
 * that picks sales ("mod_sales") or purchases ("mod_buy") and a "Cus" extra with the customer or
 * supplier name. The screen sums what is owed, shows it as a positive amount and opens the
 * matching sale or purchase details screen for a tapped invoice.
 */
package com.inventory.atdev.presentation.activities.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.buybill.DetailsBuyBill;
import com.inventory.atdev.presentation.activities.salebill.DetailsSaleBill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class PostponeCustomersSuppliersTest {

    private MarketDatabase db;
    private String postponed;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        // The localized "postponed" text is the type value the screen filters on; a bill stored
        // with "cash" is left out.
        postponed = RuntimeEnvironment.getApplication().getString(R.string.postponed);
    }

    private PostponeCustomersSuppliers open(String type, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostponeCustomersSuppliers.class)
                .putExtra("type", type).putExtra("Cus", name);
        return Robolectric.buildActivity(PostponeCustomersSuppliers.class, intent).setup().get();
    }

    private String text(PostponeCustomersSuppliers activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsWhatACustomerOwesWithTheTotalAndOpensAnInvoice() {
        db.insertSaleBill(1, 0, "Ali", "100", "1", "2024-1-1", "", "80", "-20", 0.0, postponed);
        db.insertSaleBill(1, 0, "Ali", "50", "2", "2024-1-2", "", "20", "-30", 0.0, postponed);
        db.insertSaleBill(1, 0, "Ali", "60", "3", "2024-1-3", "", "60", "0", 0.0, "cash");
        // Ali has two postponed bills owing 20 and 30, plus one cash bill. Alia's bill shows that
        // a name starting with "Ali" is not matched.
        db.insertSaleBill(1, 0, "Alia", "10", "4", "2024-1-3", "", "0", "-10", 0.0, postponed);
        PostponeCustomersSuppliers activity = open("mod_sales", "Ali");

        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Two rows remain, and their owed amounts of -20 and -30 are shown as a positive total,
        // 50.0.
        assertEquals("50.0", text(activity, R.id.tv_TotalPostponedMoney));
        assertEquals(activity.getString(R.string.invoices_required_from_customers) + "  Ali", text(activity, R.id.top));
        assertEquals("2  " + activity.getString(R.string.invoice), ShadowToast.getTextOfLatestToast());
        shadowOf(list).populateItems();
        // The first row is invoice 1, with its owed -20 shown as 20.0.
        assertEquals("20.0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_PostponedMoney)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent invoice = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsSaleBill.class.getName(), invoice.getComponent().getClassName());
        // Tapping position 1 opens invoice 2 in the sale details screen, with the number as a
        // String extra.
        assertEquals("2", invoice.getStringExtra("InvoiceNumber"));
    }

    @Test
    public void listsWhatIsOwedToASupplierAndOpensThePurchaseInvoice() {
        // Sam owes 40 on invoice 5, which cost 70 with 30 paid.
        db.insertBuyBill(1, 0, "Sam", "70", "5", "2024-1-1", "", "30", "-40", postponed);
        PostponeCustomersSuppliers activity = open("mod_buy", "Sam");

        // In purchase mode the total shows 40.0 and the title changes to the suppliers text.
        assertEquals("40.0", text(activity, R.id.tv_TotalPostponedMoney));
        assertEquals(activity.getString(R.string.suppliers_postponed), text(activity, R.id.title));
        ListView list = activity.findViewById(R.id.listview);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent invoice = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsBuyBill.class.getName(), invoice.getComponent().getClassName());
        assertEquals("5", invoice.getStringExtra("InvoiceNumber"));
    }
}
