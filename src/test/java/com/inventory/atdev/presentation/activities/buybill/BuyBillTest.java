/*
 * Checks the purchase-invoice list screen. A search box filters rows by supplier name, and tapping
 * a row opens the invoice details with its number passed as the InvoiceNumber extra. With no
 * invoices, an empty-state layout takes the list's place, and the add button refuses to open the
 * entry screen until a product exists.
 */
package com.inventory.atdev.presentation.activities.buybill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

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
public class BuyBillTest {

    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theListIsSearchedAndAnInvoiceOpens() {
        // Two bills are stored: invoice 1 from Ali and invoice 2 from Omar, with totals of 30 and
        // 20.
        db.insertBuyBill(1, 0, "Ali", "30", "1", "2024-1-2", "", "30", "0", "");
        db.insertBuyBill(1, 0, "Omar", "20", "2", "2024-1-3", "", "20", "0", "");
        BuyBill activity = Robolectric.buildActivity(BuyBill.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());

        // The search button shows the top panel that holds the search box.
        activity.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topPanel).getVisibility());
        ((TextView) activity.findViewById(R.id.et_search_buybill)).setText("oma");
        // "oma" matches "Omar" despite the different case and drops Ali, so one row remains; it
        // shows invoice number 2.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_numberAllSales)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsBuyBill.class.getName(), opened.getComponent().getClassName());
        // The invoice number goes to the details screen as a String extra, not an int.
        assertEquals("2", opened.getStringExtra("InvoiceNumber"));
    }

    @Test
    public void noInvoicesShowTheEmptyStateAndAddNeedsAProduct() {
        BuyBill activity = Robolectric.buildActivity(BuyBill.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layDefaultData).getVisibility());
        // With no bills, the empty-state layout is shown and the list layout is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());

        activity.findViewById(R.id.imv_add).performClick();
        assertEquals(activity.getString(R.string.no_products), ShadowToast.getTextOfLatestToast());
        db.insertProduct("Rice", "5", "10", "12", "0", "", "", "");
        // The product check happens at click time, so a product stored after the screen was built
        // lets the second click open the entry screen.
        activity.findViewById(R.id.imv_add).performClick();
        assertEquals(AddBuyBill.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
