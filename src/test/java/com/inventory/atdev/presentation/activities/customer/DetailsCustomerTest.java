package com.inventory.atdev.presentation.activities.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class DetailsCustomerTest {

    private MarketDatabase db;
    private DetailsCustomer activity;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        db.insertCustomer("Ali", "Acme", "0100", "", "", "", "Cairo", "", "");
        db.insertCustomer("Omar", "", "", "", "", "", "", "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsCustomer.class)
                .putExtra("customerName", "Ali");
        activity = Robolectric.buildActivity(DetailsCustomer.class, intent).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsEditsAndSavesTheCustomer() {
        assertEquals("Acme", field(R.id.et_company).getText().toString());
        assertEquals("Cairo", field(R.id.et_city_customer).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_dateCreated)).getText().toString()
                .startsWith(activity.getString(R.string.date_created)));

        field(R.id.et_customername).setText("Omar");
        activity.findViewById(R.id.btn_update_customer).performClick();
        assertEquals(activity.getString(R.string.name_already_found), field(R.id.et_customername).getError().toString());

        field(R.id.et_customername).setText("Ali Hassan");
        field(R.id.et_company).setText("Nile");
        activity.findViewById(R.id.btn_update_customer).performClick();
        Cursor row = db.getCustomerCursor("Ali Hassan");
        assertTrue(row.moveToFirst());
        assertEquals("Nile", row.getString(row.getColumnIndex("companyname")));
        row.close();
        assertEquals(Customers.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletesTheCustomerAfterConfirming() {
        activity.findViewById(R.id.btn_delete_customer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ali", ((TextView) dialog.findViewById(R.id.tv_Name)).getText().toString());
        dialog.findViewById(R.id.btn_Delete).performClick();

        Cursor row = db.getCustomerCursor("Ali");
        assertFalse(row.moveToFirst());
        row.close();
        assertEquals(1, db.getAllCustomers().length);
        assertEquals(Customers.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
