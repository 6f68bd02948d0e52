package com.inventory.atdev.presentation.activities.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {

    private MarketDatabase db;
    private AddCustomer activity;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(AddCustomer.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void addsTheTypedCustomerAndOpensTheList() {
        field(R.id.et_customername).setText(" Ali ");
        field(R.id.et_company).setText("Acme");
        field(R.id.et_phone_customer).setText("0100");
        field(R.id.et_city_customer).setText("Cairo");
        activity.findViewById(R.id.btn_add_customer).performClick();

        Cursor row = db.getCustomerCursor("Ali");
        assertTrue(row.moveToFirst());
        assertEquals("Acme", row.getString(row.getColumnIndex("companyname")));
        assertEquals("0100", row.getString(row.getColumnIndex("phone")));
        assertEquals("Cairo", row.getString(row.getColumnIndex("city")));
        row.close();
        assertEquals(activity.getString(R.string.msg_added), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Customers.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void refusesAnEmptyOrAStoredName() {
        db.insertCustomer("Ali", "", "", "", "", "", "", "", "");
        field(R.id.et_customername).setText("   ");
        activity.findViewById(R.id.btn_add_customer).performClick();
        assertEquals(activity.getString(R.string.customer_name), field(R.id.et_customername).getError().toString());

        field(R.id.et_customername).setText("Ali");
        activity.findViewById(R.id.btn_add_customer).performClick();
        assertEquals(activity.getString(R.string.name_already_found), field(R.id.et_customername).getError().toString());
        assertEquals(1, db.getAllCustomers().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
