/*
 * Shows one stored product, chosen by the name in the launching intent, and lets the user edit or
 * delete it. onCreate binds the form fields and fills the category spinner, then loads the
 * product's row into the form. Updating first checks that the new name does not belong to another
 * product. It then validates the required fields and writes through updateProduct, using the
 * original name as the key. Deleting goes through a confirmation dialog, which refuses when any
 * sale operation lists the product. A barcode scan result fills the barcode field, and a
 * successful update or delete reopens the product list with CLEAR_TOP.
 */
package com.inventory.atdev.presentation.activities.products;

import common.AppUtils;
import common.BaseActivity;
import app.data.MarketDatabase;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.inventory.atdev.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsProduct extends BaseActivity
{

   /**
    * Form fields bound in onCreate; onCreate fills them from the stored product row and
    * saveProduct reads them all back.
    */
   EditText nameEditText,quantityEditText ,priceEditText,earnEditText
           ,notesEditText,alertLowEditText , barcodeEditText;


   TextView detailsTextView ;
   TextView dateCreatedTextView;
   Spinner categorySpinner ;
   MarketDatabase dbHelper;
   /**
    * Name the activity was opened with; it stays the key for updateProduct, deleteProduct and the
    * sale-usage check even after the name field is edited.
    */
   String productName;
    /**
     * Kept as a field so onCreate can look up the stored category's position after loadCategories
     * builds it.
     */
    ArrayAdapter<String> categoryAdapter;


   /**
    * Fills the spinner with a leading not-found entry followed by every category from
    * getAllCategories, so each stored category sits one position after its index in that array.
    * Any failure is logged and leaves the spinner without an adapter.
    */
   private void loadCategories(){


       try {
           // Read once outside the adapter so every getView call reuses the same size.
           final float textSize = getResources().getDimension(R.dimen.so_small);

           String[] categories = dbHelper.getAllCategories();
           List<String> list = new ArrayList<>();

           list.add(getString(R.string.not_found));
           for (String category: categories)
               list.add(category);

           categoryAdapter = new ArrayAdapter<String>(this,
                   R.layout.my_spinner_style, list) {

               // Rows of the open drop-down list get centered text, while the collapsed spinner
               // view gets the shared text size in getView.
               public View getDropDownView(int position, View convertView,
                                           ViewGroup parent) {
                   View view = super.getDropDownView(position, convertView, parent);
                   ((TextView) view).setGravity(Gravity.CENTER);
                   return view;
               }

               @Override
               public View getView(int position, View convertView,
                                   ViewGroup parent) {
                   View view =  super.getView(position, convertView, parent);
                   TextView textView = ((TextView) view);
                   textView.setTextSize(textSize);

                   return view;
               }
           };

           categorySpinner.setAdapter(categoryAdapter);
       }
       catch (Exception ex){
           ex.printStackTrace();
           Log.d("SpinnerEXception", ex.getMessage());
       }
    }

    /**
     * Reports whether any sale bill still lists this product. For each bill it takes column 0 as
     * the invoice number, walks that invoice's sale operations and compares the operitem column
     * exactly with productName. The first match closes the cursor and returns true. With no bills,
     * no match or any exception, it returns false.
     */
    private boolean isProductUsed(){

        try {
            String[][] invoices = dbHelper.getAllSaleBills();
            //invoices
            for (int i=0;i<invoices.length;i++){

                String invoiceNumber = invoices[i][0];
                Log.d("InvoicesCheckDelete", "Invoice Number :  " + invoiceNumber);
                Cursor cursor = dbHelper.getSaleOperationsByInvoice(invoiceNumber);
                // On an empty cursor moveToFirst leaves it after the last row, so the while loop
                // is skipped for that invoice.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()){
                    String itemName = cursor.getString(cursor.getColumnIndex("operitem"));

                    if (productName.equals(itemName)){
                        Log.d("InvoicesCheckDelete", "Products is USed Before : " + itemName);
                        cursor.close();
                        return true;
                    }

                    cursor.moveToNext();
                }
                cursor.close();

            }

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return false;
    }


  /**
   * Builds the delete confirmation dialog. Delete shows a refusal message when isProductUsed finds
   * the product on an invoice. Otherwise it deletes the row and, on success, closes the dialog and
   * reopens the product list. A failed delete only shows a message and leaves the dialog open.
   */
  private void showDeleteDialog(){

      try{
          final Dialog dialog = new Dialog(this);
          dialog.setContentView(R.layout.dialog_alert_delete);

          TextView nameTextView = dialog.findViewById(R.id.tv_Name);
          TextView deleteMessageTextView = (TextView) dialog.findViewById(R.id.tv_address);
          nameTextView.setText(productName);
          deleteMessageTextView.setText(getString(R.string.delete_products));

          ImageView closeImageView = dialog.findViewById(R.id.imgv_close);
          closeImageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  dialog.dismiss();
              }
          });

         Button deleteBtn = (Button) dialog.findViewById(R.id.btn_Delete);
          deleteBtn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  if (isProductUsed()){

                      AppUtils.showMessage(getBaseContext(),getString(R.string.cant_delete_product));
                  }

                  else{
                      boolean result  = dbHelper.deleteProduct(productName);


                      if (result){
                          AppUtils.playSound(getBaseContext());
                          dialog.dismiss();
                          Intent intent = new Intent(getBaseContext(),Products.class);
                          // CLEAR_TOP finishes the screens above the product list if it is already
                          // in the task, so Back does not return to the deleted product.
                          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                          startActivity(intent);
                      }

                      else
                          AppUtils.showMessage(getBaseContext(), getString(R.string.problem_happen));
                  }

              }
          });

          // A transparent window background lets the dialog layout's own shape show instead of the
          // default frame.
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialog.show();
      }
      catch (Exception ex){
          ex.printStackTrace();
      }
  }

   /**
    * Validates and writes the edited product. Name, quantity, price and earn are required and are
    * checked in that order. The first empty one gets an error and focus, and nothing is saved. An
    * empty alert-low value is stored as 0.
    */
   private void saveProduct(){


       final String productName = nameEditText.getText().toString();
       String quantity = quantityEditText.getText().toString();
       String price = priceEditText.getText().toString();
       String earn = earnEditText.getText().toString();

       String notes = notesEditText.getText().toString();
       String alertLow = alertLowEditText.getText().toString();
       String barcode = barcodeEditText.getText().toString();

       // Reads the spinner's text, so if the spinner is left on its first entry, the not-found
       // label is what gets saved as the category.
       String category = categorySpinner.getSelectedItem().toString();

       if (productName.equals("") || nameEditText.getText() == null) {
          nameEditText.setError(getString(R.string.product));
           nameEditText.requestFocus();
       }
       else   if (quantity.equals("") || quantityEditText.getText() == null) {
           quantityEditText.setError(getString(R.string.quantity));
           quantityEditText.requestFocus();

       }
       else  if (price.equals("") || priceEditText.getText() == null) {
           priceEditText.setError(getString(R.string.price));
           priceEditText.requestFocus();
       }
       else   if (earn.equals("") || earnEditText.getText() == null) {
           earnEditText.setError(getString(R.string.earn_product));
           earnEditText.requestFocus();
       }
       else{

           if (alertLow.equals("") || alertLowEditText.getText() == null)
               alertLow = "0";

           // Passes the original name first as the lookup key and the edited name second, so a
           // rename updates the same row instead of creating another.
           boolean updated =
                   dbHelper.updateProduct(this.productName,
                           productName,quantity,price,earn,alertLow,barcode,category,notes);

           if (updated ) {

               AppUtils.playSound(this);
               Intent intent = new Intent(getBaseContext(),Products.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);
           }
           else
               AppUtils.showMessage(this,getString(R.string.problem_happen));

       }


   }

   /**
    * Starts the ZXing scanner for any barcode format on camera 0, with no beep, locked orientation
    * and no saved image; the result arrives in onActivityResult.
    */
   public void  IMV_OpenBarcodeScanner(View view){
        IntentIntegrator barcodeIntegrator = new IntentIntegrator(this);
        barcodeIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        barcodeIntegrator.setPrompt(getResources().getString(R.string.barcode_instruction));
        barcodeIntegrator.setCameraId(0);
        barcodeIntegrator.setBeepEnabled(false);
        barcodeIntegrator.setOrientationLocked(true);
        barcodeIntegrator.setBarcodeImageEnabled(false);
        barcodeIntegrator.initiateScan();
   }

    public void  btn_Deleteproduct(View view){

        showDeleteDialog();
    }

    /**
     * Rejects a name that already belongs to another product. For example, when editing Tea,
     * typing Milk while Milk exists shows the name_already_found error. Keeping Tea, or typing a
     * name not in the database, goes on to saveProduct.
     */
    public void  btn_Updateproduct(View view){

              String productName = nameEditText.getText().toString();

            Cursor cursor = dbHelper.getProductCursor(productName);
            boolean nameFound = cursor.moveToNext();
            cursor.close();

            if (nameFound){

                if (!productName.equals(this.productName)) {
                    nameEditText.setError(getString(R.string.name_already_found));
                    nameEditText.requestFocus();
                }
                else
                    saveProduct();
            }
            else
                saveProduct();


    }

    public void img_BackListener(View view){

        onBackPressed();
    }

    /**
     * parseActivityResult returns null for results that did not come from the scanner, and those
     * go to the superclass. Null contents mean the scan was cancelled, and the barcode field is
     * left as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);


        if (scanResult != null) {
            if(scanResult.getContents() == null) {
                Log.d("BarcodeScanner", "Cancelled scan " + scanResult.getContents());

            }
            else {
                Log.d("BarcodeScanner", "Scanned");


                barcodeEditText.setText(scanResult.getContents());
                AppUtils.playSound(getBaseContext(), R.raw.barcode);

                // After a scan, focus moves to the alert-low field with its text selected so it
                // can be typed over directly.
                alertLowEditText.requestFocus();
                alertLowEditText.selectAll();

            }
        }
        else {
            // Not a scan result
            super.onActivityResult(requestCode, resultCode, intent);

        }
    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();
    }


    public void onResume() {
       super.onResume();

       // Keeps the soft keyboard hidden whenever the screen comes back to the foreground.
       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
   }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.details_product_activity);

        nameEditText = (EditText)findViewById(R.id.et_productname);
        quantityEditText = (EditText) findViewById(R.id.et_quantity);
        priceEditText =(EditText)findViewById(R.id.et_price);
        earnEditText =(EditText)findViewById(R.id.et_Earnproduct);
        alertLowEditText = (EditText) findViewById(R.id.et_Money);
        notesEditText = (EditText) findViewById(R.id.et_product_Notes);

        dateCreatedTextView = (TextView) findViewById(R.id.tv_dateCreated);

        categorySpinner = (Spinner) findViewById(R.id.spinner_Category_Products);

        barcodeEditText = (EditText) findViewById(R.id.et_Barcode);
        detailsTextView = (TextView) findViewById(R.id.tv_detailsProduct);


       // The database helper must exist before loadCategories and the product lookup below use it.
       dbHelper = new MarketDatabase(this);

        // Runs before the product row is read so that categoryAdapter exists when the stored
        // category is selected.
        loadCategories();

        Intent intent = getIntent();

        // Extra set by Products when a list row is clicked.
        productName  = intent.getStringExtra("productName");
        Log.d("productName2", productName);

        String title = "("+productName + ")";

        detailsTextView.setText(title+"  "+getString(R.string.product));

        // Only the first matching row fills the form; when none matches, a product_not_found
        // message is shown and the fields stay empty.
        Cursor cursor = dbHelper.getProductCursor(productName);



        if (cursor.moveToFirst()) {

            String quantity = cursor.getString(cursor.getColumnIndex("quantity_product"));
            String price = cursor.getString(cursor.getColumnIndex("price_product"));

            String earn = cursor.getString(cursor.getColumnIndex("EarnProduct"));
            String alertLow = cursor.getString(cursor.getColumnIndex("alertlow"));
            String barcode = cursor.getString(cursor.getColumnIndex("barcode"));

            String category = cursor.getString(cursor.getColumnIndex("category"));

             String notes = cursor.getString(cursor.getColumnIndex("notes"));

            String dateCreated = cursor.getString(cursor.getColumnIndex("mydatetime"));
            dateCreatedTextView.setText(getString(R.string.date_created) + " " + dateCreated);

            nameEditText.setText(productName);
            quantityEditText.setText(quantity);

            priceEditText.setText(price);
            earnEditText.setText(earn);
            alertLowEditText.setText(alertLow);
                notesEditText.setText(notes);

            barcodeEditText.setText(barcode);
            quantityEditText.requestFocus();


            try {
                // getPosition searches the adapter's list, which includes the leading not-found
                // entry, so the stored category maps to its own spinner position.
                int pos = categoryAdapter.getPosition(category);
                categorySpinner.setSelection(pos);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

        }
        else
            AppUtils.showMessage(this,getString(R.string.product_not_found));
        cursor.close();


    }
}
