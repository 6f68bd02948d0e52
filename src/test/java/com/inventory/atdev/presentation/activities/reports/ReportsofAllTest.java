/*
 * Checks the all-sales report opened from the menu's sales button. For the default period it
 * checks the total, the paid and postponed sums, the invoice count, the profit and the list rows.
 * It then uses a period with no bills, which must show the no_data toast, empty the list and reset
 * the total.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReportsofAllTest {

    @Test
    public void showsTheSalesOfThePeriodWithPaidPostponedAndProfit() {
        MarketDatabase db = Reports.db();
        db.insertSaleBill(2, 20, "Ali", "100", "1", Reports.TODAY, "", "80", "20", 0.0, "cash");
        db.insertSaleBill(1, 15, "Sara", "50", "2", Reports.TODAY, "", "50", "0", 0.0, "cash");
        db.insertExpense("rent", "5", Reports.TODAY);
        db.insertExpense("old", "99", "2000-01-01");
        ReportsMain menu = Robolectric.buildActivity(ReportsMain.class).setup().get();
        menu.findViewById(R.id.btn_report_all_sales).performClick();
        ReportsofAll report = Robolectric.buildActivity(ReportsofAll.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Because the menu opened this as a sale report, the column header reads as customer.
        assertEquals(report.getString(R.string.customer), Reports.text(report, R.id.tv_customer_OR_supplier));

        report.findViewById(R.id.btn_show_report).performClick();
        // On this screen amounts carry no currency, and the labels are followed by one space.
        assertEquals("150.0", Reports.text(report, R.id.tv_totalAllSales_salesorder_report));
        assertEquals(report.getString(R.string.paid) + " 130.0", Reports.text(report, R.id.tv_MoneyPaid));
        assertEquals(report.getString(R.string.total_postponed) + " 20.0", Reports.text(report, R.id.tv_PostponedMoney));
        assertEquals("2 " + report.getString(R.string.invoice), Reports.text(report, R.id.tv_numberAllSales_salesorder_report));
        // 30 is the bills' second arguments, 20 and 15, less today's 5 expense. The 99 expense
        // dated in 2000 falls outside the period.
        assertEquals("30.0 " + report.getString(R.string.profit), Reports.text(report, R.id.tv_profit_salesorder_report));
        ListView list = report.findViewById(R.id.listview_salesorder);
        assertEquals(2, list.getCount());
        assertEquals("Sara", Reports.cell(list, 1, R.id.tv_customer_salesorder_report));

        // 2001 holds neither the bills nor the old expense.
        Reports.setPeriod(report, "2001-01-01", "2001-01-02");
        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals(report.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        // The total is reset to 0.0, not left at the 150.0 from the previous run.
        assertEquals("0.0", Reports.text(report, R.id.tv_totalAllSales_salesorder_report));
    }
}
