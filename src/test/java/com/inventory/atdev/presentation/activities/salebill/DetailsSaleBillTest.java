/*
 * Opens the details screen for invoice 1, saved by the fixture on the stocked shop, and checks
 * editing a line, saving, deleting and sharing. The invoice starts as 2 Milk at 12 for Omar, 24 in
 * all and fully paid, with 8 Milk left in stock. Saves and deletes are read back through the
 * fixture and through the product quantity.
 */
package com.inventory.atdev.presentation.activities.salebill;

import static com.inventory.atdev.presentation.activities.salebill.SaleFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;

import com.inventory.atdev.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsSaleBillTest {
    private DetailsSaleBill activity;

    @Before
    public void setUp() {
        stockShop();
        savedInvoice();
        // The screen finds the invoice through the "InvoiceNumber" extra.
        Intent open = new Intent(app(), DetailsSaleBill.class).putExtra("InvoiceNumber", "1");
        activity = Robolectric.buildActivity(DetailsSaleBill.class, open).setup().get();
    }

    private String screen(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Removes the next started intent, so calling it twice returns different intents.
     */
    private String startedScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the save dialog and saves with the stored payment; returns the print question. */
    private Dialog save(String paid) {
        activity.btn_UpdateSAleBill(null);
        Dialog pay = dialog();
        // With null, the paid field keeps the amount the dialog opened with.
        if (paid != null) type(pay, R.id.et_PaidMoney, paid);
        click(pay, R.id.btn_Add);
        return dialog();
    }

    @Test
    public void changesALineAndSavesWithTheStockFollowing() {
        // One line, 2 Milk at 12, totalling 24.
        assertEquals("1", screen(R.id.tv_NumberProducts_detailsofsalebill));
        assertEquals(24, Double.parseDouble(screen(R.id.tv_Total_detailsofsalebill)), 0);
        ((ListView) activity.findViewById(R.id.id_listview_detailsofsalebill)).performItemClick(null, 0, 0);
        // Position 0 is the only line, and clicking it opens its edit dialog.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        edit.findViewById(R.id.btn_plusQuantity).performClick();
        edit.findViewById(R.id.btn_update_product_in_invoive).performClick();
        // Plus raises 2 to 3, and 3 × 12 = 36.
        assertEquals("36", screen(R.id.tv_Total_detailsofsalebill));

        click(save("36"), R.id.btn_Print);
        // The line's profit is now 12, three times the 4 earned per Milk.
        assertEquals("Milk 3.0 12.0 12.0\n", lines("1"));
        assertEquals(36, Double.parseDouble(bill("1", "Total")), 0);
        assertEquals(36, Double.parseDouble(bill("1", "paid_money")), 0);
        assertEquals("Omar", bill("1", "customer"));
        // Stock follows the new quantity: the 8 left plus the 2 saved, less 3, is 7.
        assertEquals(7, db().getProductQuantity("Milk"), 0);
        // After saving, the screen moves on to SaleBill.
        assertEquals(SaleBill.class.getName(), startedScreen());
    }

    @Test
    public void aRaisedInvoiceOwesTheNewTotalLessThePaidMoney() {
        ((ListView) activity.findViewById(R.id.id_listview_detailsofsalebill)).performItemClick(null, 0, 0);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        edit.findViewById(R.id.btn_plusQuantity).performClick();
        edit.findViewById(R.id.btn_update_product_in_invoive).performClick();
        activity.btn_UpdateSAleBill(null);
        // The new 36 less the 24 already paid leaves 12 owed, shown as -12.
        assertEquals("-12", text(dialog(), R.id.Postone_Money));
    }

    /**
     * Sets the quantity outright instead of stepping it up or down.
     */
    private void editFirstLine(String quantity) {
        ((ListView) activity.findViewById(R.id.id_listview_detailsofsalebill)).performItemClick(null, 0, 0);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) edit.findViewById(R.id.et_quantity_salebill)).setText(quantity);
        edit.findViewById(R.id.btn_update_product_in_invoive).performClick();
    }

    @Test
    public void aLineEditedTwiceMayTakeOnlyTheStockAndWhatWasSaved() {
        // 10 fits, since it equals the 8 in stock plus the 2 on the saved invoice; 10 × 12 = 120.
        editFirstLine("10");
        assertEquals("120", screen(R.id.tv_Total_detailsofsalebill));
        // 12 is over that same limit of 10, because the limit counts what was saved, not the 10
        // just entered. The toast shows and the total stays at 120.
        editFirstLine("12");
        assertEquals(activity.getString(R.string.quantity_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals("120", screen(R.id.tv_Total_detailsofsalebill));
    }

    @Test
    public void anEmptyPaidFieldPostponesTheWholeTotal() {
        activity.btn_UpdateSAleBill(null);
        Dialog pay = dialog();
        ((RadioButton) pay.findViewById(R.id.rd_postPone)).setChecked(true);
        type(pay, R.id.et_PaidMoney, "");
        click(pay, R.id.btn_Add);

        // With postponement and an empty paid field, the save stores 0 paid and the whole 24 as
        // -24.
        assertEquals(0, Double.parseDouble(bill("1", "paid_money")), 0);
        assertEquals(-24, Double.parseDouble(bill("1", "postpone_money")), 0);
        assertEquals(activity.getString(R.string.postponed), bill("1", "type"));
    }

    @Test
    public void backLeavesAnInvoiceThatIsNotFound() {
        // There is no invoice 9, and back must still finish the screen.
        Intent open = new Intent(app(), DetailsSaleBill.class).putExtra("InvoiceNumber", "9");
        DetailsSaleBill missing = Robolectric.buildActivity(DetailsSaleBill.class, open).setup().get();
        missing.onBackPressed();
        assertTrue(missing.isFinishing());
    }

    @Test
    public void deletingTheInvoiceGivesTheStockBack() {
        activity.btn_Delete_SAleBill(null);
        // Deleting first asks for confirmation in a dialog.
        click(dialog(), R.id.btn_Delete);
        assertEquals(activity.getString(R.string.done_successfully), ShadowToast.getTextOfLatestToast());
        assertNull(bill("1", "Total"));
        // The lines are gone as well, and the 2 Milk go back: 8 plus 2 is 10.
        assertEquals("", lines("1"));
        assertEquals(10, db().getProductQuantity("Milk"), 0);
        assertEquals(SaleBill.class.getName(), startedScreen());
    }

    @Test
    public void printsAPdfToShareWhenThePrinterIsNotBluetooth() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // With no Bluetooth printer chosen in this test, Show shares a PDF through a chooser.
        click(save(null), R.id.btn_Show);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is offered through the app's FileProvider authority, not as a plain file path.
        assertEquals("com.inventory.atdev.fileprovider", pdf.getAuthority());
        assertEquals("sale_1.pdf", pdf.getLastPathSegment());
        // The PDF itself is stored in the invoices folder under the app's external files
        // directory.
        File file = new File(activity.getExternalFilesDir("invoices"), "sale_1.pdf");
        // ".0" endings are dropped so the amounts compare as whole numbers.
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(file.getPath()), 1).replaceAll("\\.0\\b", "");
        assertTrue(text, text.contains(activity.getString(R.string.sale_invoice) + " 1"));
        assertTrue(text, text.contains("Customer: Omar"));
        assertTrue(text, text.contains("Milk 2 12 24"));
        assertTrue(text, text.contains("Total 24"));
        assertTrue(text, text.contains("Postponed 0"));
    }
}
