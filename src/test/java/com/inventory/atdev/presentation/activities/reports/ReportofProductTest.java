/*
 * Checks the per-product sales report reached through the menu's product-sales button. The column
 * header names customers for a sale report. Pressing show sums only the chosen product's sale
 * operations, and a period in 2000 then gives the no_data toast.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReportofProductTest {

    @Test
    public void showsTheSalesOfTheChosenProductInThePeriod() {
        MarketDatabase db = Reports.db();
        db.insertProduct("Pen", "10", "7", "10", "1", "", "Office", "");
        db.insertSaleOperation("1", "Pen", 3, 30, 10, 6, "Ali", "cash");
        db.insertSaleOperation("2", "Pen", 2, 20, 10, 4, "Sara", "cash");
        db.insertSaleOperation("2", "Ink", 1, 5, 5, 1, "Sara", "cash");
        ReportsMain menu = Robolectric.buildActivity(ReportsMain.class).setup().get();
        menu.findViewById(R.id.btn_report_product_sales).performClick();
        ReportofProduct report = Robolectric.buildActivity(ReportofProduct.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Because the menu opened this as a sale report, the column header reads as customer.
        assertEquals(report.getString(R.string.customer), Reports.text(report, R.id.tv_Customer_Or_Importer));

        ((TextView) report.findViewById(R.id.et_productname_salebill)).setText("Pen ");
        // The name was typed with a trailing space, and the report still matches it to Pen.
        report.findViewById(R.id.btn_show_report).performClick();
        // Only the two Pen operations count: totals 30 and 20 make 50, quantities 3 and 2 make 5,
        // and 6 plus 4 make the profit of 10. The Ink line is ignored, and three spaces come
        // before the currency here.
        assertEquals("50.0   " + Reports.currency(), Reports.text(report, R.id.tv_totalAllSales_salesorder_report));
        assertEquals("5.0 " + report.getString(R.string.unit), Reports.text(report, R.id.tv_numberAllSales_salesorder_report));
        assertEquals("10.0 " + report.getString(R.string.profit), Reports.text(report, R.id.tv_profit_salesorder_report));
        ListView list = report.findViewById(R.id.listview_salesorder);
        assertEquals(2, list.getCount());
        // Rows follow insertion order, so row 1 is Sara's operation.
        assertEquals("Sara", Reports.cell(list, 1, R.id.tv_customer_salesorder_report));

        // The operations were inserted without a date, yet this range in 2000 finds none of them.
        Reports.setPeriod(report, "2000-01-01", "2000-01-02");
        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals(report.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }
}
