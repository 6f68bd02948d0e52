/*
 * Robolectric tests of the sale bill list screen. The first test starts with no data and checks
 * the placeholder, then checks the toast shown when adding an invoice with no products. The second
 * seeds two invoices through SaleFixture and types into the search box. It checks the filtering,
 * the highlighted match and the intent sent when a row is tapped.
 */
package com.inventory.atdev.presentation.activities.salebill;

import static com.inventory.atdev.presentation.activities.salebill.SaleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaleBillTest {

    @Before
    public void setUp() {
        // Runs before every test, the same call SaleFixture.stockShop makes, so both tests start
        // from the same host setup before the activity is built.
        testutil.Host.prepare();
    }

    @Test
    public void showsTheEmptyStateAndNeedsAProductToStartAnInvoice() {
        SaleBill activity = Robolectric.buildActivity(SaleBill.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layDefaultData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
        // With no product stored, the add button does not open an invoice; it only shows the
        // add_product toast.
        activity.findViewById(R.id.imv_add).performClick();
        assertEquals(activity.getString(R.string.add_product), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchesWithTheWordMarkedAndOpensAnInvoice() {
        stockShop();
        savedInvoice();
        // A second invoice, number 2 for Sara, gives the search something to drop: "sar" matches
        // only her name, so the list goes from 2 rows to 1.
        db().insertSaleBill(1, 1, "Sara", "3", "2", "2024-1-6", "", "3", "0", 0.0, cash());
        SaleBill activity = Robolectric.buildActivity(SaleBill.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layDefaultData).getVisibility());

        activity.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topPanel).getVisibility());
        TextView search = activity.findViewById(R.id.et_search_salebill);
        search.setText("sar");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        Spanned customer = (Spanned) ((TextView) row.findViewById(R.id.tv_CustomerName)).getText();
        // The match ignores case: typing "sar" marks the stored "Sar" with a background span, and
        // the marked slice is read back from the span's bounds.
        BackgroundColorSpan mark = customer.getSpans(0, customer.length(), BackgroundColorSpan.class)[0];
        assertEquals("Sar", customer.subSequence(customer.getSpanStart(mark), customer.getSpanEnd(mark)).toString());
        // A query with no match shows the invoice_not_found toast but keeps the previous filtered
        // row, so the count stays 1.
        search.setText("zzz");
        assertEquals(activity.getString(R.string.invoice_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());

        // Tapping Sara's remaining row starts DetailsSaleBill with her invoice number as a string
        // extra.
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsSaleBill.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("InvoiceNumber"));
    }
}
