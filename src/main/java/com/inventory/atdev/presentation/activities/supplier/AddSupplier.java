/*
 * Collects a new supplier's details from nine text fields and stores them through MarketDatabase.
 * onCreate binds the fields and creates the database helper, so btn_AddNewSupplier can only run
 * after it. That handler rejects a blank name, rejects a name that getSupplierCursor already
 * finds, inserts the row and then returns to the Suppliers list. onResume keeps the soft keyboard
 * hidden each time the screen comes back to the front.
 */
package com.inventory.atdev.presentation.activities.supplier;

import common.AppUtils;
import common.BaseActivity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.inventory.atdev.R;

import app.data.MarketDatabase;

public class AddSupplier extends BaseActivity {
    EditText    supplierNameInput, companyInput, phoneInput,
                altPhoneInput, addressInput,countryInput,
                cityInput, streetInput,notesInput ;
    MarketDatabase database ;

    /**
     * Only the name is trimmed, so a name made only of spaces counts as blank, while the other
     * eight fields are stored exactly as typed; the trimmed name is also the value checked for
     * duplicates and inserted.
     */
    public void btn_AddNewSupplier(View view) {
        // data from edittext
        String supplierName = supplierNameInput.getText().toString().trim(),
                companyName = companyInput.getText().toString(),
                phone = phoneInput.getText().toString(),
                altPhone = altPhoneInput.getText().toString(),
                address = addressInput.getText().toString(),
                country = countryInput.getText().toString(),
                city = cityInput.getText().toString(),
                street = streetInput.getText().toString(),
                notes = notesInput.getText().toString() ;
        // A blank name stops here, with the supplier label shown as the field error, before any
        // database lookup runs.
        if (supplierName.equals("") || supplierNameInput.getText() == null){
            supplierNameInput.setError(getString(R.string.supplier));
            supplierNameInput.requestFocus();
            return;
        }
        // check if name is already used
        Cursor res = database .getSupplierCursor(supplierName) ;
        // moveToFirst is true when at least one row matches, and only that matters, so the cursor
        // is closed before branching on the result.
        boolean nameFound = res.moveToFirst();
        res.close();
        if (nameFound){
            supplierNameInput.setError(getString(R.string.name_already_found));
            supplierNameInput.requestFocus();
        }
        else {
            //acceptable
            boolean inserted = database.insertSupplier(supplierName, companyName, phone,
                    altPhone, address,country,city, street,notes);
            if (inserted) {
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing Suppliers
                // screen, this one included, so Back does not return to the filled form and
                // Suppliers.onResume reloads the list with the new row.
                AppUtils.showAddedMessage(getBaseContext());
                //open page of suppliers
                startActivity(new Intent(this, Suppliers.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                AppUtils.showMessage(getBaseContext(), "Errorrr ...................");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supplier);
        supplierNameInput= findViewById(R.id.et_suppliername);
        companyInput = findViewById(R.id.et_company);
        phoneInput = findViewById(R.id.et_phone_supplier);
        altPhoneInput = findViewById(R.id.et_alTphone_supplier);
        addressInput = findViewById(R.id.et_address_supplier);
        countryInput = findViewById(R.id.et_country_supplier);
        cityInput = findViewById(R.id.et_city_supplier);
        streetInput = findViewById(R.id.et_street_supplier);
        notesInput = findViewById(R.id.et_Notes);
        // The helper is created per activity and is used by the click handler for both the lookup
        // and the insert.
        database = new MarketDatabase(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding the keyboard on every resume, not just on first creation, keeps it closed when
        // returning from another screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
