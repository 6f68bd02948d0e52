/*
 * Checks the per-customer sales report as a user reaches it. The menu button starts the screen,
 * and the test rebuilds the activity from that started intent so the screen gets the menu's
 * extras. Choosing a customer by name and pressing show must total only that customer's bills for
 * the period. An empty period must give the no_data toast and empty the list.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReportofCustomerSupplierTest {

    @Test
    public void showsTheChosenCustomersSalesOfThePeriod() {
        MarketDatabase db = Reports.db();
        db.insertCustomer("Ali", "", "0100", "", "", "", "", "", "");
        db.insertCustomer("Sara", "", "0111", "", "", "", "", "", "");
        db.insertSaleBill(2, 20, "Ali", "100", "1", Reports.TODAY, "", "80", "20", 0.0, "cash");
        db.insertSaleBill(1, 15.5, "Ali", "50.5", "2", Reports.TODAY, "", "50.5", "0", 0.0, "cash");
        db.insertSaleBill(1, 9, "Sara", "30", "3", Reports.TODAY, "", "30", "0", 0.0, "cash");
        ReportsMain menu = Robolectric.buildActivity(ReportsMain.class).setup().get();
        menu.findViewById(R.id.btn_report_customer_sales).performClick();
        // The activity is built from the intent the menu started, not from a bare intent, so it
        // keeps whatever the menu put in it.
        ReportofCustomerSupplier report = Robolectric.buildActivity(ReportofCustomerSupplier.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        AutoCompleteTextView name = report.findViewById(R.id.et_customerORsupplier_name_salebill);
        // The name field's suggestions hold both stored customers, Ali and Sara.
        assertEquals(2, name.getAdapter().getCount());

        name.setText("Ali");
        report.findViewById(R.id.btn_show_report).performClick();
        String currency = Reports.currency();
        // Only Ali's two bills count. 100 plus 50.5 is 150.5, paid 80 plus 50.5 is 130.5,
        // postponed 20 plus 0 is 20, and the profit is their second arguments, 20 plus 15.5.
        // Sara's 30 is left out.
        assertEquals("150.5  " + currency, Reports.text(report, R.id.tv_totalAllSales_salesorder_report));
        assertEquals(report.getString(R.string.paid) + "  130.5  " + currency, Reports.text(report, R.id.tv_MoneyPaid));
        assertEquals(report.getString(R.string.total_postponed) + "  20.0  " + currency, Reports.text(report, R.id.tv_PostponedMoney));
        assertEquals("2 " + report.getString(R.string.invoice), Reports.text(report, R.id.tv_numberAllSales_salesorder_report));
        assertEquals("35.5  " + report.getString(R.string.profit), Reports.text(report, R.id.tv_profit_salesorder_report));
        ListView list = report.findViewById(R.id.listview_salesorder);
        // Row 1 is Ali's second bill, the one inserted with "2" as its fifth argument.
        assertEquals("2", Reports.cell(list, 1, R.id.tv_number_salesorder_report));

        Reports.setPeriod(report, "2000-01-01", "2000-01-02");
        report.findViewById(R.id.btn_show_report).performClick();
        // With nothing in the range, the screen shows the no_data toast and empties the list it
        // filled a moment before.
        assertEquals(report.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }
}
