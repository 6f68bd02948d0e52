/*
 * Seeds three products, a customer and one sale, then checks the counts on the inventory summary.
 * It also checks that tapping a count opens the matching product list, and that the stock PDF
 * export waits for storage permission. The test calls onRequestPermissionsResult directly, first
 * with a denied result and then with a granted one, and afterwards reads the file in the public
 * Documents folder back as text.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.inventory.atdev.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.data.MarketDatabase;
import common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ReportsInventoryTest {

    /**
     * Both storage permissions, passed back to the permission callback in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The database is filled before the activity is built because the summary is read during
     * setup.
     */
    private ReportsInventory open() {
        MarketDatabase db = Reports.db();
        db.insertProduct("Pen", "3", "7", "25", "5", "", "Office", "");
        db.insertProduct("Ink", "0", "2", "10", "1", "", "Office", "");
        db.insertProduct("Pad", "10", "1", "2", "1", "", "Paper", "");
        db.insertCustomer("Ali", "", "0100", "", "", "", "", "", "");
        db.insertSaleBill(1, 5, "Ali", "25", "1", Reports.TODAY, "", "25", "0", 0.0, "cash");
        return Robolectric.buildActivity(ReportsInventory.class).setup().get();
    }

    @Test
    public void countsTheStockAndOpensTheListOfACount() {
        ReportsInventory screen = open();
        // All three products were inserted today, so the added-today count equals the total.
        assertEquals("3", Reports.text(screen, R.id.tv_totalproducts_report));
        assertEquals("3", Reports.text(screen, R.id.tv_productsAddedToday_report));
        // The low-quantity count is 2 because Pen's second argument 3 and Ink's 0 are below their
        // fifth, 5 and 1, while Pad's 10 is above its 1. Only Ink, at 0, is out of stock.
        assertEquals("2", Reports.text(screen, R.id.tv_productsLimitQuantity_report));
        assertEquals("1", Reports.text(screen, R.id.tv_productsOutStock_report));
        assertEquals("1", Reports.text(screen, R.id.tv_AllCustomerNumber_report));
        assertEquals("0", Reports.text(screen, R.id.tv_allSupplierNumber_report));
        assertEquals("1", Reports.text(screen, R.id.tv_AllSalesOrder_report));
        assertEquals("0", Reports.text(screen, R.id.tv_allPurchaseInvoice_report));

        ShadowActivity shadow = shadowOf(screen);
        // Drops the intents started during setup, so the next one read is the one the tap starts.
        shadow.clearNextStartedActivities();
        screen.findViewById(R.id.tv_productsLimitQuantity_report).performClick();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(ProductsAdded_Report.class.getName(), started.getComponent().getClassName());
        // The list screen is told which list to show through the "Type" extra.
        assertEquals("ProductsLowQuantity", started.getStringExtra("Type"));
    }

    @Test
    public void exportsTheStockAsPdfOnceStorageIsAllowed() throws Exception {
        // The company name is stored before the screen opens, and it must appear in the PDF text.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppUtils.PREFS_NAME, 0).edit()
                .putString(AppUtils.KEY_COMPANY_NAME, "Corner Shop").commit();
        ReportsInventory screen = open();
        ShadowActivity shadow = shadowOf(screen);
        shadow.clearNextStartedActivities();
        // The expected file sits in the public Documents folder and is named after the report's
        // title string.
        File pdf = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOCUMENTS),
                screen.getString(R.string.total_stock_report) + ".pdf");

        screen.findViewById(R.id.btn_pdf_all_products).performClick();
        // The tap asks for permission with request code 1 instead of writing the file at once.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must leave no file behind.
        assertFalse(pdf.exists());

        screen.findViewById(R.id.btn_pdf_all_products).performClick();
        // Grants the permissions in the shadow as well as reporting them granted, so the two
        // agree.
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // The started intent wraps the viewer intent in EXTRA_INTENT, as a chooser does, and the
        // viewer's data must point at the written file.
        Intent viewer = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(pdf.getPath(), viewer.getData().getPath());
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("Corner Shop"));
        // Each row holds the name, the second argument, the category, then the fourth and third
        // arguments, so Pen reads "3 Office 25 7".
        assertTrue(text, text.contains("Pen 3 Office 25 7"));
        assertTrue(text, text.contains("Ink 0 Office 10 2"));
    }
}
