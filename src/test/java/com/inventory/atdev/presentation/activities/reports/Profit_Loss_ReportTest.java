/*
 * Checks the profit and loss screen against bills and expenses written straight into the database.
 * It opens the screen and presses show for the default period, then sets a past range and presses
 * show again. The expected strings keep the screen's own spacing: two spaces before the unit on
 * the sales figures and the bought total, one space on the bought-invoice count, expenses and
 * profit.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class Profit_Loss_ReportTest {

    @Test
    public void showsSalesPurchasesExpensesAndProfitOfThePeriod() {
        MarketDatabase db = Reports.db();
        String type = "cash";
        db.insertSaleBill(2, 20, "Ali", "100", "1", Reports.TODAY, "", "80", "20", 0.0, type);
        db.insertSaleBill(1, 15, "Sara", "50", "2", Reports.TODAY, "", "50", "0", 0.0, type);
        db.insertBuyBill(1, 0, "Omar", "70", "1", Reports.TODAY, "", "40", "30", type);
        db.insertExpense("rent", "5", Reports.TODAY);
        db.insertExpense("old", "99", "2000-01-01");
        Profit_Loss_Report report = Robolectric.buildActivity(Profit_Loss_Report.class).setup().get();
        // Runs the work queued on the main looper during setup, so the template's visibility is
        // read after it has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, report.findViewById(R.id.my_template).getVisibility());

        report.findViewById(R.id.btn_show_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String currency = Reports.currency();
        String invoices = report.getString(R.string.invoice);
        assertEquals("2  " + invoices, Reports.text(report, R.id.tv_numberAllSales_salesorder_report));
        // 150 is the two sales, 100 and 50; the paid figure below is 80 plus 50, which gives 130.
        assertEquals("150.0  " + currency, Reports.text(report, R.id.tv_totalAllSales_salesorder_report));
        assertEquals("130.0  " + currency, Reports.text(report, R.id.saleBillPaidMoney));
        assertEquals("1 " + invoices, Reports.text(report, R.id.tvtotal_numberBuybills_report));
        assertEquals("70.0  " + currency, Reports.text(report, R.id.tv_total_buybills_report));
        // The bought figures come from the one buy bill: 70 in total, of which 40 is paid.
        assertEquals("40.0  " + currency, Reports.text(report, R.id.BuyBillPaidMoney));
        assertEquals("5.0 " + currency, Reports.text(report, R.id.tvEXpenses));
        // 30 is the sales' second arguments, 20 and 15, less today's 5 expense. The 99 expense
        // dated in 2000 stays out, and the 70 buy bill does not lower the result.
        assertEquals("30.0 " + currency, Reports.text(report, R.id.tv_profit_salesorder_report));

        // A range in 2000 leaves out every bill dated today but takes in the old 99 expense, so
        // sales drop to zero while expenses show 99.
        Reports.setPeriod(report, "2000-01-01", "2000-01-02");
        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals("0  " + invoices, Reports.text(report, R.id.tv_numberAllSales_salesorder_report));
        assertEquals("0.0  " + currency, Reports.text(report, R.id.tv_totalAllSales_salesorder_report));
        assertEquals("99.0 " + currency, Reports.text(report, R.id.tvEXpenses));
    }
}
