/*
 * Drives the product entry screen under Robolectric against a real MarketDatabase. Each test types
 * into the fields, presses the buttons, then reads back the stored row, the field errors and the
 * latest toast. setUp prepares the host, seeds one category and builds a fresh activity, so every
 * test starts with the category spinner filled and no products stored. fill is the shared path: it
 * sets all five text fields and presses add. A test that needs other fields, such as low-stock
 * alert, notes or category, sets them before calling fill.
 */
package com.inventory.atdev.presentation.activities.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.inventory.atdev.R;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import common.AppUtils;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class AddProductTest {

    private MarketDatabase db;
    /**
     * Reassigned by theNextProductStartsWithTheStoredDefault, which builds a new activity after
     * writing the preference.
     */
    private AddProduct activity;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        db.insertCategory("Drinks");
        activity = Robolectric.buildActivity(AddProduct.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Argument order is name, quantity, purchase price, sale price, barcode. Every call also
     * clicks add, so repeated calls retry the same screen with new values.
     */
    private void fill(String name, String quantity, String price, String salePrice, String barcode) {
        field(R.id.et_productname).setText(name);
        field(R.id.et_quantity).setText(quantity);
        field(R.id.et_price).setText(price);
        field(R.id.et_Earnproduct).setText(salePrice);
        field(R.id.et_Barcode).setText(barcode);
        activity.findViewById(R.id.btn_addproduct).performClick();
    }

    @Test
    public void addsTheTypedProductInTheChosenCategory() {
        Spinner categories = activity.findViewById(R.id.spinner_Category_Products);
        // The spinner holds two entries, with the seeded category at position 1, so the test
        // selects that index rather than the first.
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Drinks", categories.getAdapter().getItem(1));
        // The low-stock field starts at 10 when no preference is stored; it is then overwritten
        // with 3, which ends up in the alertlow column.
        assertEquals("10", field(R.id.et_Money).getText().toString());
        categories.setSelection(1);
        field(R.id.et_Money).setText("3");
        field(R.id.et_product_Notes).setText("green");
        fill("Tea", "10", "2.5", "4", "111");

        Cursor row = db.getProductCursor("Tea");
        assertTrue(row.moveToFirst());
        assertEquals(10, row.getDouble(row.getColumnIndex("quantity_product")), 0);
        assertEquals(2.5, row.getDouble(row.getColumnIndex("price_product")), 0);
        assertEquals(4, row.getDouble(row.getColumnIndex("EarnProduct")), 0);
        assertEquals(3, row.getInt(row.getColumnIndex("alertlow")));
        assertEquals("111", row.getString(row.getColumnIndex("barcode")));
        assertEquals("Drinks", row.getString(row.getColumnIndex("category")));
        assertEquals("green", row.getString(row.getColumnIndex("notes")));
        // After a successful add the form is reset: the name is cleared and the purchase price
        // goes back to 1.
        assertEquals(activity.getString(R.string.msg_added), ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.et_productname).getText().toString());
        assertEquals("1", field(R.id.et_price).getText().toString());
    }

    @Test
    public void theNextProductStartsWithTheStoredDefault() {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(AppUtils.NUMBER_SETTING_KEY, 25).commit();
        activity = Robolectric.buildActivity(AddProduct.class).setup().get();
        // An empty barcode is accepted here. After the save, the low-stock field shows the stored
        // 25 instead of the built-in 10.
        fill("Tea", "10", "2", "3", "");
        assertEquals("25", field(R.id.et_Money).getText().toString());
    }

    @Test
    public void emptyFieldsAreMarkedInOrderAndNothingIsStored() {
        // Each call leaves one more field filled, so the errors show the check order: name first,
        // then quantity, then price. Nothing is written while any of them is missing.
        fill("", "", "", "", "");
        assertEquals(activity.getString(R.string.product_name), field(R.id.et_productname).getError().toString());
        fill("Tea", "", "", "", "");
        assertEquals(activity.getString(R.string.quantity), field(R.id.et_quantity).getError().toString());
        fill("Tea", "5", "", "", "");
        assertEquals(activity.getString(R.string.price), field(R.id.et_price).getError().toString());
        assertEquals(0, db.getAllProducts().length);
    }

    @Test
    public void salePriceUnderPurchasePriceIsRefused() {
        // A sale price of 4.5 against a purchase price of 5 is refused. The message appears both
        // as a toast and as the sale price field's error.
        fill("Tea", "10", "5", "4.5", "");
        String message = activity.getString(R.string.sale_price_smaller_than_purchase);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(message, field(R.id.et_Earnproduct).getError().toString());
        assertEquals(0, db.getAllProducts().length);
    }

    @Test
    public void aStoredNameOrBarcodeIsRefused() {
        // Tea with barcode 111 is stored first. The two fills then reuse only its name, with
        // barcode 222, and then only its barcode, under the name Coffee.
        db.insertProduct("Tea", "10", "2", "3", "0", "111", "Drinks", "");
        fill("Tea", "1", "1", "1", "222");
        assertEquals(activity.getString(R.string.product_already_in_stock), ShadowToast.getTextOfLatestToast());
        // Clears the toast history so the second assertion can only pass on a toast from the
        // second attempt.
        ShadowToast.reset();
        fill("Coffee", "1", "1", "1", "111");
        assertEquals(activity.getString(R.string.product_already_in_stock), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllProducts().length);
    }

    @Test
    public void aScannedBarcodeFillsTheBarcodeField() {
        // The scanner icon starts the zxing CaptureActivity for a result, using IntentIntegrator's
        // request code; the result is then fed back by hand.
        activity.findViewById(R.id.imv_BArcodeScanner).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

        // RESULT_OK with the scanned text under Intents.Scan.RESULT fills the barcode field and
        // moves focus to the low-stock field.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "6221031"));
        assertEquals("6221031", field(R.id.et_Barcode).getText().toString());
        assertTrue(field(R.id.et_Money).hasFocus());
    }
}
