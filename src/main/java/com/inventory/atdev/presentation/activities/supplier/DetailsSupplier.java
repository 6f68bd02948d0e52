/*
 * Shows one supplier, found by the name passed in the "supplierName" extra, and lets the user edit
 * it, delete it or dial either stored phone number. onCreate reads that extra and fills the form
 * from the first row of getSupplierCursor. btn_UpdateSupplier checks the edited name for clashes
 * before saveChanges writes it, and the delete dialog removes the supplier by the original name.
 * Both call handlers share the CALL_PHONE flow: without the grant they request it with code 1 or
 * 2, and onRequestPermissionsResult uses that code to pick which field to dial. Every successful
 * change returns to the Suppliers list.
 */
package com.inventory.atdev.presentation.activities.supplier;

import common.AppUtils;
import common.BaseActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.inventory.atdev.R;

import java.lang.reflect.Method;

import app.data.MarketDatabase;

public class DetailsSupplier extends BaseActivity {
    /**
     * The name the screen was opened with; it stays the supplier's identity for update, delete and
     * the clash check even after the name field is edited.
     */
    String supplierName ;
    EditText supplierNameInput, companyInput, phoneInput,
            altPhoneInput, addressInput, countryInput,
            cityInput, streetInput, notesInput ;
    TextView  dateCreatedView ;
    MarketDatabase database ;
    /**
     * Builds a dialog from dialog_alert_delete showing the supplier's name; the close icon only
     * dismisses it, and Delete passes the original name to deleteSupplier. If anything throws
     * before show, the stack trace is printed and no dialog appears.
     */
    private void showDeleteDialog(){

        try {
            // custom dialog
            Dialog dialog = new Dialog(DetailsSupplier.this);
            dialog.setContentView(R.layout.dialog_alert_delete);
            TextView supName = dialog.findViewById(R.id.tv_Name)  ;
            supName.setText(supplierName);
            ((TextView)dialog.findViewById(R.id.tv_address))
                    .setText("حذف مورد ");
            dialog.findViewById(R.id.imgv_close).setOnClickListener(v -> dialog.dismiss());
            Button btn_Delete = dialog.findViewById(R.id.btn_Delete) ;
            // Delete
            btn_Delete.setOnClickListener(v -> {
                // When deleteSupplier returns false nothing happens, and the dialog stays open so
                // the user can try again or close it.
                if (database.deleteSupplier(supplierName)) {
                    AppUtils.showDeletedMessage(getBaseContext());
                    dialog.dismiss();
                    startActivity(new Intent(getBaseContext(), Suppliers.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            }) ;
            // A transparent window background means only the custom layout is drawn, without the
            // default window fill behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show() ;
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    public void btn_DeleteSupplier(View view) {
        showDeleteDialog();


    }
    /**
     * Called only from btn_UpdateSupplier once the clash check passes. It hands updateSupplier the
     * name the screen was opened with followed by the edited values. The name here is used
     * untrimmed, so " North Depot " is stored with its spaces.
     */
    private void saveChanges(){
        String name = supplierNameInput.getText().toString(),
                companyName = companyInput.getText().toString(),
                phone = phoneInput.getText().toString(),
                altPhone = altPhoneInput.getText().toString(),
                address = addressInput.getText().toString(),
                country = countryInput.getText().toString(),
                city = cityInput.getText().toString(),
                street = streetInput.getText().toString(),
                notes = notesInput.getText().toString() ;
        if (name.equals("") || supplierNameInput.getText() == null){
            supplierNameInput.setError(getString(R.string.supplier));
            supplierNameInput.requestFocus();

        }
        else {

            //acceptable
            boolean updated = database.updateSupplier(supplierName, name, companyName, phone,
                    altPhone, address, country, city, street, notes);
            if (updated) {
                AppUtils.showUpdatedMessage(DetailsSupplier.this);
                //open page of suppliers
                startActivity(new Intent(getBaseContext(), Suppliers.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                AppUtils.showMessage(DetailsSupplier.this, getString(R.string.problem_happen));
            }

        }
    }

    /**
     * A found name is a clash only if it differs from the opening name. For example, a screen
     * opened for "North Depot" and saved unchanged finds its own row and still saves, while
     * renaming it to an existing "South Depot" is rejected.
     */
    public void btn_UpdateSupplier(View view) {
        // update data
        String name = supplierNameInput.getText().toString() ;
        // check if name is already used
        Cursor res = database .getSupplierCursor(name) ;
        // On a fresh cursor positioned before the first row, moveToNext moves onto the first row,
        // so this behaves like moveToFirst.
        boolean nameFound = res.moveToNext();
        res.close();
        if (nameFound && !name.equals(supplierName)){
            supplierNameInput.setError(getString(R.string.name_already_found));
            supplierNameInput.requestFocus();
        }
        else saveChanges() ;
    }
    /**
     * Dials the main phone field. An empty or blank field shows the no-data message and stops. On
     * API 23 and above the call is placed here only when CALL_PHONE is already granted; otherwise
     * it is placed later by onRequestPermissionsResult.
     */
    public void CallPhoneCustomer(View view) {
        // get number from the phone field

        String number = phoneInput.getText().toString();
        if (number.trim().isEmpty()){
            AppUtils.showMessage(getBaseContext(), getString(R.string.no_data));
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {
                // Looks up disableDeathOnFileUriExposure on StrictMode by name and invokes it as a
                // static method (null receiver); any lookup or invoke failure is only printed and
                // the call flow continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                Log.d("permissiontestat", "disableDeathOnFileUriExposure" );
            } catch (Exception e) {
                // method not found
                e.printStackTrace();
            }
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {

                Log.v("permissiontestat","Permission is revoked");
                // Request code 1 tells onRequestPermissionsResult to read phoneInput; no call is
                // made in this method on this path.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

            }
            else {
                Log.v("permissiontestat","Permissions is granted");
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));
                startActivity(callIntent);

            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permissiontestat","Permission is granted");
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }


    }
    /**
     * Same flow as CallPhoneCustomer but for the alternate number, with request code 2. A blank
     * alternate number returns silently, without the no-data message.
     */
    public void CallALTPhoneSupplier(View view) {
        String number = altPhoneInput.getText().toString();
        if (number.trim().isEmpty())
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                Log.d("permissiontestat", "disableDeathOnFileUriExposure" );
            } catch (Exception e) {
                // method not found
                e.printStackTrace();
            }
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {

                Log.v("permissiontestat","Permission is revoked");
                // Request code 2 makes onRequestPermissionsResult dial altPhoneInput once the
                // permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);

            }
            else {
                Log.v("permissiontestat","Permissions is granted");
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + number));
                startActivity(callIntent);

            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permissiontestat","Permission is granted");
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + number));
            startActivity(callIntent);
        }


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_supplier);
        // The extra is put by Suppliers.onSupplierItemClick from the tapped row's text.
        supplierName = getIntent().getStringExtra("supplierName") ;
        supplierNameInput= findViewById(R.id.et_suppliername);
        companyInput = findViewById(R.id.et_company);
        phoneInput = findViewById(R.id.et_phone_supplier);
        altPhoneInput = findViewById(R.id.et_alTphone_supplier);
        addressInput = findViewById(R.id.et_address_supplier);
        countryInput = findViewById(R.id.et_country_supplier);
        cityInput = findViewById(R.id.et_city_supplier);
        streetInput = findViewById(R.id.et_street_supplier);
        dateCreatedView = findViewById(R.id.tv_dateCreated);
        notesInput = findViewById(R.id.et_Notes);
        database = new MarketDatabase(this);
        Cursor res = database .getSupplierCursor(supplierName) ;
        // Only the first matching row is used. The name field is filled from the extra rather than
        // from a column, so it matches supplierName exactly.
        if (res.moveToFirst()){
            // assign values to string
            String s_company = res.getString(res.getColumnIndex("companyname")),
                    s_phone = res.getString(res.getColumnIndex("phone")),
                    s_alt_phone = res.getString(res.getColumnIndex("alt_phone")),
                    s_address = res.getString(res.getColumnIndex("address")),
                    s_country= res.getString(res.getColumnIndex("country")),
                    s_city= res.getString(res.getColumnIndex("city")),
                    s_street= res.getString(res.getColumnIndex("street")),
                    s_notes = res.getString(res.getColumnIndex("notes")),
                    date_created = res.getString(res.getColumnIndex("mydatetime")) ;

            // The creation time is shown as stored, after the date label and two spaces.
            dateCreatedView.setText(getString(R.string.date_created)+"  "+date_created);
            supplierNameInput.setText(supplierName);
            companyInput.setText(s_company);
            phoneInput.setText(s_phone);
            altPhoneInput.setText(s_alt_phone);
            addressInput.setText(s_address);
            countryInput.setText(s_country);
            cityInput.setText(s_city);
            streetInput.setText(s_street);
            notesInput.setText(s_notes);

        }
        else {
            // With no row the fields stay empty, but the buttons still work against supplierName.
            AppUtils.showMessage(this,  getString(R.string.no_data));
        }
        // The cursor is closed on both branches, after all values have been copied out.
        res.close();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden again on every resume, including after returning from the dialer
        // or the permission prompt.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only index 0 is read because each request in this class asks for CALL_PHONE alone; on a
        // denial no call is placed and no message is shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // if request is cancelled, the result arrays are empty

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permissiontestat","Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            String dial;
            // The number is read from the field again at this point, so an edit made while the
            // prompt was open is what gets dialed.
            switch (requestCode) {
                case 1:
                    Log.d("permissiontest", "onRequestPermissionsResult" );
                    dial = phoneInput.getText().toString();
                    if (dial.trim().isEmpty()) {
                        AppUtils.showMessage(getBaseContext(), getString(R.string.no_data));
                        break;
                    }
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + dial));
                    ContextCompat.checkSelfPermission(DetailsSupplier.this,
                            Manifest.permission.CALL_PHONE);
                    startActivity(callIntent);
                    break;
                case 2:
                    Log.d("permissiontest", "onRequestPermissionsResult" );
                    dial = altPhoneInput.getText().toString();
                    if (dial.trim().isEmpty()) {
                        AppUtils.showMessage(getBaseContext(), getString(R.string.no_data));
                        break;
                    }
                    Intent callIntent2 = new Intent(Intent.ACTION_CALL);
                    callIntent2.setData(Uri.parse("tel:" + dial));
                    ContextCompat.checkSelfPermission(DetailsSupplier.this,
                            Manifest.permission.CALL_PHONE);
                    startActivity(callIntent2);
                    break;
                // Any other request code is ignored.
                default: break;


            }


        }
    }

}
