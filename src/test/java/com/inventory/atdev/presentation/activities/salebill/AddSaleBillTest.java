/*
 * Drives the new sale invoice screen as a cashier would, on a shop stocked by the shared fixture.
 * It adds lines by typed name, from the product list and by barcode, removes a line, and pays
 * through the pay dialog. The checks read the saved bill and its lines back through the fixture
 * and read the product quantity from the database. They cover paying now with a discount,
 * postponing, rejected inputs, an empty paid field and printing to a paired Bluetooth printer.
 */
package com.inventory.atdev.presentation.activities.salebill;

import static com.inventory.atdev.presentation.activities.salebill.SaleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import bluetoothprinter.BluetoothConnection;
import com.google.zxing.client.android.Intents;
import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import printer.BluetoothPrinterHelper;

@RunWith(RobolectricTestRunner.class)
public class AddSaleBillTest {
    /**
     * A new activity for every test, built after stockShop has filled the database so the screen
     * loads with products present.
     */
    private AddSaleBill activity;

    @Before
    public void setUp() {
        stockShop();
        activity = Robolectric.buildActivity(AddSaleBill.class).setup().get();
    }

    private String screen(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the name in the screen's product search, which opens the filled add dialog. */
    private Dialog addByName(String name, String quantity) {
        ((TextView) activity.findViewById(R.id.et_productname_salebill)).setText(name);
        // The name alone opens the add dialog, so the latest dialog is that one.
        Dialog add = dialog();
        // Passing null leaves the dialog open, so the caller can read or change its fields before
        // confirming.
        if (quantity != null) {
            type(add, R.id.et_quantity_salebill, quantity);
            click(add, R.id.btn_update_product_in_invoive);
        }
        return add;
    }

    private Dialog payDialog() {
        // Calls the click handler directly, with a null View.
        activity.btn_AddSaleBill(null);
        return dialog();
    }

    /**
     * Reads the error and then clears it. Without the clearing, a later check could pass on an old
     * error that the new click never set.
     */
    private String error(Dialog dialog, int id) {
        CharSequence error = ((TextView) dialog.findViewById(id)).getError();
        ((TextView) dialog.findViewById(id)).setError(null);
        return error == null ? null : error.toString();
    }

    @Test
    public void buildsTheInvoiceByNameListAndBarcode() {
        db().insertProduct("Eggs", "6", "1", "2", "2", "333", "Food", "");
        Dialog add = addByName("Milk", null);
        assertEquals("12.0", text(add, R.id.et_price_salebill));
        assertEquals("10.0", text(add, R.id.tvQuantityAvailable));
        // The quantity starts at 1, so plus, plus, minus gives 2.
        click(add, R.id.btn_plusQuantity);
        click(add, R.id.btn_plusQuantity);
        click(add, R.id.btn_MinusQuantity);
        assertEquals("2.0", text(add, R.id.et_quantity_salebill));
        // The line uses the typed price, not the stored 12: 2 × 12.5 = 25.
        type(add, R.id.et_price_salebill, "12.5");
        click(add, R.id.btn_update_product_in_invoive);
        assertFalse(add.isShowing());

        activity.btn_AddProductToSaleBill(null);
        ListView products = dialog().findViewById(R.id.listview);
        // Clicks position 1 of the product list, which is Bread, and that opens the add dialog
        // filled with it.
        products.performItemClick(products.getAdapter().getView(1, null, products), 1, 1);
        add = dialog();
        assertEquals("Bread", text(add, R.id.et_productname_salebill));
        click(add, R.id.btn_update_product_in_invoive);

        activity.btn_OpenBarcode(null);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Feeds the scan result straight back, as if the scanner had returned "333", which is
        // Eggs' barcode argument.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "333"));
        add = dialog();
        assertEquals("Eggs", text(add, R.id.et_productname_salebill));
        click(add, R.id.btn_update_product_in_invoive);
        assertEquals("3", screen(R.id.tv_NumberProducts_salebill));
        // Three lines: Milk 25, Bread 3 and Eggs 2 make 30.
        assertEquals("30", screen(R.id.tv_Total_salebill));

        ((ListView) activity.findViewById(R.id.id_listview_salebill)).performItemClick(null, 1, 1);
        // Tapping row 1, the Bread line, opens its options dialog, and its delete button removes
        // the line.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_delete_product).performClick();
        // Runs the queued main-looper work before the totals are read.
        idle();
        assertEquals("2", screen(R.id.tv_NumberProducts_salebill));
        // 30 less Bread's 3 leaves 27.
        assertEquals("27", screen(R.id.tv_Total_salebill));
    }

    @Test
    public void paysNowWithDiscountForATypedNewCustomerAndTakesTheStock() {
        addByName("Milk", "2");
        Dialog pay = payDialog();
        // Two Milk at 12 each.
        assertEquals("24", text(pay, R.id.total));
        type(pay, R.id.etCustomer, "Omar");
        type(pay, R.id.et_PaidMoney, "20");
        type(pay, R.id.etDiscount, "4");
        // 24 less the 4 discount, less the 20 paid, leaves 0 postponed.
        assertEquals("0", text(pay, R.id.Postone_Money));
        click(pay, R.id.btn_Add);

        // The stored Total is the amount before the discount. allearn 4 is the line's 8 of profit
        // less the 4 discount.
        assertEquals(24, Double.parseDouble(bill("1", "Total")), 0);
        assertEquals(20, Double.parseDouble(bill("1", "paid_money")), 0);
        assertEquals(4, Double.parseDouble(bill("1", "allearn")), 0);
        assertEquals(cash(), bill("1", "type"));
        assertEquals("Omar", bill("1", "customer"));
        // The line reads name, quantity, price and then 8.0, the profit before the discount.
        assertEquals("Milk 2.0 12.0 8.0\n", lines("1"));
        // A typed name that is not yet a customer is stored as a new one.
        assertTrue(db().getCustomerCursor("Omar").moveToFirst());
        // Stock drops from 10 to 8.
        assertEquals(8, db().getProductQuantity("Milk"), 0);

        // Pressing print on the follow-up dialog resets the screen for the next invoice, numbered
        // 2, with a zero total.
        click(dialog(), R.id.btn_Print);
        assertEquals("2", screen(R.id.tv_id_salebill));
        assertEquals("0", screen(R.id.tv_Total_salebill));
    }

    @Test
    public void postponesPartOfTheTotalForAPickedCustomer() {
        db().insertCustomer("Sara", "", "", "", "", "", "", "", "");
        addByName("Milk", "1");
        Dialog pay = payDialog();
        ((Spinner) pay.findViewById(R.id.spinner_customer_salebill)).setSelection(1);
        // Position 1 selects Sara. Running the looper lets the selection fill the customer field.
        idle();
        assertEquals("Sara", text(pay, R.id.etCustomer));
        ((RadioButton) pay.findViewById(R.id.rd_postPone)).setChecked(true);
        type(pay, R.id.et_PaidMoney, "5");
        // 5 paid against 12 leaves -7, since postponed amounts are stored as negative numbers.
        assertEquals("-7", text(pay, R.id.Postone_Money));
        click(pay, R.id.btn_Add);

        assertEquals(activity.getString(R.string.postponed), bill("1", "type"));
        assertEquals("Sara", bill("1", "customer"));
        assertEquals(-7, Double.parseDouble(bill("1", "postpone_money")), 0);
        // -3 is the 4 earned on one Milk (half the 8 seen for two) plus the -7 postponed.
        assertEquals(-3, Double.parseDouble(bill("1", "allearn")), 0);
        // 10 less the 1 sold.
        assertEquals(9, db().getProductQuantity("Milk"), 0);
    }

    @Test
    public void refusesAnEmptyInvoiceMissingStockAndWrongPayments() {
        // Paying with no lines only shows a toast.
        activity.btn_AddSaleBill(null);
        assertEquals(activity.getString(R.string.add_product), ShadowToast.getTextOfLatestToast());
        // 6 Bread is more than the 5 in stock. The toast shows, the dialog stays open and no line
        // is added, so the invoice list still has no adapter.
        Dialog add = addByName("Bread", "6");
        assertEquals(activity.getString(R.string.quantity_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        assertNull(((ListView) activity.findViewById(R.id.id_listview_salebill)).getAdapter());
        type(add, R.id.et_quantity_salebill, "5");
        click(add, R.id.btn_update_product_in_invoive);

        // 5 Bread at 3 makes a total of 15.
        Dialog pay = payDialog();
        type(pay, R.id.et_PaidMoney, "0");
        // A discount of 16 is more than the 15 total.
        type(pay, R.id.etDiscount, "16");
        click(pay, R.id.btn_Add);
        assertEquals(activity.getString(R.string.discount_bigger_total), error(pay, R.id.etDiscount));
        type(pay, R.id.etDiscount, "");
        // Paying 20 against 15, with no discount, is also reported on the discount field with the
        // same message.
        type(pay, R.id.et_PaidMoney, "20");
        click(pay, R.id.btn_Add);
        assertEquals(activity.getString(R.string.discount_bigger_total), error(pay, R.id.etDiscount));
        // Paying now, 10 is less than the 15 total.
        type(pay, R.id.et_PaidMoney, "10");
        click(pay, R.id.btn_Add);
        assertEquals(activity.getString(R.string.paid_smaller_total), error(pay, R.id.et_PaidMoney));
        ((RadioButton) pay.findViewById(R.id.rd_postPone)).setChecked(true);
        // Postponing lifts the paid-amount rule but requires a customer name.
        click(pay, R.id.btn_Add);
        assertEquals(activity.getString(R.string.customer), error(pay, R.id.etCustomer));

        // Every rejection keeps the dialog open, saves no bill and leaves Bread's stock at 5.
        assertTrue(pay.isShowing());
        assertNull(bill("1", "Total"));
        assertEquals(5, db().getProductQuantity("Bread"), 0);
    }

    @Test
    public void anEmptyPaidFieldPostponesTheWholeTotal() {
        addByName("Milk", "1");
        Dialog pay = payDialog();
        ((RadioButton) pay.findViewById(R.id.rd_postPone)).setChecked(true);
        type(pay, R.id.etCustomer, "Sara");
        // An empty paid field counts as 0 paid, so all 12 is postponed and stored as -12.
        type(pay, R.id.et_PaidMoney, "");
        click(pay, R.id.btn_Add);

        assertEquals(0, Double.parseDouble(bill("1", "paid_money")), 0);
        assertEquals(-12, Double.parseDouble(bill("1", "postpone_money")), 0);
        assertEquals(9, db().getProductQuantity("Milk"), 0);
    }

    @Test
    public void printsTheSavedInvoiceOnTheBluetoothPrinter() throws Exception {
        // Selects the Bluetooth printer type, so Show prints to the paired device.
        new BluetoothPrinterHelper(activity).setPrinterType(activity, activity.getString(R.string.Blutooth));
        // Pairs a fake address, and the bytes it receives are read back below.
        pairPrinter("00:11:22:33:44:55");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        addByName("Milk", "2");
        Dialog pay = payDialog();
        type(pay, R.id.etCustomer, "Omar");
        type(pay, R.id.et_PaidMoney, "24");
        click(pay, R.id.btn_Add);
        click(dialog(), R.id.btn_Show);

        // The bytes are decoded as windows-1256, runs of spaces are collapsed to one and ".0"
        // endings are dropped. This way the checks do not depend on column padding or on the
        // decimal format.
        String printed = new String(BluetoothConnection.receivedBy("00:11:22:33:44:55"), "windows-1256").replaceAll(" +", " ").replaceAll("\\.0\\b", "");
        assertTrue(printed, printed.contains(activity.getString(R.string.invoice_number) + " 1\n"));
        assertTrue(printed, printed.contains("Customer: Omar\nPaid now\n"));
        // The product name has a line of its own, followed by quantity × price and the line total.
        assertTrue(printed, printed.contains("Milk\n2 x 12 24\n"));
        assertTrue(printed, printed.contains("Total 24\n"));
        assertTrue(printed, printed.contains("Paid 24\n"));
        assertTrue(printed, printed.contains("Postponed 0\n"));
    }
}
