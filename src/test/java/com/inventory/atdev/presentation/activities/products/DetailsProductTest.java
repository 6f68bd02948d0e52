/*
 * Tests the product details screen, which is opened with a product name in the productName extra
 * and can edit or delete that product. setUp stores Tea with its category, barcode and notes and
 * builds the screen for it, so every test starts from that row. A successful save or delete ends
 * by starting the product list with FLAG_ACTIVITY_CLEAR_TOP, which assertBackOnProducts checks; a
 * refused action starts nothing. Deletion is also guarded by sale invoices: a product sold on one
 * is kept, and the invoice cursors read for that check must be closed.
 */
package com.inventory.atdev.presentation.activities.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.inventory.atdev.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class DetailsProductTest {

    private MarketDatabase db;
    private DetailsProduct activity;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        db.insertCategory("Drinks");
        db.insertProduct("Tea", "10", "2", "3", "1", "111", "Drinks", "green");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsProduct.class).putExtra("productName", "Tea");
        activity = Robolectric.buildActivity(DetailsProduct.class, intent).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so call this at most once per action.
     */
    private void assertBackOnProducts() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Products.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void showsTheProductAndSavesItsEdits() {
        // The title wraps the name in parentheses, followed by two spaces and the product label.
        assertEquals("(Tea)  " + activity.getString(R.string.product),
                ((TextView) activity.findViewById(R.id.tv_detailsProduct)).getText().toString());
        // The quantity is compared as a number, so both 10 and 10.0 pass.
        assertEquals(10, Double.parseDouble(field(R.id.et_quantity).getText().toString()), 0);
        assertEquals("111", field(R.id.et_Barcode).getText().toString());
        assertEquals("Drinks", ((Spinner) activity.findViewById(R.id.spinner_Category_Products)).getSelectedItem());

        // Renaming updates the existing row instead of adding one. After the save no Tea row is
        // left, and Black tea carries quantity 7 and sale price 4 while keeping Drinks.
        field(R.id.et_productname).setText("Black tea");
        field(R.id.et_quantity).setText("7");
        field(R.id.et_Earnproduct).setText("4");
        activity.findViewById(R.id.btn_Updateproduct).performClick();

        assertFalse(db.getProductCursor("Tea").moveToFirst());
        Cursor row = db.getProductCursor("Black tea");
        assertTrue(row.moveToFirst());
        assertEquals(7, row.getDouble(row.getColumnIndex("quantity_product")), 0);
        assertEquals(4, row.getDouble(row.getColumnIndex("EarnProduct")), 0);
        assertEquals("Drinks", row.getString(row.getColumnIndex("category")));
        assertBackOnProducts();
    }

    @Test
    public void anEmptyFieldOrAnotherProductsNameIsRefused() {
        db.insertProduct("Coffee", "1", "1", "2", "0", "", "", "");
        // Another product's name is refused with an error on the name field.
        field(R.id.et_productname).setText("Coffee");
        activity.findViewById(R.id.btn_Updateproduct).performClick();
        assertEquals(activity.getString(R.string.name_already_found), field(R.id.et_productname).getError().toString());

        // The product's own name is allowed, so the next failure is the empty quantity. Neither
        // refusal navigates or changes the two stored rows.
        field(R.id.et_productname).setText("Tea");
        field(R.id.et_quantity).setText("");
        activity.findViewById(R.id.btn_Updateproduct).performClick();
        assertEquals(activity.getString(R.string.quantity), field(R.id.et_quantity).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, db.getAllProducts().length);
    }

    @Test
    public void deletesTheProductAfterConfirming() {
        // Delete first asks through a dialog that shows the product name.
        activity.findViewById(R.id.btn_Deleteproduct).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Tea", ((TextView) dialog.findViewById(R.id.tv_Name)).getText().toString());
        dialog.findViewById(R.id.btn_Delete).performClick();

        assertEquals(0, db.getAllProducts().length);
        assertBackOnProducts();
    }

    @Test
    public void aProductOnASaleInvoiceIsNotDeleted() {
        // One bill with an operation selling Tea ties the product to an invoice. The confirmed
        // delete is then refused with a toast, and both the row and the screen stay.
        db.insertSaleBill(1, 1, "Ali", "3", "1", "2024-1-1", "", "3", "0", 0.0, "cash");
        db.insertSaleOperation("1", "Tea", 1, 3, 3, 1, "Ali", "cash");
        activity.findViewById(R.id.btn_Deleteproduct).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Delete).performClick();

        assertEquals(activity.getString(R.string.cant_delete_product), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllProducts().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theDeleteCheckClosesTheCursorOfEachInvoice() {
        // Two invoices, the first selling only Coffee and the second selling Tea, so the check has
        // to look at more than one invoice before it finds Tea.
        db.insertSaleBill(1, 1, "Ali", "2", "1", "2024-01-01", "", "2", "0", 0.0, "cash");
        db.insertSaleOperation("1", "Coffee", 1, 2, 2, 1, "Ali", "cash");
        db.insertSaleBill(1, 1, "Ali", "3", "2", "2024-01-02", "", "3", "0", 0.0, "cash");
        db.insertSaleOperation("2", "Tea", 1, 3, 3, 1, "Ali", "cash");
        List<Cursor> opened = new ArrayList<>();
        // dbHelper is replaced with a subclass that records every cursor returned by
        // getSaleOperationsByInvoice and leaves the query itself unchanged.
        activity.dbHelper = new MarketDatabase(activity) {
            @Override
            public Cursor getSaleOperationsByInvoice(String invoiceNumber) {
                Cursor cursor = super.getSaleOperationsByInvoice(invoiceNumber);
                opened.add(cursor);
                return cursor;
            }
        };
        activity.findViewById(R.id.btn_Deleteproduct).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Delete).performClick();

        assertEquals(activity.getString(R.string.cant_delete_product), ShadowToast.getTextOfLatestToast());
        // One cursor per invoice was opened, and both are closed, including the one for the
        // invoice where Tea was found.
        assertEquals(2, opened.size());
        assertTrue(opened.get(0).isClosed());
        assertTrue(opened.get(1).isClosed());
    }
}
