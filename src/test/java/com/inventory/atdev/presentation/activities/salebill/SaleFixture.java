/*
 * Shared setup and reading helpers for the sale screen tests. stockShop and savedInvoice seed data
 * through MarketDatabase, and savedInvoice sets Milk's stock, so in the tests it follows
 * stockShop. The dialog helpers drain the main looper so that posted UI work finishes before a
 * dialog is read or after a click. bill and lines read invoices back through cursors. Each db()
 * call opens a new MarketDatabase on the Robolectric application, so the helpers share state only
 * through what is stored.
 */
package com.inventory.atdev.presentation.activities.salebill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.inventory.atdev.R;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.data.MarketDatabase;
import common.AppUtils;
import testutil.Host;

/** What the sale screens' tests share: a stocked shop, a saved invoice, dialog and cursor reading. */
final class SaleFixture {
    /**
     * The resource string used as the invoice type for invoices paid at once; it is read from
     * resources so it matches what the screens store.
     */
    static String cash() {
        return app().getString(R.string.currently);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static MarketDatabase db() {
        return new MarketDatabase(app());
    }

    private SaleFixture() {
    }

    /** Milk: 10 in stock, cost 8, sells at 12 (barcode 111). Bread: 5, cost 2, sells at 3. */
    static void stockShop() {
        Host.prepare();
        // The top-panel flag is stored as false so screens start with it hidden; tests open it
        // themselves, as SaleBillTest does with the search button.
        app().getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(AppUtils.KEY_SHOW_TOP_PANEL, false).commit();
        db().insertProduct("Milk", "10", "8", "12", "2", "111", "Food", "");
        db().insertProduct("Bread", "5", "2", "3", "2", "222", "Food", "");
    }

    /** Invoice 1 as the add screen saves it: 2 Milk at 12 for Omar, paid now; stock already taken. */
    static void savedInvoice() {
        db().insertCustomer("Omar", "", "", "", "", "", "", "", "");
        db().insertSaleOperation("1", "Milk", 2, 24, 12, 8, "Omar", cash());
        db().insertSaleBill(1, 8, "Omar", "24", "1", "2024-1-5", "", "24", "0", 0.0, cash());
        // Milk's stock goes from 10 to 8 to match the 2 Milk sold in invoice 1.
        db().updateProductQuantity("Milk", 8);
    }

    /**
     * Turns on the shadow default Bluetooth adapter and gives it exactly one bonded device, at the
     * given address.
     */
    static void pairPrinter(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance(address)));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        // Idles first so that a dialog shown by a posted task exists before the latest one is
        // fetched.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click lets the work the click posted finish before the test checks the
        // results.
        idle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String bill(String invoice, String column) {
        Cursor bill = db().getSaleBillByInvoice(invoice);
        // Gives null when no bill has that invoice; otherwise it gives the named column of the
        // cursor's current row.
        return bill.getCount() == 0 ? null : bill.getString(bill.getColumnIndex(column));
    }

    /** The invoice's lines as "name qty price earn", one per line. */
    static String lines(String invoice) {
        StringBuilder out = new StringBuilder();
        Cursor c = db().getSaleOperationsByInvoice(invoice);
        // Columns are printed in the order 0, 1, 4, 3 to give name, qty, price and earn, as the
        // doc above states. The values are doubles, so a quantity prints as 2.0.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            out.append(c.getString(0)).append(' ').append(c.getDouble(1)).append(' ').append(c.getDouble(4)).append(' ').append(c.getDouble(3)).append('\n');
        return out.toString();
    }
}
