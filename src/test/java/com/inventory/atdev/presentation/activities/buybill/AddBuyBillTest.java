/*
 * Drives the purchase-invoice entry screen through its own views and dialogs, then checks the rows
 * the save leaves in the database. Before each test, setUp stores two products: Rice with stock 5,
 * price 10, sale price 12 and code 111, and Oil with stock 2, price 20 and code 222. It then
 * builds a fresh activity. The helpers follow the screen's order. addLine types a name so the add
 * dialog opens, and fills and confirms it. finish opens the save dialog, picks a payment method
 * and supplier, and presses add. editLine taps a list row to open its edit dialog. Each dialog is
 * read only after the main looper has run its posted work.
 */
package com.inventory.atdev.presentation.activities.buybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.inventory.atdev.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.data.MarketDatabase;
import common.AppUtils;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class AddBuyBillTest {

    private MarketDatabase db;
    private AddBuyBill activity;

    @Before
    public void setUp() {
        Host.prepare();
        Context context = RuntimeEnvironment.getApplication();
        // The preference is written with commit, which stores it at once, and before the activity
        // is built below, so the screen starts with that setting already in place.
        context.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(AppUtils.KEY_SHOW_DETAILS_PANEL, false).commit();
        db = new MarketDatabase(context);
        db.insertProduct("Rice", "5", "10", "12", "0", "111", "", "");
        db.insertProduct("Oil", "2", "20", "25", "0", "222", "", "");
        // setup() takes the activity through create, start and resume, so its views and list are
        // ready when each test begins.
        activity = Robolectric.buildActivity(AddBuyBill.class).setup().get();
    }

    private static Dialog latestDialog() {
        // Runs any work posted to the main thread first, so a dialog opened by that work exists
        // before the latest one is fetched; otherwise an earlier dialog could come back.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads a TextView on the activity as plain text; the tests use it for the running total, the
     * line count and the invoice number.
     */
    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types a stored name in the search box; the add dialog opens filled and the line is added from it. */
    private Dialog addLine(String name, String quantity, String price) {
        ((TextView) activity.findViewById(R.id.et_productname_salebill)).setText(name);
        // The change of search text is what opens the add dialog, so the dialog is fetched only
        // after that text is set.
        Dialog add = latestDialog();
        ((TextView) add.findViewById(R.id.et_quantity_salebill)).setText(quantity);
        ((TextView) add.findViewById(R.id.et_price_salebill)).setText(price);
        add.findViewById(R.id.btn_update_product_in_invoive).performClick();
        // The dialog is returned after its confirm click because callers keep using it; the first
        // test scans a second product into the same dialog.
        return add;
    }

    private Dialog finish(int method, String paid, String supplier) {
        // Calls the save handler directly with a null view instead of clicking a button; with no
        // lines it shows the empty-invoice toast and opens no dialog.
        activity.btn_AddBuyBill(null);
        Dialog dialog = latestDialog();
        ((RadioButton) dialog.findViewById(method)).setChecked(true);
        // A null paid value leaves the paid field as the dialog filled it, while an empty string
        // clears it; the tests check both cases separately.
        if (paid != null) {
            ((TextView) dialog.findViewById(R.id.et_PaidMoney)).setText(paid);
        }
        ((TextView) dialog.findViewById(R.id.etCustomer)).setText(supplier);
        dialog.findViewById(R.id.btn_Add).performClick();
        return dialog;
    }

    private Dialog editLine(int position) {
        ListView list = activity.findViewById(R.id.id_listview_buybill);
        // getView builds the row for that position, and performItemClick hands it to the list's
        // item listener as a tap would, using the position as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return latestDialog();
    }

    @Test
    public void linesAddedByNameAndByScanCanBeChangedAndRemoved() {
        // Rice at quantity 3 and price 10 gives a first line of 30; the dialog also shows Rice's
        // stored sale price, 12.0.
        Dialog add = addLine("Rice", "3", "10");
        assertEquals(activity.getString(R.string.sale_price) + " 12.0", ((TextView) add.findViewById(R.id.tv_priceofproduct_addproduct)).getText().toString());
        add.findViewById(R.id.imv_BArcodeScanner).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scanner button starts an activity for a result; feeding back code 222 under the
        // scan-result extra fills the same dialog with Oil.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "222"));
        assertEquals("Oil", ((TextView) add.findViewById(R.id.et_productname_salebill)).getText().toString());
        add.findViewById(R.id.btn_update_product_in_invoive).performClick();
        // The total of 50 is the 30 of the Rice line plus 20 for the scanned Oil line, and there
        // are two lines.
        assertEquals("50", shown(R.id.tv_Total_buybill));
        assertEquals("2", shown(R.id.tv_NumberProducts_buybill));

        Dialog edit = editLine(0);
        edit.findViewById(R.id.btn_plusQuantity).performClick();
        edit.findViewById(R.id.btn_update_product_in_invoive).performClick();
        // The plus button raises Rice from 3 to 4 at 10, so the total goes from 50 to 60; removing
        // the Oil row at position 1 then leaves 40.
        assertEquals("60", shown(R.id.tv_Total_buybill));
        editLine(1).findViewById(R.id.btn_delete_product).performClick();
        assertEquals("40", shown(R.id.tv_Total_buybill));
        assertEquals("1", shown(R.id.tv_NumberProducts_buybill));
    }

    @Test
    public void savingAPaidInvoiceRaisesStockAndMovesToTheNextNumber() {
        // Puts 1000 into the money box first, so paying 40 now is not refused as it is in the
        // low-balance test below.
        db.insertMoneyAdded("1000", "2024-1-1", "");
        assertEquals("1", shown(R.id.tv_id_buybill));
        addLine("Rice", "4", "10");
        finish(R.id.rd_Currently, "40", "Ali");

        // Saving adds the bought 4 to Rice's stock of 5, giving 9, and leaves Oil untouched at 2.
        assertEquals(9, db.getProductQuantity("Rice"), 0);
        assertEquals(2, db.getProductQuantity("Oil"), 0);
        Cursor bill = db.getBuyBillByInvoice("1");
        assertEquals(40, bill.getDouble(bill.getColumnIndex("Total")), 0);
        assertEquals(40, bill.getDouble(bill.getColumnIndex("paid_money")), 0);
        assertEquals("Ali", bill.getString(bill.getColumnIndex("name_importer")));
        Cursor line = db.getBuyOperationsByInvoice("1");
        assertTrue(line.moveToFirst());
        assertEquals("Rice", line.getString(line.getColumnIndex("operitem")));
        // The stored earning for the line is 8: sale price 12 minus price 10, times 4 units.
        // Dividing by 4 gives the 2 per unit checked here.
        assertEquals(2, line.getDouble(line.getColumnIndex("operearn")) / 4, 0);
        assertTrue(db.getSupplierCursor("Ali").moveToFirst());
        // After a save, the screen moves to invoice number 2 and clears its lines, so the line
        // count reads 0.
        assertEquals("2", shown(R.id.tv_id_buybill));
        assertEquals("0", shown(R.id.tv_NumberProducts_buybill));
    }

    @Test
    public void aPostponedInvoiceNeedsNoCashAndKeepsTheOwedPart() {
        addLine("Rice", "2", "10");
        // No money is put in the box, yet a postponed save goes through. It pays 5 of the total of
        // 20, and the owed 15 is stored as -15.
        finish(R.id.rd_postPone, "5", "Ali");

        assertEquals(7, db.getProductQuantity("Rice"), 0);
        Cursor bill = db.getBuyBillByInvoice("1");
        assertEquals(activity.getString(R.string.postponed), bill.getString(bill.getColumnIndex("type")));
        assertEquals(5, bill.getDouble(bill.getColumnIndex("paid_money")), 0);
        assertEquals(-15, bill.getDouble(bill.getColumnIndex("postpone_money")), 0);

        addLine("Rice", "1", "10");
        // A null paid value with a postponed method still saves, with 0 recorded as paid on
        // invoice 2.
        finish(R.id.rd_postPone, null, "Ali");
        Cursor unpaid = db.getBuyBillByInvoice("2");
        assertEquals(0, unpaid.getDouble(unpaid.getColumnIndex("paid_money")), 0);
    }

    @Test
    public void anEmptyPaidFieldPostponesTheWholeTotal() {
        addLine("Rice", "2", "10");
        // With an empty paid field, the whole total of 20 is stored as owed, at -20, and stock
        // still rises from 5 to 7.
        finish(R.id.rd_postPone, "", "Ali");

        Cursor bill = db.getBuyBillByInvoice("1");
        assertEquals(0, bill.getDouble(bill.getColumnIndex("paid_money")), 0);
        assertEquals(-20, bill.getDouble(bill.getColumnIndex("postpone_money")), 0);
        assertEquals(7, db.getProductQuantity("Rice"), 0);
    }

    @Test
    public void payingNowWithLessInTheBoxIsRefusedWithTheBalance() {
        db.insertMoneyAdded("15", "2024-1-1", "");
        addLine("Rice", "2", "10");
        // The box holds 15 and the payment is 20, so the save is refused. The toast quotes the
        // balance of 15, no bill is written and Rice stays at 5.
        finish(R.id.rd_Currently, "20", "");

        assertTrue(ShadowToast.showedToast(activity.getString(R.string.balance_not_enough, "15")));
        assertEquals(0, db.getAllBuyBills().length);
        assertEquals(5, db.getProductQuantity("Rice"), 0);
    }

    @Test
    public void emptyInvoiceBadQuantityMissingSupplierAndOverpaymentAreRefused() {
        activity.btn_AddBuyBill(null);
        // Saving with no lines only shows a toast.
        assertEquals(activity.getString(R.string.alert_empty_invoice), ShadowToast.getTextOfLatestToast());

        Dialog add = addLine("Rice", "0", "10");
        // A quantity of 0 is refused with a toast, and the dialog stays open so the quantity can
        // be corrected.
        assertEquals(activity.getString(R.string.quantity), ShadowToast.getTextOfLatestToast());
        EditText quantity = add.findViewById(R.id.et_quantity_salebill);
        quantity.setText("");
        quantity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        quantity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        // The letter key is ignored and only the digit reaches the field, which ends up as "2", so
        // the line becomes 2 × 10 = 20.
        assertEquals("2", quantity.getText().toString());
        add.findViewById(R.id.btn_update_product_in_invoive).performClick();
        assertEquals("20", shown(R.id.tv_Total_buybill));

        Dialog dialog = finish(R.id.rd_postPone, "5", "");
        // A postponed save without a supplier name sets an error on the supplier field. The dialog
        // is dismissed so the next finish call opens a new one.
        assertNotNull(((TextView) dialog.findViewById(R.id.etCustomer)).getError());
        dialog.dismiss();
        dialog = finish(R.id.rd_Currently, "50", "Ali");
        // Paying 50 now on a total of 20 sets an error on the paid field. After both refusals
        // there is still no bill, and stock stays at 5.
        assertNotNull(((TextView) dialog.findViewById(R.id.et_PaidMoney)).getError());
        assertEquals(0, db.getAllBuyBills().length);
        assertEquals(5, db.getProductQuantity("Rice"), 0);
    }

    @Test
    public void printingTheSavedInvoiceWritesItsLinesAndTotalsToThePdf() throws Exception {
        // Storage permissions are granted so the print step can write the invoice file.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        db.insertMoneyAdded("1000", "2024-1-1", "");
        addLine("Rice", "4", "10");
        finish(R.id.rd_Currently, "40", "Ali");
        Dialog prompt = latestDialog();
        // After a paid save, a prompt dialog opens; its text contains the saved invoice number, 1,
        // with a space on each side.
        assertTrue(((TextView) prompt.findViewById(R.id.tv_address)).getText().toString().contains(" 1 "));
        prompt.findViewById(R.id.btn_Show).performClick();

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // The PDF is written under the app's external "invoices" directory and named after the
        // invoice number, here purchase_1.pdf.
        File pdf = new File(activity.getExternalFilesDir("invoices"), "purchase_1.pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        // The extracted page text is the failure message, so a mismatch shows what the PDF
        // actually holds.
        assertTrue(text, text.contains("Supplier: Ali") && text.contains("Rice 4 10 40") && text.contains("Total 40"));
    }
}
