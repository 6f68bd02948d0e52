/*
 * Shows one customer in editable fields, loaded by the name passed in the customerName extra, and
 * lets the user update, delete or call that customer. onCreate fills the form from the first row
 * of the name lookup and keeps the original name in customerName, which update and delete use as
 * the record key. On Android M and later, calls go through the CALL_PHONE runtime permission.
 * Request code 1 stands for the main phone and 2 for the alternate phone, and
 * onRequestPermissionsResult uses that code to choose which field to dial once permission is
 * granted.
 */
package com.inventory.atdev.presentation.activities.customer;

import common.AppUtils;
import common.BaseActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.data.MarketDatabase;

import com.inventory.atdev.R;

import java.lang.reflect.Method;

public class DetailsCustomer extends BaseActivity {

    MarketDatabase database;
    /**
     * Holds the original name from the intent; it stays the key for updates and deletes even after
     * the name field is edited.
     */
    String customerName;
    EditText nameInput;
    EditText companyInput;
    EditText phoneInput;
    EditText altPhoneInput;
    EditText addressInput;
    EditText countryInput;
    EditText cityInput;
    EditText streetInput;
    EditText notesInput;
    TextView dateCreatedText;

    /**
     * Dials the alternate phone; it mirrors CallPhoneCustomer except that it reads altPhoneInput
     * and requests permission with code 2.
     */
    public void CallALTPhoneCustomer(View view) {

        String phoneALT = altPhoneInput.getText().toString();
        String number = phoneALT;

        // A number made only of spaces counts as empty and shows no_data instead of dialing.
        if (number.trim().isEmpty()) {

            AppUtils.showMessage(getBaseContext(), getString(R.string.no_data));

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Looks up StrictMode's disableDeathOnFileUriExposure by name and invokes it as a
                // static method; if the lookup or the call throws, the exception is printed and
                // the call flow goes on.
                try {

                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                    Log.d("permissiontestat", "disableDeathOnFileUriExposure");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without the permission, no call is placed now; the result of the request arrives
                // in onRequestPermissionsResult, which dials the alternate number for code 2.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.v("permissiontestat", "Permission is revoked");
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE}, 2);

                } else {
                    Log.v("permissiontestat", "Permissions is granted");
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);

                }

            } else {
                // Before Android M, permissions are granted at install time, so the call intent is
                // sent directly.
                Log.v("permissiontestat", "Permission is granted");
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);

            }

        }


    }

    /**
     * Dials the main phone field, using request code 1 when the CALL_PHONE permission still has to
     * be requested.
     */
    public void CallPhoneCustomer(View view) {
        //Get the phone Number in EditeText
        String phone = phoneInput.getText().toString();
        String number = phone;
        if (number.trim().isEmpty()) {

            AppUtils.showMessage(getBaseContext(), getString(R.string.no_data));

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                try {

                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                    Log.d("permissiontestat", "disableDeathOnFileUriExposure");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.v("permissiontestat", "Permission is revoked");
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);

                } else {
                    Log.v("permissiontestat", "Permissions is granted");
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);

                }

            } else {
                Log.v("permissiontestat", "Permission is granted");
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);

            }

        }

    }

    public void btn_DeleteCustomer(View view) {
        showDeleteDialog();

    }

    private void showDeleteDialog() {

        try {

            // The dialog shows the customer's original name and a delete prompt; the close icon
            // only dismisses it.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_alert_delete);

            TextView nameView = dialog.findViewById(R.id.tv_Name);
            nameView.setText(customerName);

            TextView messageView = dialog.findViewById(R.id.tv_address);
            messageView.setText(getString(R.string.delete_customers));

            ImageView closeButton = dialog.findViewById(R.id.imgv_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            Button deleteButton = dialog.findViewById(R.id.btn_Delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a successful delete dismisses the dialog and returns to the list; if
                    // deleteCustomer returns false, the dialog stays open and shows no message.
                    if (database.deleteCustomer(customerName)) {
                        AppUtils.showDeletedMessage(getBaseContext());
                        dialog.dismiss();
                        startActivity(new Intent(getBaseContext(), Customers.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                }
            });

            // A transparent window background means only the dialog layout's own background is
            // drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

        } catch (Exception e) {

            // Any exception while building or showing the dialog, such as a missing view id, is
            // printed, and no dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * Rejects a new name only when another customer already has it: renaming "Ann" to "Bob" fails
     * when "Bob" exists, while saving "Ann" unchanged passes because the match is the same record.
     */
    public void btn_UpdateCustomer(View view) {

        String name = nameInput.getText().toString();
        Cursor cursor = database.getCustomerCursor(name);
        // On a fresh cursor, moveToNext moves to the first row, so this is true when any customer
        // has that name.
        boolean nameFound = cursor.moveToNext();
        cursor.close();

        if (nameFound && !(name.equals(customerName))) {

            nameInput.setError(getString(R.string.name_already_found));
            nameInput.requestFocus();
        } else {

            saveChanges();

        }


    }

    /**
     * Field values are taken as typed, without trimming, and written through updateCustomer keyed
     * by the original customerName.
     */
    private void saveChanges() {

        String name = nameInput.getText().toString();
        String company = companyInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String altphone = altPhoneInput.getText().toString();
        String address = addressInput.getText().toString();
        String country = countryInput.getText().toString();
        String city = cityInput.getText().toString();
        String street = streetInput.getText().toString();
        String notes = notesInput.getText().toString();


        // An empty name stops the update and shows the customer_name error on the field.
        if (!name.equals("") && nameInput.getText() != null) {

            // On success, the Customers screen is started, and its onResume reloads the list with
            // the edited values; on failure, the form stays as it is and a problem message is
            // shown.
            if (database.updateCustomer(customerName, name, company, phone, altphone, address, country, city, street, notes)) {

                AppUtils.showUpdatedMessage(this);
                Intent intent = new Intent(getBaseContext(), Customers.class);
                startActivity(intent);

            } else {
                AppUtils.showMessage(this, getString(R.string.problem_happen));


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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_customer);

        //Get Customer by Name from Customers Activity
        Intent intent = getIntent();
        // The name is the only key passed in; every other field is read back from the database.
        customerName = intent.getStringExtra("customerName");

        nameInput = (EditText) findViewById(R.id.et_customername);
        companyInput = (EditText) findViewById(R.id.et_company);
        phoneInput = (EditText) findViewById(R.id.et_phone_customer);
        altPhoneInput = (EditText) findViewById(R.id.et_alTphone_customer);
        addressInput = (EditText) findViewById(R.id.et_address_customer);
        countryInput = (EditText) findViewById(R.id.et_country_customer);
        cityInput = (EditText) findViewById(R.id.et_city_customer);
        streetInput = (EditText) findViewById(R.id.et_street_customer);
        notesInput = (EditText) findViewById(R.id.et_Notes);
        dateCreatedText = (TextView) findViewById(R.id.tv_dateCreated);


        database = new MarketDatabase(this);
        Cursor cursor = database.getCustomerCursor(customerName);


        // Only the first matching row is used; if none matches, no_data is shown and the fields
        // stay empty, but the cursor is still closed below.
        if (cursor.moveToFirst()) {

            // getColumnIndex finds each column by name, so these strings must match the column
            // names of the customer table.
            String companyname = cursor.getString(cursor.getColumnIndex("companyname"));
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            String altPhone = cursor.getString(cursor.getColumnIndex("alt_phone"));
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String country = cursor.getString(cursor.getColumnIndex("country"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String street = cursor.getString(cursor.getColumnIndex("street"));
            String notes = cursor.getString(cursor.getColumnIndex("notes"));
            String datecreated = cursor.getString(cursor.getColumnIndex("mydatetime"));

            dateCreatedText.setText(getString(R.string.date_created) + " " + datecreated);

            // The name field is filled from the extra, not from the row, so it starts equal to
            // customerName, and an unchanged save passes the duplicate check.
            nameInput.setText(customerName);
            companyInput.setText(companyname);
            phoneInput.setText(phone);
            altPhoneInput.setText(altPhone);
            addressInput.setText(address);
            countryInput.setText(country);
            cityInput.setText(city);
            streetInput.setText(street);
            notesInput.setText(notes);

        } else {

            AppUtils.showMessage(this, getString(R.string.no_data));
        }
        cursor.close();


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays are empty when the request is cancelled
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permissiontestat", "Permission: " + permissions[0] + "was " + grantResults[0]);


            // The request code records which field was being dialed when permission was asked;
            // each branch rereads that field now and stops with no_data if it is blank.
            if (requestCode == 1) {
                Log.d("permissiontest", "onRequestPermissionsResult");

                //Get The NUMBER To CALL
                String phone = phoneInput.getText().toString();
                String number = phone;
                if (number.trim().isEmpty()) {

                    AppUtils.showMessage(getBaseContext(), getString(R.string.no_data));
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                startActivity(callIntent);
            } else if (requestCode == 2) {
                Log.d("permissiontest", "onRequestPermissionsResult");

                //Get The NUMBER To CALL
                String phoneALT = altPhoneInput.getText().toString();
                String number = phoneALT;
                if (number.trim().isEmpty()) {

                    AppUtils.showMessage(getBaseContext(), getString(R.string.no_data));
                    return;
                }


                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                startActivity(callIntent);

            }
        }
    }


}
