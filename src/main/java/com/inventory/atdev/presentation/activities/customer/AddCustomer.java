/*
 * Collects a new customer's fields from a form, rejects a blank name or one that already matches a
 * stored customer, and inserts the record through MarketDatabase. onCreate must run first, because
 * it binds every EditText and opens the database that the save path uses. A successful insert
 * returns to the Customers list, whose onResume reloads its rows. The postponed-money field cannot
 * be typed into, and focusing or clicking it only shows a toast.
 */
package com.inventory.atdev.presentation.activities.customer;

import common.AppUtils;
import common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import app.data.MarketDatabase;

import com.inventory.atdev.R;

public class AddCustomer extends BaseActivity {

    MarketDatabase database;
    EditText nameInput;
    EditText companyInput;
    EditText phoneInput;
    EditText altPhoneInput;
    EditText addressInput;
    EditText countryInput;
    EditText cityInput;
    EditText streetInput;
    EditText notesInput;
    EditText postponedMoneyInput;

    /**
     * Button handler for the add action; all validation and saving happen in saveCustomer.
     */
    public void btn_AddNewCustomer(View view) {
        saveCustomer();

    }

    private void saveCustomer() {
        String name = nameInput.getText().toString().trim();
        String company = companyInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String altphone = altPhoneInput.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        String country = countryInput.getText().toString().trim();
        String city = cityInput.getText().toString().trim();
        String street = streetInput.getText().toString().trim();
        String notes = notesInput.getText().toString().trim();
        postponedMoneyInput.getText().toString().trim();

        // A name that is blank after trimming, such as three spaces, fails here, and the field
        // shows the customer_name string as an error instead of saving.
        if (!name.equals("") && nameInput.getText() != null) {

            //Check if Name is already found
            Cursor cursor = database.getCustomerCursor(name);
            // moveToFirst is true when the lookup by name returned at least one row, so any match
            // counts as a duplicate; the cursor is closed before branching so it is not left open
            // on either path.
            boolean nameFound = cursor.moveToFirst();
            cursor.close();

            if (!nameFound) {

                long id = database.insertCustomer(name, company, phone, altphone, address, country, city, street, notes);

                Context context = getBaseContext();

                // The id returned by insertCustomer decides success: a positive id means the row
                // was written, and anything else shows the error message and keeps the form.
                if (id > 0) {

                    AppUtils.showAddedMessage(context);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a Customers activity already in the task and
                    // finishes the activities above it, including this form, instead of stacking a
                    // new list.
                    Intent intent = new Intent(this, Customers.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {

                    AppUtils.showMessage(context, "Errorrr ...................");

                }

            } else {
                nameInput.setError(getString(R.string.name_already_found));
                nameInput.requestFocus();
            }

        } else {
            nameInput.setError(getString(R.string.customer_name));
            nameInput.requestFocus();
        }


    }

    public void img_BackListener(View view) {
        onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen returns to the foreground, so it
        // does not cover the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_customer_activity);


        nameInput = (EditText) findViewById(R.id.et_customername);
        companyInput = (EditText) findViewById(R.id.et_company);
        phoneInput = (EditText) findViewById(R.id.et_phone_customer);
        altPhoneInput = (EditText) findViewById(R.id.et_alTphone_customer);
        postponedMoneyInput = (EditText) findViewById(R.id.etPospnedMoney);
        addressInput = (EditText) findViewById(R.id.et_address_customer);
        countryInput = (EditText) findViewById(R.id.et_country_customer);
        cityInput = (EditText) findViewById(R.id.et_city_customer);
        streetInput = (EditText) findViewById(R.id.et_street_customer);
        notesInput = (EditText) findViewById(R.id.et_Notes);


        database = new MarketDatabase(this);


        // Must follow the findViewById calls, because it installs listeners on
        // postponedMoneyInput.
        disableMoneyInput();

    }

    private void disableMoneyInput() {

        // Removing the key listener and using TYPE_NULL stop typing into the field, while it can
        // still take focus and clicks.
        postponedMoneyInput.setKeyListener(null);
        postponedMoneyInput.setInputType(InputType.TYPE_NULL);

        // Focusing the field behaves like a click on it
        postponedMoneyInput.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    postponedMoneyInput.callOnClick();

                }
            }
        });

        postponedMoneyInput.setOnClickListener(new EditText.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), getString(R.string.soon_in_update), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Shows the same toast as the field's click listener and reads nothing from the form.
     */
    public void etMoneyClick(View v) {

        Toast.makeText(getApplicationContext(), getString(R.string.soon_in_update), Toast.LENGTH_LONG).show();

    }
}
