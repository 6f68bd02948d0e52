/*
 * Robolectric tests of the three supplier screens: AddSupplier, Suppliers and DetailsSupplier.
 * They click and type, then check the MarketDatabase rows and the next started activity. setUp
 * runs Host.prepare and opens a fresh database handle for each test. Rows are read back by
 * supplier name through row(). details() seeds two suppliers so that renaming one to the other's
 * name collides. The successful paths end by starting the Suppliers list, which started() reads.
 */
package com.inventory.atdev.presentation.activities.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class SuppliersTest {

    /**
     * The handle used both to seed suppliers and to read back what the screens wrote.
     */
    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Class name of the next intent the activity started. If no intent was started, this throws
     * NullPointerException, so the refusal cases use assertNull on getNextStartedActivity instead.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String row(String name, String column) {
        Cursor row = db.getSupplierCursor(name);
        // moveToFirst is false when no supplier has that name, which gives null; the delete test
        // relies on this.
        String value = row.moveToFirst() ? row.getString(row.getColumnIndex(column)) : null;
        row.close();
        return value;
    }

    private DetailsSupplier details() {
        // Two suppliers, so Sam's details screen can be checked against a rename to the existing
        // name Nour.
        db.insertSupplier("Sam", "Acme", "0300", "", "", "", "", "", "");
        db.insertSupplier("Nour", "", "", "", "", "", "", "", "");
        // The details screen finds its supplier through the supplierName extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsSupplier.class).putExtra("supplierName", "Sam");
        return Robolectric.buildActivity(DetailsSupplier.class, intent).setup().get();
    }

    @Test
    public void addsTheTypedSupplierAndOpensTheList() {
        AddSupplier activity = Robolectric.buildActivity(AddSupplier.class).setup().get();
        // The name is typed with a trailing space, and the row is then read back under plain
        // "Sam".
        field(activity, R.id.et_suppliername).setText("Sam ");
        field(activity, R.id.et_company).setText("Acme");
        field(activity, R.id.et_country_supplier).setText("Egypt");
        activity.findViewById(R.id.btn_add_supplier).performClick();

        assertEquals("Acme", row("Sam", "companyname"));
        assertEquals("Egypt", row("Sam", "country"));
        assertEquals(activity.getString(R.string.msg_added), ShadowToast.getTextOfLatestToast());
        assertEquals(Suppliers.class.getName(), started(activity));
    }

    @Test
    public void anEmptyOrStoredNameIsRefused() {
        db.insertSupplier("Sam", "", "", "", "", "", "", "", "");
        AddSupplier activity = Robolectric.buildActivity(AddSupplier.class).setup().get();
        // Clicking with an empty name puts an error on the name field, using the supplier string
        // as the message.
        activity.findViewById(R.id.btn_add_supplier).performClick();
        assertEquals(activity.getString(R.string.supplier), field(activity, R.id.et_suppliername).getError().toString());

        field(activity, R.id.et_suppliername).setText("Sam");
        activity.findViewById(R.id.btn_add_supplier).performClick();
        // A name that is already stored is refused the same way: the database still holds one
        // supplier and no screen is started.
        assertEquals(activity.getString(R.string.name_already_found), field(activity, R.id.et_suppliername).getError().toString());
        assertEquals(1, db.getAllSuppliers().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listsSearchesAndOpensTheTappedSupplier() {
        ActivityController<Suppliers> controller = Robolectric.buildActivity(Suppliers.class).setup();
        Suppliers activity = controller.get();
        ViewGroup empty = activity.findViewById(R.id.layDefaultData);
        // With no suppliers, the placeholder's first child shows empty_suppliers and the list
        // layout is gone.
        assertEquals(activity.getString(R.string.empty_suppliers), ((TextView) empty.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());

        db.insertSupplier("Sam", "Acme", "0300", "", "", "", "", "", "");
        db.insertSupplier("Nour", "Delta", "0400", "", "", "", "", "", "");
        // Pausing and resuming makes the screen reload the rows inserted behind it. The reload
        // toasts the count, two spaces and the supplier label, here "2  " followed by it.
        controller.pause().resume();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2  " + activity.getString(R.string.supplier), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.search).performClick();
        // "no" matches Nour but not Sam, leaving one row; the row shows Nour's company, Delta, in
        // the view with id tv_CustomerName.
        field(activity, R.id.et_search_supplier).setText("no");
        assertEquals(1, list.getAdapter().getCount());
        // populateItems lays out the adapter's views so that getChildAt(0) returns a real row.
        shadowOf(list).populateItems();
        assertEquals("Delta", ((TextView) list.getChildAt(0).findViewById(R.id.tv_CustomerName)).getText().toString());

        // Clicking position 0 of the filtered list opens Nour, so the item click reads the
        // filtered data, not the original order.
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsSupplier.class.getName(), opened.getComponent().getClassName());
        assertEquals("Nour", opened.getStringExtra("supplierName"));
    }

    @Test
    public void aSearchWithoutMatchEmptiesTheList() {
        db.insertSupplier("Sam", "Acme", "0300", "", "", "", "", "", "");
        Suppliers activity = Robolectric.buildActivity(Suppliers.class).setup().get();
        activity.findViewById(R.id.search).performClick();
        // Unlike the sale bill search, a supplier query with no match leaves zero rows instead of
        // keeping the last results.
        field(activity, R.id.et_search_supplier).setText("zz");
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void detailsShowEditAndSaveTheSupplier() {
        DetailsSupplier activity = details();
        assertEquals("0300", field(activity, R.id.et_phone_supplier).getText().toString());

        // Renaming Sam to the existing Nour is refused with name_already_found on the name field.
        field(activity, R.id.et_suppliername).setText("Nour");
        activity.findViewById(R.id.btn_update_supplier).performClick();
        assertEquals(activity.getString(R.string.name_already_found), field(activity, R.id.et_suppliername).getError().toString());

        field(activity, R.id.et_suppliername).setText("Samir");
        field(activity, R.id.et_street_supplier).setText("Nile St");
        // After a valid rename, the row is found under the new name Samir with the edited street,
        // and the list screen starts.
        activity.findViewById(R.id.btn_update_supplier).performClick();
        assertEquals("Nile St", row("Samir", "street"));
        assertEquals(Suppliers.class.getName(), started(activity));
    }

    @Test
    public void detailsDeleteTheSupplierAfterConfirming() {
        DetailsSupplier activity = details();
        activity.findViewById(R.id.btn_delete_supplier).performClick();
        // The delete button only opens a confirm dialog that names the supplier; the row is
        // removed when btn_Delete inside that dialog is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sam", ((TextView) dialog.findViewById(R.id.tv_Name)).getText().toString());
        dialog.findViewById(R.id.btn_Delete).performClick();

        // row() returns null for a name that is not stored, which shows the supplier was deleted.
        assertNull(row("Sam", "supplier_name"));
        assertEquals(Suppliers.class.getName(), started(activity));
    }
}
