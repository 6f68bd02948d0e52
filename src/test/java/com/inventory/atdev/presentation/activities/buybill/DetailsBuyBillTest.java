/*
 * Checks the purchase-invoice details screen, opened with invoice 1 in its extra. Lines are
 * edited, the invoice is saved again and stock is expected to follow the change in quantity, not
 * the new quantity itself. Deleting takes the bought quantity back out of stock and returns to the
 * list, unless the stock no longer holds that much.
 */
package com.inventory.atdev.presentation.activities.buybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class DetailsBuyBillTest {

    private MarketDatabase db;
    private DetailsBuyBill activity;

    /** Invoice 1 bought 3 Rice at 10 from Ali, paid now; Rice now holds 8. */
    @Before
    public void setUp() {
        Host.prepare();
        Context context = RuntimeEnvironment.getApplication();
        // The localized "currently" text is stored as the bill's type, the same text the screen
        // shows for paid-now invoices.
        String now = context.getString(R.string.currently);
        db = new MarketDatabase(context);
        db.insertProduct("Rice", "8", "10", "12", "0", "", "", "");
        db.insertSupplier("Ali", "", "", "", "", "", "", "", "");
        // Puts 1000 into the money box so a paid-now save has cash behind it.
        db.insertMoneyAdded("1000", "2024-1-1", "");
        // The total is 30, the invoice number "1", the paid amount 30 and the owed amount 0. The
        // same argument order is used in the other tests, for example the supplier test's total of
        // 70, paid 30 and owed -40.
        db.insertBuyBill(1, 6, "Ali", "30", "1", "2024-1-2", "", "30", "0", now);
        // The line is 3 Rice with a line total of 30 at price 10, and an earning of 6, which is 3
        // × (12 − 10).
        db.insertBuyOperation("1", "Rice", 3, 30, 10, 6, "Ali", now);
        activity = Robolectric.buildActivity(DetailsBuyBill.class,
                new Intent(context, DetailsBuyBill.class).putExtra("InvoiceNumber", "1")).setup().get();
    }

    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void changedLinesAreSavedAndStockFollowsTheDifference() {
        assertEquals("2024-1-2", ((TextView) activity.findViewById(R.id.tv_date_detailsofbuybill)).getText().toString());
        ListView list = activity.findViewById(R.id.id_listview_detailsofbuybill);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog edit = latestDialog();
        ((TextView) edit.findViewById(R.id.et_quantity_salebill)).setText("5");
        edit.findViewById(R.id.btn_update_product_in_invoive).performClick();
        // Changing the quantity from 3 to 5 at price 10 makes the total 50.
        assertEquals("50", ((TextView) activity.findViewById(R.id.tv_Total_detailsofbuybill)).getText().toString());

        activity.findViewById(R.id.btn_Update_detailsofbuybill).performClick();
        Dialog save = latestDialog();
        ((TextView) save.findViewById(R.id.et_PaidMoney)).setText("50");
        save.findViewById(R.id.btn_Add).performClick();

        // Stock goes up by the difference: 8 + (5 − 3) = 10. The single line is updated in place,
        // not added again, and its earning becomes 5 × 2 = 10.
        assertEquals(10, db.getProductQuantity("Rice"), 0);
        Cursor bill = db.getBuyBillByInvoice("1");
        assertEquals(50, bill.getDouble(bill.getColumnIndex("Total")), 0);
        assertEquals("Ali", bill.getString(bill.getColumnIndex("name_importer")));
        Cursor line = db.getBuyOperationsByInvoice("1");
        assertTrue(line.moveToFirst());
        assertEquals(5, line.getDouble(line.getColumnIndex("operquan")), 0);
        assertEquals(5 * (12 - 10), line.getDouble(line.getColumnIndex("operearn")), 0);
        assertEquals(1, line.getCount());
    }

    @Test
    public void aRaisedInvoiceOwesTheNewTotalLessThePaidMoney() {
        ListView list = activity.findViewById(R.id.id_listview_detailsofbuybill);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog edit = latestDialog();
        ((TextView) edit.findViewById(R.id.et_quantity_salebill)).setText("5");
        edit.findViewById(R.id.btn_update_product_in_invoive).performClick();
        activity.findViewById(R.id.btn_Update_detailsofbuybill).performClick();
        // Without touching the paid field, the save dialog shows the amount owed as the paid 30
        // minus the new total of 50, which is -20.
        assertEquals("-20", ((TextView) latestDialog().findViewById(R.id.Postone_Money)).getText().toString());
    }

    @Test
    public void anEmptyPaidFieldPostponesTheWholeTotal() {
        activity.findViewById(R.id.btn_Update_detailsofbuybill).performClick();
        Dialog save = latestDialog();
        ((RadioButton) save.findViewById(R.id.rd_postPone)).setChecked(true);
        ((TextView) save.findViewById(R.id.et_PaidMoney)).setText("");
        save.findViewById(R.id.btn_Add).performClick();

        Cursor bill = db.getBuyBillByInvoice("1");
        assertEquals(0, bill.getDouble(bill.getColumnIndex("paid_money")), 0);
        // With the lines unchanged, an empty paid field stores the full 30 as owed, at -30, and
        // stock stays at 8.
        assertEquals(-30, bill.getDouble(bill.getColumnIndex("postpone_money")), 0);
        assertEquals(8, db.getProductQuantity("Rice"), 0);
    }

    @Test
    public void aProductAddedByNameIsPricedAtItsPurchasePrice() {
        ((TextView) activity.findViewById(R.id.et_productname_salebill)).setText("Rice");
        Dialog add = latestDialog();
        // Typing the name opens the add dialog priced at Rice's stored price of 10.0, with the
        // sale price of 12.0 shown beside it.
        assertEquals("10.0", ((TextView) add.findViewById(R.id.et_price_salebill)).getText().toString());
        assertEquals(activity.getString(R.string.sale_price) + " 12.0", ((TextView) add.findViewById(R.id.tv_priceofproduct_addproduct)).getText().toString());
    }

    @Test
    public void deletingTakesTheBoughtQuantityBackOutOfStock() {
        activity.findViewById(R.id.btn_delete_detailsofbuybill).performClick();
        latestDialog().findViewById(R.id.btn_Delete).performClick();

        // Deleting removes the 3 bought Rice from the stock of 8, leaving 5. The bill and its
        // lines are gone, and the list screen is started.
        assertEquals(5, db.getProductQuantity("Rice"), 0);
        assertFalse(db.getBuyBillByInvoice("1").moveToFirst());
        assertEquals(0, db.getBuyOperationsByInvoice("1").getCount());
        assertEquals(BuyBill.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteIsRefusedWhenTheBoughtQuantityIsNoLongerInStock() {
        // Stock is cut to 2, below the 3 on the invoice, so deletion is refused and stock, bill
        // and line all stay as they were.
        db.updateProductQuantity("Rice", 2);
        activity.findViewById(R.id.btn_delete_detailsofbuybill).performClick();
        latestDialog().findViewById(R.id.btn_Delete).performClick();

        assertEquals(2, db.getProductQuantity("Rice"), 0);
        assertTrue(db.getBuyBillByInvoice("1").moveToFirst());
        assertEquals(1, db.getBuyOperationsByInvoice("1").getCount());
    }
}
