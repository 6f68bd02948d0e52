/*
 * Tests the report of products added in a period: its count, total value and list, and a search
 * that narrows the count and value together. The first test opens the report directly with Type
 * set to ProductsAddedToday. The second reaches it through the inventory report's this-month
 * count, after editing stored dates to place products inside and outside the current month.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.AppClock;
import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class ProductsAdded_ReportTest {

    @Test
    public void listsTheProductsAddedTodayWithTheirValueAndFiltersThem() {
        MarketDatabase db = Reports.db();
        db.insertProduct("Pen", "3", "7", "25", "1", "", "Office", "");
        db.insertProduct("Ink", "2.5", "2", "10", "1", "", "Office", "");
        Intent today = new Intent(RuntimeEnvironment.getApplication(), ProductsAdded_Report.class).putExtra("Type", "ProductsAddedToday");
        ProductsAdded_Report report = Robolectric.buildActivity(ProductsAdded_Report.class, today).setup().get();

        String currency = Reports.currency();
        assertEquals(report.getString(R.string.products_added_today), Reports.text(report, R.id.tv_reportProductsAdded));
        assertEquals("2 " + report.getString(R.string.products), Reports.text(report, R.id.tv_totalProcuts_salesorder_report));
        // The value uses the sale price: Pen 3 × 25 = 75 plus Ink 2.5 × 10 = 25 gives 100.0,
        // followed by two spaces and the currency.
        assertEquals("100.0  " + currency, Reports.text(report, R.id.tv_totalPrice_products_report));
        ListView list = report.findViewById(R.id.listview_salesorder);
        assertEquals("Ink", Reports.cell(list, 1, R.id.tv_product_name_report));

        ((EditText) report.findViewById(R.id.et_search_products)).setText("In");
        // The search "In" keeps only Ink, so the count drops to 1 and the value to 25.0.
        assertEquals("1 " + report.getString(R.string.products), Reports.text(report, R.id.tv_totalProcuts_salesorder_report));
        assertEquals("25.0  " + currency, Reports.text(report, R.id.tv_totalPrice_products_report));
    }

    @Test
    public void theCountListAndSearchOfThisMonthHoldOnlyItsProducts() {
        MarketDatabase db = Reports.db();
        db.insertProduct("Pen", "3", "7", "25", "1", "", "Office", "");
        db.insertProduct("Pad", "1", "2", "10", "1", "", "Paper", "");
        db.insertProduct("Paper", "1", "2", "10", "1", "", "Paper", "");
        AppClock clock = AppClock.INSTANCE;
        SQLiteDatabase rows = db.getWritableDatabase();
        // Pad is moved to the first day of the current month and Paper into 2000. Pen keeps its
        // stored date, so the count of 2 is Pen and Pad.
        rows.execSQL("UPDATE products SET currentdate=? WHERE name_product='Pad'",
                new Object[]{clock.formatDate(clock.getYear(), clock.getMonth(), 1)});
        rows.execSQL("UPDATE products SET currentdate='2000-01-05' WHERE name_product='Paper'");
        ReportsInventory inventory = Robolectric.buildActivity(ReportsInventory.class).setup().get();
        assertEquals("2", Reports.text(inventory, R.id.tv_productsAddedThisMonth_report));

        // Clicking the count starts the report, and that intent is passed on unchanged to build
        // it.
        inventory.findViewById(R.id.tv_productsAddedThisMonth_report).performClick();
        ProductsAdded_Report report = Robolectric.buildActivity(ProductsAdded_Report.class,
                shadowOf(inventory).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) report.findViewById(R.id.listview_salesorder)).getCount());
        ((EditText) report.findViewById(R.id.et_search_products)).setText("Pa");
        // "Pa" would match both Pad and Paper, but only Pad is within the month, so the search
        // stays inside the report's period.
        assertEquals("1 " + report.getString(R.string.products), Reports.text(report, R.id.tv_totalProcuts_salesorder_report));
    }
}
