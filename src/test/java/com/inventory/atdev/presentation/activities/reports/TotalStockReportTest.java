/*
 * Seeds two products and checks the totals the stock report shows on start: the product count, the
 * summed quantity, and the stock valued at the third and at the fourth insert arguments.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class TotalStockReportTest {

    @Test
    public void totalsTheStockAtPurchaseAndSalePrices() {
        MarketDatabase db = Reports.db();
        db.insertProduct("Pen", "4", "7", "10", "1", "", "Office", "");
        db.insertProduct("Ink", "2", "3", "5", "1", "", "Office", "");
        TotalStockReport report = Robolectric.buildActivity(TotalStockReport.class).setup().get();

        // The currency follows the number after two spaces.
        String currency = "  " + Reports.currency();
        assertEquals("2.0", Reports.text(report, R.id.tvTotalProcuts));
        assertEquals("6.0", Reports.text(report, R.id.tvTotalQuantitty));
        // 4 × 7 + 2 × 3 = 34 and, on the next line, 4 × 10 + 2 × 5 = 50. The quantity 6 above is 4
        // plus 2.
        assertEquals("34.0" + currency, Reports.text(report, R.id.tvTotalStock));
        assertEquals("50.0" + currency, Reports.text(report, R.id.tvTotalSales));
    }
}
