/*
 * Clicks every button of the reports menu and checks, for each, the activity it starts and the
 * report-type extra it passes. First it checks that the banner frame is hidden once the main
 * looper has run.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ReportsMainTest {

    @Test
    public void eachMenuEntryOpensItsReport() {
        ReportsMain menu = Robolectric.buildActivity(ReportsMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.findViewById(R.id.banner_frame).getVisibility());

        // Each row is a button id, the expected activity class and the expected REPORT_TYPE_KEY
        // value. One screen serves both sales and purchases through that value, and null marks
        // entries whose extra must read as null.
        Object[][] entries = {
                {R.id.btn_report_all_sales, ReportsofAll.class, AppUtils.SALE_TYPE},
                {R.id.btn_report_all_purchases, ReportsofAll.class, AppUtils.PURCHASE_TYPE},
                {R.id.btn_report_product_sales, ReportofProduct.class, AppUtils.SALE_TYPE},
                {R.id.btn_report_product_purchases, ReportofProduct.class, AppUtils.PURCHASE_TYPE},
                {R.id.btn_report_customer_sales, ReportofCustomerSupplier.class, AppUtils.SALE_TYPE},
                {R.id.btn_report_supplier_purchases, ReportofCustomerSupplier.class, AppUtils.PURCHASE_TYPE},
                {R.id.btn_report_profit, Profit_Loss_Report.class, null},
                {R.id.btn_report_expenses, ExpensesReport.class, null},
                {R.id.btn_report_box, MyMoneyReport.class, null},
                {R.id.btn_report_total_stock, TotalStockReport.class, null}};
        for (Object[] entry : entries) {
            menu.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // With a null expected value, this passes only when the extra is absent or null.
            assertEquals(entry[2], started.getStringExtra(AppUtils.REPORT_TYPE_KEY));
        }
    }
}
