/*
 * Checks the customer screens against the database: adding a customer, the searchable list, and
 * the details screen that edits or deletes one customer. row reads one column of a customer found
 * by name, gives null when no row matches and closes the cursor. details stores Ali and Omar and
 * opens the details screen for Ali, so a rename can collide with an existing name.
 */
package com.inventory.atdev.presentation.activities.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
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
public class CustomersTest {

    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String row(String name, String column) {
        Cursor row = db.getCustomerCursor(name);
        // When no customer matches, the result is null and no column is read.
        String value = row.moveToFirst() ? row.getString(row.getColumnIndex(column)) : null;
        row.close();
        return value;
    }

    private DetailsCustomer details() {
        // Omar is stored as well, so a rename to his name can be checked against an existing
        // customer.
        db.insertCustomer("Ali", "Acme", "0100", "", "", "", "Cairo", "", "");
        db.insertCustomer("Omar", "", "", "", "", "", "", "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsCustomer.class).putExtra("customerName", "Ali");
        return Robolectric.buildActivity(DetailsCustomer.class, intent).setup().get();
    }

    @Test
    public void addsTheTypedCustomerAndOpensTheList() {
        AddCustomer activity = Robolectric.buildActivity(AddCustomer.class).setup().get();
        // The name is typed with spaces around it, yet the row is later found as "Ali", so the
        // stored name is trimmed.
        field(activity, R.id.et_customername).setText(" Ali ");
        field(activity, R.id.et_company).setText("Acme");
        field(activity, R.id.et_city_customer).setText("Cairo");
        activity.findViewById(R.id.btn_add_customer).performClick();

        assertEquals("Acme", row("Ali", "companyname"));
        assertEquals("Cairo", row("Ali", "city"));
        assertEquals(activity.getString(R.string.msg_added), ShadowToast.getTextOfLatestToast());
        assertEquals(Customers.class.getName(), started(activity));
    }

    @Test
    public void anEmptyOrStoredNameIsRefused() {
        db.insertCustomer("Ali", "", "", "", "", "", "", "", "");
        AddCustomer activity = Robolectric.buildActivity(AddCustomer.class).setup().get();
        field(activity, R.id.et_customername).setText("   ");
        activity.findViewById(R.id.btn_add_customer).performClick();
        // A name of only spaces counts as empty and sets the customer-name error on the field.
        assertEquals(activity.getString(R.string.customer_name), field(activity, R.id.et_customername).getError().toString());

        field(activity, R.id.et_customername).setText("Ali");
        activity.findViewById(R.id.btn_add_customer).performClick();
        assertEquals(activity.getString(R.string.name_already_found), field(activity, R.id.et_customername).getError().toString());
        // A name already stored is refused with its own error; there is still one customer, and no
        // screen is started.
        assertEquals(1, db.getAllCustomers().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listsSearchesWithTheTextMarkedAndOpensTheTappedCustomer() {
        // The controller is kept so the activity can be paused and resumed later, which reloads
        // the list after rows are added.
        ActivityController<Customers> controller = Robolectric.buildActivity(Customers.class).setup();
        Customers activity = controller.get();
        ViewGroup empty = activity.findViewById(R.id.layDefaultData);
        // With no customers, the first child of the empty-state layout shows the empty-customers
        // text, and the list layout is gone.
        assertEquals(activity.getString(R.string.empty_customers), ((TextView) empty.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());

        db.insertCustomer("Ali", "", "0100", "", "", "", "", "", "");
        db.insertCustomer("Omar", "", "0200", "", "", "", "", "", "");
        controller.pause().resume();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());
        // After the reload, the toast shows the row count, two spaces and the customer label.
        assertEquals("2  " + activity.getString(R.string.customer), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.search).performClick();
        field(activity, R.id.et_search_customer).setText("li");
        assertEquals(1, list.getAdapter().getCount());
        // populateItems lays out the list's rows so child 0 exists and its text can be read.
        shadowOf(list).populateItems();
        Spanned name = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_numberAllSales)).getText();
        assertEquals("Ali", name.toString());
        BackgroundColorSpan mark = name.getSpans(0, name.length(), BackgroundColorSpan.class)[0];
        assertEquals(1, name.getSpanStart(mark));
        // The search text "li" is highlighted in "Ali" from index 1 up to 3 with a background
        // span.
        assertEquals(3, name.getSpanEnd(mark));

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsCustomer.class.getName(), opened.getComponent().getClassName());
        // Tapping the row passes the customer's name to the details screen in the customerName
        // extra.
        assertEquals("Ali", opened.getStringExtra("customerName"));
    }

    @Test
    public void detailsShowEditAndSaveTheCustomer() {
        DetailsCustomer activity = details();
        assertEquals("Acme", field(activity, R.id.et_company).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_dateCreated)).getText().toString()
                .startsWith(activity.getString(R.string.date_created)));

        field(activity, R.id.et_customername).setText("Omar");
        activity.findViewById(R.id.btn_update_customer).performClick();
        // Renaming Ali to the stored name Omar is refused with the duplicate-name error.
        assertEquals(activity.getString(R.string.name_already_found), field(activity, R.id.et_customername).getError().toString());

        field(activity, R.id.et_customername).setText("Ali Hassan");
        field(activity, R.id.et_company).setText("Nile");
        activity.findViewById(R.id.btn_update_customer).performClick();
        // A rename to a new name saves the new company under that name, and the list screen is
        // started.
        assertEquals("Nile", row("Ali Hassan", "companyname"));
        assertEquals(Customers.class.getName(), started(activity));
    }

    @Test
    public void detailsDeleteTheCustomerAfterConfirming() {
        DetailsCustomer activity = details();
        activity.findViewById(R.id.btn_delete_customer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the name of the customer about to be deleted.
        assertEquals("Ali", ((TextView) dialog.findViewById(R.id.tv_Name)).getText().toString());
        dialog.findViewById(R.id.btn_Delete).performClick();

        // After confirming, no row is found for Ali, so row returns null; only Omar is left.
        assertNull(row("Ali", "customer"));
        assertEquals(1, db.getAllCustomers().length);
        assertEquals(Customers.class.getName(), started(activity));
    }
}
