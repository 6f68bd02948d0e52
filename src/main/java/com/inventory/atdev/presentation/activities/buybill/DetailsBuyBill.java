/*
 * Shows one stored purchase invoice, chosen by the "InvoiceNumber" intent extra, and lets the user
 * edit its lines, resave it, delete it or print it. onCreate loads the bill header and its
 * operation rows into three parallel string lists of names, quantities and prices, which every
 * editing path changes in memory and refreshInvoiceItems redraws together with the total. Products
 * enter the list through the search box, the product picker or a barcode scan, and each of these
 * opens the add-product dialog and fills its fields through shared activity fields. Nothing
 * reaches the database until the update dialog calls saveInvoice. saveInvoice reverses the stock
 * effect of the stored operations, rewrites them from the lists, updates the bill row, adds the
 * new quantities to stock and then offers printing behind a storage permission request.
 */
package com.inventory.atdev.presentation.activities.buybill;

import common.AppUtils;
import common.BaseActivity;
import common.InvoiceItemsAdapter;

import app.data.AppClock;
import app.data.MarketDatabase;
import app.data.NumberFormatter;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import printing.InvoicePrinter;

import currency.CurrencyProvider;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.products.Products;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The editing handlers expect the three line lists to exist. They are created only when onCreate
 * finds the bill or when saved state restores them.
 */
public class DetailsBuyBill extends BaseActivity {
    TextView textInvoiceNumber;
    /**
     * Array copies of the three lists, rebuilt on every refresh because the items adapter is built
     * from arrays; they lag behind the lists until refreshInvoiceItems runs again.
     */
    String[] productNamesArray;
    String[] pricesArray, quantitiesArray;
    ListView invoiceItemsList;
    MarketDatabase database;
    /**
     * Number of the bill being shown, taken from the intent; the stock check, the deletion and the
     * database reads all key on it.
     */
    String invoiceNumber = "";
    TextView textDate;
    TextView textTotal;
    InvoiceItemsAdapter itemsAdapter;
    TextView textProductsCount;
    TextView textCurrency;
    MediaPlayer soundPlayer;
    /**
     * Parallel lists: index i in productNames, prices and quantities describes one invoice line,
     * so every add, set and remove must touch all three at the same index. Values are kept as text
     * and parsed to double wherever totals are computed.
     */
    ArrayList<String> productNames;
    ArrayList<String> prices;
    ArrayList<String> quantities;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    LinearLayout topPanel;
    Cursor invoiceCursor;
    /**
     * Stored header values of the bill, read once in onCreate. paidMoney and notes prefill the
     * update dialog, paymentType picks its initial radio button and importerName its supplier.
     */
    String paymentType, paidMoney, postponedMoney, importerName, notes;
    /**
     * Spinner entries for the update dialog: a blank entry first, then the supplier names, plus
     * the stored supplier when it is not among them.
     */
    ArrayList<String> supplierNames = new ArrayList<>();
    ArrayAdapter<String> supplierAdapter;
    /**
     * Arguments kept while the storage permission request is pending, so
     * onRequestPermissionsResult can print the same invoice afterwards.
     */
    String pendingInvoiceNumber, pendingSupplierName;
    TextView textDateCreated;
    /**
     * Set only by the toolbar scan button, so the scan result opens a fresh add-product dialog; a
     * scan started from inside that dialog leaves it false and the result fills the open dialog.
     */
    boolean addProductAfterScan = false;

    /**
     * To Add ProducUT To InVOICe
     */
    private void addProductToInvoice(String productName, String quantity, String price) {
        // The scan sound plays before the duplicate check, so a rejected duplicate still sounds.
        // Lines are unique by product name: a second add of the same name shows a toast and leaves
        // the lists untouched. On success all three lists grow by one at the end, and the view and
        // total are redrawn.
        AppUtils.playSound(getBaseContext(), R.raw.barcode);
        if (productNames.contains(productName)) {
            Toast.makeText(DetailsBuyBill.this, productName + getString(R.string.product_already_in_invoice), Toast.LENGTH_LONG).show();
            return;
        }
        productNames.add(productName);
        quantities.add(quantity);
        prices.add(price);
        refreshInvoiceItems();
    }


    // To Check If Products In Invoice
// is Compatible With Products In Database
    // BEfore Complete Purchase
    private boolean checkStockAvailability() {
        // Checks the bill's stored operations, not the lines in memory, because saving and
        // deleting both first subtract each stored quantity from product stock. A row fails when
        // its product no longer exists or when current stock is below the stored quantity: stock 6
        // against a stored 10 fails, while stock 10 passes. Returns true when no row fails, which
        // includes a bill with no stored operations.
        Cursor operationsCursor = database.getBuyOperationsByInvoice(invoiceNumber);
        operationsCursor.moveToFirst();
        // Starts true and turns false on any failing row; every row is still visited so the
        // message can list all failures.
        boolean canDeleteOperations = true;
        String failingProducts = "";
        String failureText;

        while (!operationsCursor.isAfterLast()) {
            String operationItemName = operationsCursor.getString(operationsCursor.getColumnIndex("operitem"));
            String operationQuantity = operationsCursor.getString(operationsCursor.getColumnIndex("operquan"));

            Cursor ProductCursor = database.getProductCursor(operationItemName);

            // moveToNext on a fresh cursor lands on the first row, so this is true exactly when
            // the product lookup returned a row.
            if (ProductCursor.moveToNext()) {
                double maxQuantity = database.getProductQuantity(operationItemName);

                if (maxQuantity < Double.parseDouble(operationQuantity)) {
                    failureText = operationItemName + "   " + "\n" + "  " + getString(R.string.quantity_not_available);
                    failingProducts += failureText;
                    canDeleteOperations = false;
                }
            } else {
                failureText = operationItemName + " " + "\n" + " " + getString(R.string.product_not_found);
                failingProducts += failureText;
                canDeleteOperations = false;
            }
            operationsCursor.moveToNext();
        }
        // Failures are reported in one non-cancelable alert whose OK button only closes it; the
        // caller gets false and performs none of its writes.
        if (!canDeleteOperations) {

            AlertDialog.Builder dialogAlert = new AlertDialog.Builder(DetailsBuyBill.this);
            dialogAlert.setTitle(getString(R.string.update_purchase_invoice));
            dialogAlert.setMessage(getString(R.string.cant_update_invoice) + "   " + "\n" + " " + failingProducts + "\n" + getString(R.string.product_not_found));
            dialogAlert.setCancelable(false);

            dialogAlert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialogAlert.show();
        }
        return canDeleteOperations;
    }


    private void showFinishedInvoiceDialog() {
        // Shown by onBackPressed when the list has lines. Its finish button calls exitActivity,
        // which goes to the superclass back handling and so skips the confirmation in the
        // override; the close icon only dismisses the dialog.
        final Dialog finishInvoiceDialog = new Dialog(DetailsBuyBill.this);
        finishInvoiceDialog.setContentView(R.layout.popup_dialog_positive);
        TextView textDialogContent = (TextView) finishInvoiceDialog.findViewById(R.id.tv_address);
        textDialogContent.setText("انهاء الفاتورة !");
        Button btnFinish = (Button) finishInvoiceDialog.findViewById(R.id.id_cancel);
        btnFinish.setText(getString(R.string.finish));
        btnFinish.setOnClickListener(this::exitActivity);

        ImageView btnCloseDialog = (ImageView) finishInvoiceDialog.findViewById(R.id.imgv_close);
        btnCloseDialog.setOnClickListener(view -> dismissDialog(finishInvoiceDialog,view));
        finishInvoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        finishInvoiceDialog.show();
    }

    private void showDeleteInvoiceDialog() {
        try {
            // Deleting a bill first returns product stock to its state before the purchase: each
            // stored operation quantity is subtracted from its product, then the operation rows
            // and the bill row are removed. Edits still held in the lists play no part. An
            // exception while building the dialog is only printed.
            final Dialog deleteInvoiceDialog = new Dialog(DetailsBuyBill.this);
            deleteInvoiceDialog.setContentView(R.layout.dialog_alert_delete);

            TextView textInvoiceNumber = (TextView) deleteInvoiceDialog.findViewById(R.id.tv_Name);
            textInvoiceNumber.setText(getString(R.string.invoices_number) + " " + invoiceNumber);

            TextView textView = (TextView) deleteInvoiceDialog.findViewById(R.id.tv_address);
            textView.setText(getString(R.string.delete_invoice));

            ImageView btnCloseDialog = (ImageView) deleteInvoiceDialog.findViewById(R.id.imgv_close);
            btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteInvoiceDialog.dismiss();
                }
            });

            Button btnDeleteInvoice = (Button) deleteInvoiceDialog.findViewById(R.id.btn_Delete);
            btnDeleteInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * Check If Products In Invoice
                     * is Compatible With Products In Database
                     * BEfore Complete Purchase
                     * @See checkStockAvailability() Methode
                     */
                    if (checkStockAvailability()) {
                        // Runs only after every stored quantity has been checked against current
                        // stock, so the subtraction below works on products whose stock was just
                        // confirmed.
                        Cursor cursor = database.getBuyOperationsByInvoice(invoiceNumber);
                        cursor.moveToFirst();

                        while (!cursor.isAfterLast()) {
                            String nameProduct = cursor.getString(cursor.getColumnIndex("operitem"));
                            double quantity = cursor.getDouble(cursor.getColumnIndex("operquan"));
                            Cursor ProductCursor = database.getProductCursor(nameProduct);
                            if (ProductCursor.moveToNext()) {
                                double quantityProduct = ProductCursor.getDouble(ProductCursor.getColumnIndex("quantity_product"));
                                // Example: stock 20 and a stored operation of 5 give 15.
                                double updatedQuantity = quantityProduct - quantity;
                                database.updateProductQuantity(nameProduct, updatedQuantity);
                            }
                            cursor.moveToNext();
                        }

                        // Operation rows are removed before the bill row; the result of
                        // deleteBuyOperations is not checked.
                        database.deleteBuyOperations(invoiceNumber);
                        if (database.deleteBuyBill(invoiceNumber)) {
                            AppUtils.showDeletedMessage(getApplicationContext());

                        }
                        // The return to the invoice list happens whether or not the bill row
                        // deletion reported success; CLEAR_TOP closes activities stacked above an
                        // existing BuyBill instance.
                        Intent intent = new Intent(getBaseContext(), BuyBill.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });
            deleteInvoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            deleteInvoiceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showAddProductDialog() {
        // Builds the add-product dialog and stores its views in activity fields (editProductName,
        // editQuantity, editPrice and the three labels), so the search box, the product picker and
        // the barcode result can fill it right after this returns. Each call replaces those fields
        // with the newest dialog's views. The add button validates and appends through
        // addProductToInvoice; nothing is written to the database here.
        final Dialog addProductDialog = new Dialog(DetailsBuyBill.this);
        addProductDialog.setContentView(R.layout.dialog_add_product_to_invoice);
        RelativeLayout productDetailsLayout = (RelativeLayout) addProductDialog.findViewById(R.id.tvT1);
        // The details block with sale price, stock and purchase price is shown or hidden by a
        // stored setting read through AppUtils.
        if (AppUtils.isProductDetailsHidden(this))
            productDetailsLayout.setVisibility(View.GONE);
        else
            productDetailsLayout.setVisibility(View.VISIBLE);

        /**
         * To Find Details (Quantity, Price) Of Product
         */
        MarketDatabase addProductsDatabase = new MarketDatabase(getBaseContext());

         editProductName = (AutoCompleteTextView) addProductDialog.findViewById(R.id.et_productname_salebill);
         editQuantity = (EditText) addProductDialog.findViewById(R.id.et_quantity_salebill);
         editPrice = (EditText) addProductDialog.findViewById(R.id.et_price_salebill);
         textSalePrice = (TextView) addProductDialog.findViewById(R.id.tv_priceofproduct_addproduct);
         textQuantityAvailable = (TextView) addProductDialog.findViewById(R.id.tvQuantityAvailable);
         textPurchasePrice = (TextView) addProductDialog.findViewById(R.id.tvPurchasePrice);
        Button btnAddProduct = (Button) addProductDialog.findViewById(R.id.btn_update_product_in_invoive);
        Button btnAddCancel = (Button) addProductDialog.findViewById(R.id.btn_close_salebill);
        // Barcode Scanning
        ImageView buttonOpenBarcodeScanner = (ImageView) addProductDialog.findViewById(R.id.imv_BArcodeScanner);
        // This scan leaves addProductAfterScan unchanged, so onActivityResult fills this open
        // dialog instead of opening another.
        buttonOpenBarcodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBarcodeScan();
            }
        });

        // Button Click Listener To Add or CanCel Dialog

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves four buttons, told apart by view id: add, cancel, plus and
                // minus. Add validates in order name, quantity, price, product existence, quantity
                // above zero and not already listed; each failure shows a message and returns
                // before the dismiss at the end. Cancel reaches the dismiss directly, while plus
                // and minus return early so the dialog stays open.
                if (v.getId() == R.id.btn_update_product_in_invoive) {

                    /**
                     * To Check Input Fields Values Is Not Empty
                     */
                    String productName = editProductName.getText().toString();
                    String quantity = editQuantity.getText().toString();
                    String price = editPrice.getText().toString();

                    if (!productName.equals("") && editProductName.getText() != null) {
                        if (!quantity.equals("") && editQuantity.getText() != null) {
                            if (!price.equals("") && editPrice.getText() != null) {
                                // The product must exist in the database; a typed name that
                                // matches no product is rejected with an error on the name field.
                                Cursor CursorForCheckQuantityAvailable = addProductsDatabase.getProductCursor(productName);
                                if (CursorForCheckQuantityAvailable.moveToFirst()) {
                                    Log.d("addproduct", "Product is EXisted");
                                    double quantityAvailable = addProductsDatabase.getProductQuantity(productName);
                                    // Quantity is parsed as a double, so non-numeric text throws
                                    // here; zero or a negative value is rejected with a toast.
                                    if (Double.parseDouble(quantity) > 0) {
                                        // A duplicate is rejected here with an error on the name
                                        // field and its text selected, before addProductToInvoice
                                        // would run the same test.
                                        if (!productNames.contains(productName))
                                            addProductToInvoice(productName, quantity, price);
                                        else {
                                            Toast.makeText(getBaseContext(), productName + getString(R.string.product_already_in_invoice), Toast.LENGTH_LONG).show();
                                            editProductName.setError(getString(R.string.product_already_in_invoice));
                                            editProductName.requestFocus();
                                            editProductName.selectAll();
                                            return;
                                        }
                                    } else {
                                        Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    Toast.makeText(getBaseContext(), getString(R.string.product_not_found), Toast.LENGTH_SHORT).show();
                                    editProductName.setError(getString(R.string.product_not_found));
                                    return;
                                }
                            } else {
                                Toast.makeText(getBaseContext(), getString(R.string.price), Toast.LENGTH_SHORT).show();
                                editPrice.setError("");
                                editPrice.requestFocus();
                                return;
                            }
                        } else {
                            Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                            editQuantity.setError("");
                            editQuantity.requestFocus();
                            return;
                        }
                    } else {
                        Toast.makeText(getBaseContext(), getString(R.string.product_name), Toast.LENGTH_SHORT).show();
                        editProductName.setError("");
                        editProductName.requestFocus();
                        return;
                    }

                } else {


                    // Plus adds one to a non-empty quantity and shows it as a double, so 2 becomes
                    // 3.0.
                    if (v.getId() == R.id.btn_plusQuantity) {
                        if (!editQuantity.getText().toString().equals("") && editQuantity.getText() != null) {
                            double quantity = Double.parseDouble(editQuantity.getText().toString()) + 1;
                            editQuantity.setText(String.valueOf(quantity));
                        }
                        return;
                    } else if (v.getId() == R.id.btn_MinusQuantity) {
                        // Minus lowers only values above 1, so 1 stays 1 and 3 becomes 2.0; an
                        // empty field is left alone.
                        if (!editQuantity.getText().toString().equals("") && editQuantity.getText() != null) {
                            double quantity = Double.parseDouble(editQuantity.getText().toString());
                            if (quantity > 1) {
                                editQuantity.setText(String.valueOf(quantity - 1));
                            }
                        }
                        return;
                    }
                }
                // Reached only by cancel and by a successful add.
                addProductDialog.dismiss();
            }
        };


        btnAddCancel.setOnClickListener(clickListener);
        btnAddProduct.setOnClickListener(clickListener);


        /**
         * Add Product Names From Database
         * To Use It In
         * Auto CompleteTextView
         */

        final ArrayList allProductNames = addProductsDatabase.getProductNames();
        // Suggestions are all stored product names, read once when the dialog opens.
        ArrayAdapter productNamesAdapter =
                new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, allProductNames);
        editProductName.setAdapter(productNamesAdapter);

        // Add TExT Chage Listener To Auto Complete TExt View
        editProductName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // When the typed text exactly matches a stored product, the dialog is pre-filled with
            // its purchase price, sale price, quantity 1 and available stock.
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText calls made by the search box, picker and
                // scan handlers, so those handlers' own field writes come after these and
                // overwrite them.
                String productName = editProductName.getText().toString();

                // To Fount If Thers Is Product With Same Name Typed
                Cursor cursorForFillQuantity = addProductsDatabase.getProductCursor(productName);
                if (cursorForFillQuantity.moveToFirst()) {
                    //  To get Product Sale Price From Database
                    double salePrice = addProductsDatabase.getProductEarn(productName);
                    // The price box gets getProductPrice, while the sale-price label shows
                    // getProductEarn, the same value saveInvoice treats as the sale price when
                    // computing earnings.
                    editPrice.setText(String.valueOf(addProductsDatabase.getProductPrice(productName)));
                    textSalePrice.setText(getString(R.string.sale_price) + " " + salePrice);
                    editQuantity.setText("1");

                    double quantityAvailable = cursorForFillQuantity.getDouble(cursorForFillQuantity.getColumnIndex("quantity_product"));
                    double purchasePrice = cursorForFillQuantity.getDouble(cursorForFillQuantity.getColumnIndex("price_product"));

                    textQuantityAvailable.setText("" + quantityAvailable);
                    textPurchasePrice.setText("" + purchasePrice);

                    editQuantity.requestFocus();
                }
                // The cursor is closed on both paths, whether a product matched or not.
                cursorForFillQuantity.close();
            }

        });

        // Plus and minus share the click listener above, which tells them apart by view id.
        Button plusButton = (Button) addProductDialog.findViewById(R.id.btn_plusQuantity);
        Button minusButton = (Button) addProductDialog.findViewById(R.id.btn_MinusQuantity);
        plusButton.setOnClickListener(clickListener);
        minusButton.setOnClickListener(clickListener);

        View addPlusProducts = addProductDialog.findViewById(R.id.imv_AddPlusProducts);
        // Opens the product picker on top; choosing a product there opens another add dialog,
        // which replaces the shared field references.
        addPlusProducts.setOnClickListener(v -> showProductPicker());
        addProductDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        addProductDialog.show();
    }

    /**
     * Ask For Permission Before Printing Invoice
     */
    private void printInvoiceIfPermitted(String invoiceNumber, String paymentType, String supplierName) {
        // On API 23 and above the storage permissions are checked at run time; below that they are
        // granted at install and the invoice prints directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {
                // Calls the StrictMode method disableDeathOnFileUriExposure by reflection; any
                // failure is printed and printing continues.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                Log.d("permissiontestat", "disableDeathOnFileUriExposure");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The two results are added: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so
            // the sum equals GRANTED only when both are granted. One denial gives -1 and triggers
            // the request, which asks only for the write permission.
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    + checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // These values are held for onRequestPermissionsResult; paymentType is the same
                // field onCreate loads from the bill, so from here on it holds the value passed
                // in.
                pendingInvoiceNumber = invoiceNumber;
                this.paymentType = paymentType;
                pendingSupplierName = supplierName;

                Log.v("permissiontestat", "Permission is revoked");
                // Request code 1 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 1);
            } else {
                Log.v("permissiontestat", "Permissions is granted");
                printInvoice(invoiceNumber, paymentType, supplierName);

            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permissiontestat", "Permission is granted");
            printInvoice(invoiceNumber, paymentType, supplierName);

        }
    }

    /**
     * Auto Complete TextView For Search
     * And Select Products
     * With Typing Product Name
     */

    AutoCompleteTextView productSearchView;

    private void setupProductSearch() {

        // Opens its own database handle, replacing the one onCreate just assigned; the search box
        // suggests the stored product names read at this moment.
        database = new MarketDatabase(getBaseContext());

        final ArrayList allProductNames = database.getProductNames();

        ArrayAdapter productNamesAdapter =
                new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, allProductNames);

        productSearchView.setAdapter(productNamesAdapter);


        productSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An exact match of the typed text to a stored product moves it into a new
                // add-product dialog. The name is captured before the box is cleared, and
                // setText("") runs this watcher again with empty text.
                String productName = productSearchView.getText().toString();
                Cursor productCursor = database.getProductCursor(productName);
                boolean productExisted = productCursor.moveToFirst();
                productCursor.close();
                if (productExisted) {
                    productSearchView.setText("");
                    // showAddProductDialog must run before the field writes below, because it
                    // assigns the fields they use.
                    showAddProductDialog();
                    double salePrice = database.getProductEarn(productName);

                    // Setting the name fires the dialog's own watcher, which fills stock and
                    // purchase price; the following lines then set the price, the sale label and
                    // the quantity.
                    editProductName.setText(productName);
                    editPrice.setText(String.valueOf(database.getProductPrice(productName)));
                    textSalePrice.setText(getString(R.string.sale_price) + " " + salePrice);


                    editQuantity.setText("1");
                    editQuantity.requestFocus();
                }
            }
        });
    }


    /**
     * Shows today's date and lets the user pick another. Calendar months start at 0, so 1 is added
     * for display. Example: MONTH 2 is shown as 03.
     */
    private void setupDatePicker() {
        // The picker always opens at the date captured here, not at the date shown; onCreate later
        // replaces the shown text with the bill's stored date.
        Calendar mycal = Calendar.getInstance();
        final int year = mycal.get(Calendar.YEAR);
        final int month = mycal.get(Calendar.MONTH);
        final int day = mycal.get(Calendar.DAY_OF_MONTH);

        textDate.setText(AppClock.INSTANCE.formatDate(year, month, day));

        textDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dateSetListener is read when the label is clicked, so assigning it after this
                // listener is set still works.
                DatePickerDialog mydialog = new DatePickerDialog(DetailsBuyBill.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateSetListener, year, month, day);
                mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                mydialog.show();
            }

        });
        // The chosen date only changes the label; saveInvoice reads the label text as the bill
        // date.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textDate.setText(AppClock.INSTANCE.formatDate(year, month, dayOfMonth));
            }
        };
    }


    private void showPrintPrompt(Context context, String invoiceNumber, String paymentType, String supplierName) {
        // Asks whether to print the invoice just saved. The view with id btn_Show is labelled yes
        // and starts the permission-gated print; btn_Print is labelled no and only closes the
        // dialog.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_print_invoice);

        TextView textViewMsg = (TextView) dialog.findViewById(R.id.tv_address);
        textViewMsg.setText(getString(R.string.invoice_saved_by_number) + invoiceNumber + getString(R.string.want_print));

        TextView btnShowInvoice = (TextView) dialog.findViewById(R.id.btn_Show);

        btnShowInvoice.setText(getString(R.string.yes));

        dialog.findViewById(R.id.btn_Show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                printInvoiceIfPermitted(invoiceNumber, paymentType, supplierName);
            }
        });

        TextView btnDismissDialog = (TextView) dialog.findViewById(R.id.btn_Print);
        btnDismissDialog.setText(getString(R.string.no));
        dialog.findViewById(R.id.btn_Print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * StarTingg Barcode Scanning
     * Opens It With Dialog Add Product Or Activity Parchase
     * ACCROIDING TO VIEW IT WAS clicked
     */
    private void startBarcodeScan() {
        // Starts the ZXing scanner activity for all barcode formats on camera 0 with its own beep
        // off; onActivityResult receives the code and plays the app's sound.
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        scanIntegrator.setPrompt(getResources().getString(R.string.barcode_instruction));
        scanIntegrator.setCameraId(0);
        scanIntegrator.setBeepEnabled(false);
        scanIntegrator.setBarcodeImageEnabled(true);
        scanIntegrator.setOrientationLocked(false);
        scanIntegrator.initiateScan();
    }


    // To Save inVOICe IN Database
    private void saveInvoice(String paidMoney, String postpone_money,
                             String notes, String supplierName,
                             String paymentType) {

        // Saving is refused for an empty list. Otherwise a payment of the currently type must fit
        // within the net balance: a total of 500 against a balance of 300 shows the insufficient
        // balance message and stops. Any exception is printed and swallowed, so writes made before
        // it stay in the database.
        try {
            // If The List Is Empty
            // Invoice Has No Products
            // So Dont Save ThIs Invoice
            if (productNames.isEmpty()) {
                AppUtils.showMessage(DetailsBuyBill.this, getResources().getString(R.string.alert_empty_invoice));
            } else {
                // The total is parsed from the label set by refreshInvoiceItems or loaded from the
                // bill, so it relies on that text being readable by Double.parseDouble.
                double totalPriceOfThisInvoice = Double.parseDouble(textTotal.getText().toString());
                double netBalance = database.getNetBalance();
                if (totalPriceOfThisInvoice>netBalance&&(paymentType.equals(getString(R.string.currently)))) //if user pay money which bigger than currently
                {
                    AppUtils.showInsufficientBalance(netBalance, DetailsBuyBill.this);
                } else {
                    /**
                     * Check If Products In Invoice
                     * is Compatible With Products In Database
                     * BEfore Complete Purchase
                     * @See checkStockAvailability() Methode
                     */
                    if (checkStockAvailability()) {
                        // Undo step: each stored operation's quantity is subtracted from its
                        // product's stock, removing the invoice's previous effect before the new
                        // lines are applied. Example: stock 20 and a stored operation of 5 give
                        // 15.
                        Cursor cursor = database.getBuyOperationsByInvoice(invoiceNumber);
                        cursor.moveToFirst();
                        /**
                         * To Subtract The Quantities
                         * Of This Invoice's Operations
                         * From Products
                         */
                        while (!cursor.isAfterLast()) {
                            String nameProduct = cursor.getString(cursor.getColumnIndex("operitem"));
                            double quantity = cursor.getDouble(cursor.getColumnIndex("operquan"));
                            Cursor ProductCursor = database.getProductCursor(nameProduct);
                            if (ProductCursor.moveToNext()) {
                                double quantityProduct = ProductCursor.getDouble(ProductCursor.getColumnIndex("quantity_product"));
                                double updatedQuantity = quantityProduct - quantity;
                                if (database.updateProductQuantity(nameProduct, updatedQuantity))
                                    Log.d("cursorOperationS", "Quantity is Updated");
                            }
                            cursor.moveToNext();
                        }
                        // Old operation rows are deleted before the new ones are inserted, so the
                        // stored lines are replaced by the lines in the list rather than added to
                        // them.
                        database.deleteBuyOperations(invoiceNumber);
                        double totalPrice = 0;
                        double totalOfEarnNet = 0;
                        String InvoiceNumber = "";
                        // To Save Operation To Database
                        for (int i = 0; i < prices.size(); i++) {
                            String productName = productNames.get(i);
                            double quantity = Double.parseDouble(quantities.get(i));
                            double price = Double.parseDouble(prices.get(i));
                            // The invoice number comes from the label set in onCreate, which holds
                            // the same value as invoiceNumber.
                            InvoiceNumber = textInvoiceNumber.getText().toString();
                            // To Get Price Of Sinlge Product
                            double lineTotal = quantity * price;
                            // To Get Product Earn(SalePrice-PurchasePrice)
                            double priceEarn = database.getProductEarn(productName) - price;
                            Log.d("operations", "Earn " + i + " : " + priceEarn);
                            //To Put Single Price on totalPricePurchase
                            totalPrice += lineTotal;
                            Log.d("operations", "totalPricePurchase Oper " + i + " : " + totalPrice);
                            // To Ger Total Earn=quantity x EarnSinglePrice
                            double totalEarn = quantity * priceEarn;
                            Log.d("operations", "Earn of Oper" + i + " : " + totalEarn);
                            // To Insert Operations
                            database.insertBuyOperation(
                                    InvoiceNumber,
                                    productName,
                                    quantity,
                                    lineTotal,
                                    price,
                                    totalEarn,
                                    supplierName,
                                    paymentType
                            );
                            totalOfEarnNet += totalEarn;
                            Log.d("operations", "EXpected_totalEarnAfterPaid : " + totalOfEarnNet);
                        }

                        // The stored total is the label text as shown, not the totalPrice sum
                        // computed above, and the date is the label set through the date picker.
                        String countOfProducts = String.valueOf(productNames.size());
                        String totalText = textTotal.getText().toString();
                        String currentDate = textDate.getText().toString();

                        // To Update or Save operations to Database According to InvoiceNumber
                        boolean result = database.updateBuyBill(
                                Integer.parseInt(countOfProducts),
                                totalOfEarnNet,
                                supplierName,
                                totalText,
                                InvoiceNumber,
                                currentDate,
                                notes,
                                paidMoney,
                                postpone_money,
                                paymentType
                        );

                        // The list quantities are added to stock only after the bill update
                        // succeeds. Together with the earlier subtraction, a line changed from 5
                        // to 8 on stock 20 ends at 20 − 5 + 8 = 23. When the update returns false,
                        // the old quantities stay subtracted and the new operation rows stay
                        // inserted.
                        if (result) {
                            AppUtils.showSavedMessage(DetailsBuyBill.this);
                            for (int i = 0; i < prices.size(); i++) {
                                // To UPdATE Quantity In Database
                                double newQuantity = database.getProductQuantity(productNames.get(i)) + Double.parseDouble(quantities.get(i));
                                database.updateProductQuantity(productNames.get(i), newQuantity);
                            }

                            /**
                             * Complete Purchase
                             * And Want To PRint Report Or Show It
                             */
                            showPrintPrompt(DetailsBuyBill.this, textInvoiceNumber.getText().toString(),
                                    paymentType, supplierName);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * To PUt VAlues In List View
     * To DiSPLAy Invoice Operation
     */
    private void refreshInvoiceItems() {
        // Plays the list sound when sound is enabled, then rebuilds the adapter from fresh array
        // copies of the three lists. The total is the sum of price times quantity over all lines:
        // prices 2.5 and 10 with quantities 4 and 1 give 10 + 10 = 20, shown through
        // NumberFormatter. The lists must have equal length, and non-numeric text throws
        // NumberFormatException.
        if (AppUtils.isSoundEnabled(getBaseContext()))
            soundPlayer.start();
        productNamesArray = new String[productNames.size()];
        productNamesArray = productNames.toArray(productNamesArray);

        pricesArray = new String[prices.size()];
        pricesArray = prices.toArray(pricesArray);

        quantitiesArray = new String[quantities.size()];
        quantitiesArray = quantities.toArray(quantitiesArray);

        itemsAdapter = new InvoiceItemsAdapter(DetailsBuyBill.this,
                productNamesArray,
                quantitiesArray,
                pricesArray);

        // A new adapter is set on each call rather than the old one being notified.
        invoiceItemsList.setAdapter(itemsAdapter);
        double total = 0;
        for (int i = 0; i < pricesArray.length; i++) {
            total += (Double.parseDouble(pricesArray[i]) * Double.parseDouble(quantitiesArray[i]));
        }
        textTotal.setText(String.valueOf(NumberFormatter.format(total)));
        // The count shown is the number of lines, not the sum of the quantities.
        textProductsCount.setText(String.valueOf(productNames.size()));
    }

    /**
     * Calls the superclass back handling directly, so the confirmation in this class's
     * onBackPressed is not shown again.
     */
    private void exitActivity(View v) {
        super.onBackPressed();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void setupSupplierSpinner(Spinner spinner) {
        // Rebuilt on every call: the list is cleared, a blank entry goes at index 0, then column 0
        // of each supplier row. The blank entry is what the update dialog treats as no supplier
        // chosen for a postponed payment.
        supplierNames.clear();
        String[][] supplierRows = database.getAllSuppliers();
        supplierNames.add("");
        for (String[] supplier : supplierRows) {
            supplierNames.add(supplier[0]);
        }
        // Drop-down rows are centred and the closed spinner text uses size 16; both overrides cast
        // the row view to TextView.
        supplierAdapter = new ArrayAdapter<String>(DetailsBuyBill.this, R.layout.my_spinner_style, supplierNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getDropDownView(position, convertView, parent);

                ((TextView) view).setGravity(Gravity.CENTER);

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextSize(16);
                return view;
            }
        };

        spinner.setAdapter(supplierAdapter);
    }

    /**
     * Print And Show Invoice
     */
    private void printInvoice(String invoiceNumber, String paymentType, String supplierName) {
        // Prints from the database, not from the lists in memory, so the printout shows the
        // invoice as last saved. The four per-line lists are local and shadow the activity fields
        // of the same names.
        Cursor billCursor = database.getBuyBillByInvoice(invoiceNumber);
        Cursor operationsCursor = database.getBuyOperationsByInvoice(invoiceNumber);

        ArrayList<String> productNames = new ArrayList<>();
        ArrayList<String> prices = new ArrayList<>();
        ArrayList<String> quantities = new ArrayList<>();
        ArrayList<String> totals = new ArrayList<>();

        operationsCursor.moveToFirst();
        while (!operationsCursor.isAfterLast()) {
            String nameProduct = operationsCursor.getString(operationsCursor.getColumnIndex("operitem"));
            String numberOfQuantity = operationsCursor.getString(operationsCursor.getColumnIndex("operquan"));
            String priceProduct = operationsCursor.getString(operationsCursor.getColumnIndex("operitemPRICE"));
            String totalPriceProduct = operationsCursor.getString(operationsCursor.getColumnIndex("opertotal"));

            productNames.add(nameProduct);
            quantities.add(numberOfQuantity);
            prices.add(priceProduct);
            totals.add(totalPriceProduct);

            operationsCursor.moveToNext();
        }
        operationsCursor.close();

        // Header amounts come from the stored bill columns Total, paid_money and postpone_money.
        String total = billCursor.getString(billCursor.getColumnIndex("Total"));
        String paid = billCursor.getString(billCursor.getColumnIndex("paid_money"));
        String postponed = billCursor.getString(billCursor.getColumnIndex("postpone_money"));
        billCursor.close();

        InvoicePrinter printer = new InvoicePrinter(paymentType, supplierName, total, paid, postponed, invoiceNumber, 2);
        printer.setItems(productNames, quantities, prices, totals);
        // The printed title is the purchase invoice string followed by the invoice number.
        printer.print(DetailsBuyBill.this, getString(R.string.purchase_invoice) + " " + invoiceNumber);
    }

    /**
     * To Show Dialog Have details of
     * Total Money And Type Payment
     * Of This Invoice And Comfirm To Save it
     */
    private void showUpdateInvoiceDialog() {
        // Confirmation dialog for resaving: it shows the total, the paid amount, the postponed
        // amount (paid minus total), notes, payment type and supplier, all prefilled from the
        // stored bill. Confirm validates and calls saveInvoice; dismiss closes without saving.
        final Dialog dialog = new Dialog(DetailsBuyBill.this);
        dialog.setContentView(R.layout.dialog_final_new_invoice);

        final String totalMoney = textTotal.getText().toString();

        TextView textViewTotal = (TextView) dialog.findViewById(R.id.total);
        textViewTotal.setText((String) totalMoney);

        final EditText paidMoneyEdit;
        final TextView postponeMoneyView = (TextView) dialog.findViewById(R.id.Postone_Money);
        final TextView notesView = (TextView) dialog.findViewById(R.id.et_Notes);

        paidMoneyEdit = (EditText) dialog.findViewById(R.id.et_PaidMoney);
        // Initial postponed value is minus the total, meaning nothing paid yet. The stored paid
        // money less the total, set a few lines later, replaces it.
        postponeMoneyView.setText("-" + NumberFormatter.format(Double.parseDouble(totalMoney)));

        RadioButton radioButtonPostpone;
        final RadioButton radioButtonCurrently;


        radioButtonCurrently = (RadioButton) dialog.findViewById(R.id.rd_Currently);
        radioButtonPostpone = (RadioButton) dialog.findViewById(R.id.rd_postPone);

        radioButtonCurrently.setChecked(true);
        radioButtonPostpone.setChecked(false);

        final Spinner supplierSpinner = (Spinner) dialog.findViewById(R.id.spinner_customer_salebill);
        setupSupplierSpinner(supplierSpinner);

        RadioButton payCurrentlyRadio = (RadioButton) dialog.findViewById(R.id.rd_Currently);
        RadioButton payPostponedRadio = (RadioButton) dialog.findViewById(R.id.rd_postPone);


        paidMoneyEdit.setText(this.paidMoney);
        // The stored paid amount replaces the initial text: paid 300 against a total of 500 shows
        // -200. A stored paid value that does not parse throws here, before the dialog is shown.
        postponeMoneyView.setText(NumberFormatter.format(Double.parseDouble(this.paidMoney) - Double.parseDouble(totalMoney)));
        notesView.setText(this.notes);

        // The stored type is compared with the currently string; any other value checks the
        // postponed button.
        if (paymentType.equals(getString(R.string.currently))) {
            payCurrentlyRadio.setChecked(true);
            payPostponedRadio.setChecked(false);
        } else {
            payCurrentlyRadio.setChecked(false);
            payPostponedRadio.setChecked(true);
        }

        // A stored supplier missing from the current supplier list is appended so it can still be
        // selected, and the adapter is told of the new entry.
        if (!supplierNames.contains(importerName)) {
            supplierNames.add(importerName);
            supplierAdapter.notifyDataSetChanged();
        }

        // Selects the stored supplier, which the step above guarantees is in the list.
        supplierSpinner.setSelection(supplierAdapter.getPosition(importerName));

        dialog.findViewById(R.id.btn_Add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment type is the text of the checked radio button, so the button labels
                // must equal the currently and postponed strings for the comparisons below to
                // match.
                RadioGroup radioType = (RadioGroup) dialog.findViewById(R.id.radio);
                int iD = radioType.getCheckedRadioButtonId();
                String paymentType = ((RadioButton) dialog.findViewById(iD)).getText().toString();

                String paidGiven = paidMoneyEdit.getText().toString().trim();
                final String postponedMoney = postponeMoneyView.getText().toString().trim();

                TextView editTextNotes = (TextView) dialog.findViewById(R.id.et_Notes);
                String Notes = editTextNotes.getText().toString().trim();

                if (TextUtils.isEmpty(Notes)) Notes = "";

                // An empty paid field means nothing paid, as the postponed amount shown while
                // typing already treats it.
                if (paidGiven.isEmpty()) paidGiven = "0";
                double paid = Double.parseDouble(paidGiven);
                double total = Double.parseDouble(totalMoney);

                // Falls back to the not_found string only when the spinner has no selected item.
                String supplierName = supplierSpinner.getSelectedItem() != null ? supplierSpinner.getSelectedItem().toString() : getString(R.string.not_found);

                // Rules: currently needs paid at least equal to the total, so paid 400 on a total
                // of 500 is refused. Postponed refuses paid equal to the total, since the
                // postponed amount would then be 0. Postponed also needs a supplier other than the
                // blank first entry.
                if (paymentType.equals(getString(R.string.currently)) && paid < total) {
                    paidMoneyEdit.requestFocus();
                    paidMoneyEdit.setError(getString(R.string.paid_smaller_total));
                } else if (paymentType.equals(getString(R.string.postponed)) && paid == total) {
                    paidMoneyEdit.requestFocus();
                    paidMoneyEdit.setError(getString(R.string.specify_invoice_cash));
                } else {
                    // With the blank supplier chosen, the spinner is opened and its shown row is
                    // marked red with the supplier label as a prompt, and the dialog stays open.
                    if (paymentType.equals(getString(R.string.postponed)) && supplierSpinner.getSelectedItem() != null && supplierSpinner.getSelectedItemPosition() == 0) {
                        supplierSpinner.performClick();
                        TextView selectedView = (TextView) supplierSpinner.getSelectedView();
                        selectedView.setError("");
                        selectedView.setTextColor(android.graphics.Color.RED);
                        selectedView.setText(getString(R.string.supplier));
                    } else {
                        // The postponed text is passed as shown, already formatted, and the dialog
                        // closes right after the call whether or not the save passed its own
                        // checks.
                        saveInvoice(paidGiven, postponedMoney, Notes, supplierName, paymentType);
                        dialog.dismiss();
                    }


                }
            }
        });

        paidMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes postponed = paid − total on each keystroke: paid 120 on a total of
                // 500 shows -380. When the field does not parse, as when it is empty or holds only
                // a minus sign, the view shows the total with a leading minus and without
                // formatting.
                try {
                    double paid = Double.parseDouble(paidMoneyEdit.getText().toString());
                    double total = Double.parseDouble(totalMoney);
                    double result = paid - total;
                    postponeMoneyView.setText("" + NumberFormatter.format(result));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TFRE", e.getMessage());
                    postponeMoneyView.setText("-" + totalMoney);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        dialog.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.tv_Customer_Or_Importer);
        textView.setText(getString(R.string.supplier));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Views of the most recently opened add-product dialog, assigned by showAddProductDialog and
     * written by the search, picker and scan handlers.
     */
    EditText editQuantity;
    EditText editPrice;
    AutoCompleteTextView editProductName;
    TextView textQuantityAvailable;
    TextView textPurchasePrice;
    TextView textSalePrice;

    public void showProductPicker() {
        // Lists all products in a dialog with a search box. Tapping a row opens a new add-product
        // dialog and fills it from that product; the picker closes only when the tapped name is
        // found in the database. Opens its own database handle, replacing the activity's.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_products_listview);

        ListView listview = (ListView) dialog.findViewById(R.id.listview);

        final EditText searchEditText = (EditText) dialog.findViewById(R.id.et_productnameListview);


        database = new MarketDatabase(getBaseContext());


        Products.ProductAdapter productAdapter = new Products.ProductAdapter(getBaseContext(), database.getAllProducts());
        listview.setAdapter(productAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The add dialog opens first so the shared fields point at its views before
                    // they are written.
                    showAddProductDialog();
                    // The product name is read from the tapped row's tv_productname view, not from
                    // the adapter data.
                    TextView productNameTextView = (TextView) view.findViewById(R.id.tv_productname);


                    Cursor productCursor = database.getProductCursor(productNameTextView.getText().toString());
                    if (productCursor.moveToFirst()) {
                        double salePrice = database.getProductEarn(productNameTextView.getText().toString());

                        editPrice.setText(String.valueOf(database.getProductPrice(productNameTextView.getText().toString())));
                        textSalePrice.setText(getString(R.string.sale_price) + " " + String.valueOf(salePrice));

                        editProductName.setText(productNameTextView.getText().toString());

                        editQuantity.setText("1");
                        editQuantity.requestFocus();

                        dialog.dismiss();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Products.ProductAdapter adapter;
                // Empty text restores the full list; otherwise searchProducts is queried. When
                // every returned row consists of exactly three nulls, which includes getting no
                // rows at all, the list is left as it was. Example: zero rows deep-equal an empty
                // array, so typing a name with no match keeps the previous list.
                if (searchEditText.getText().toString().equals("") || searchEditText.getText() == null) {
                    adapter = new Products.ProductAdapter(getBaseContext(), database.getAllProducts());
                    listview.setAdapter(adapter);
                } else {
                    String productName = searchEditText.getText().toString();
                    String[][] results;
                    if (!productName.equals("") && searchEditText.getText() != null) {
                        results = database.searchProducts(productName);
                        if (Arrays.deepEquals(results, new String[results.length][3])) {
                            return;
                        } else {
                            adapter = new Products.ProductAdapter(getBaseContext(), results);
                            listview.setAdapter(adapter);
                        }
                    } else {
                        adapter = new Products.ProductAdapter(getBaseContext(), database.getAllProducts());
                        listview.setAdapter(adapter);
                    }
                }
            }
        });

        dialog.findViewById(R.id.tv_Close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    public void btn_AddProductToBuyBill(View view) {
        // Counts stored products through a new database handle; with none, a toast appears instead
        // of the picker.
        int intNumberProducts = new MarketDatabase(getBaseContext()).getAllProducts().length;

        if (intNumberProducts <= 0) {
            Toast.makeText(getBaseContext(), getString(R.string.no_products), Toast.LENGTH_LONG).show();
            return;
        } else {
            showProductPicker();
        }
    }

    public void btn_Delete_BUYBill(View view) {
        showDeleteInvoiceDialog();
    }

    public void btn_OpenBarcode(View view) {
        // Marks that the scan result should open a new add dialog before filling it.
        addProductAfterScan = true;

        startBarcodeScan();
    }

    public void btn_UpdateBuyBill(View view) {
        // The update dialog opens only for a non-empty list; saveInvoice repeats the same
        // emptiness check.
        if (productNames.isEmpty()) {
            AppUtils.showMessage(DetailsBuyBill.this, getResources().getString(R.string.alert_empty_invoice));
        } else {
            showUpdateInvoiceDialog();
        }
    }

    public void img_BackListener(View view) {
        // Goes through the override, so a non-empty list asks for confirmation first.
        onBackPressed();
    }

    public void imv_ShowLAyoyoutDetails(View view) {
        toggleDetailsPanel();
    }

    public void toggleDetailsPanel() {
        // When shown, the panel slides right by the screen width over 800 ms and is set to GONE at
        // the end. When hidden, it is made visible first so its slide back to x 0 can be seen.
        if (topPanel.getVisibility() == View.VISIBLE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            topPanel.animate().translationY(0).translationX(width).setDuration(800).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topPanel.setVisibility(View.GONE);
                }
            });
        } else {
            topPanel.setVisibility(View.VISIBLE);
            topPanel.animate().translationY(0).translationX(0).setDuration(800).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    topPanel.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * Receives the result of the scan started by startBarcodeScan; parseActivityResult returns
     * null for other requests, which go to the superclass. A cancelled scan has null contents and
     * only logs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // retrieve scan result
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                Log.d("BarcodeScanner", "Cancelled scan " + scanningResult.getContents());
            } else {
                Log.d("BarcodeScanner", "Scanned");
                AppUtils.playSound(getBaseContext(), R.raw.barcode);

                String scanContent = scanningResult.getContents();
                // Looks up products whose barcode equals the scanned text; when none is found a
                // message appears and nothing changes.
                String[][] product = database.getProductsByBarcode(scanContent);
                if (product.length <= 0) {
                    AppUtils.showMessage(getBaseContext(), getString(R.string.product_not_found));
                    return;
                } else {
                    // Row columns as used here: 0 name, 1 available quantity, 2 sale price, 3
                    // purchase price. Only the first matching product is used.
                    String nameOfProduct = product[0][0];
                    String salePrice = product[0][2];

                    // The flag is cleared after use, so later scans from inside the dialog fill it
                    // instead of opening another. Without the flag, the fields of the most
                    // recently opened add dialog are filled.
                    if (addProductAfterScan) {
                        showAddProductDialog();
                        addProductAfterScan = false;
                    }

                    // The name is set first, which fires the dialog's watcher, and the row values
                    // then override its fields: the price box and the purchase label take column
                    // 3, the stock label column 1, the sale label column 2.
                    editProductName.setText(nameOfProduct);
                    editPrice.setText(product[0][3]);
                    textSalePrice.setText(getString(R.string.sale_price) + " " + salePrice);

                    String quantityAvailable = product[0][1];
                    String purchasePrice = product[0][3];
                    textQuantityAvailable.setText("" + quantityAvailable);
                    textPurchasePrice.setText("" + purchasePrice);


                    editQuantity.setText("1");
                    editQuantity.requestFocus();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with lines in the list asks for confirmation. An empty list, or none because the
        // invoice was not found, leaves at once.
        if (productNames != null && productNames.size() > 0)
            showFinishedInvoiceDialog();
        else
            super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before setupProductSearch and setupDatePicker use them,
        // and the date picker writes today's date before the stored bill date replaces it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_buy_bill_activity);


        textInvoiceNumber = (TextView) findViewById(R.id.tv_invoivenumber_detailsofbuybill);
        textDate = (TextView) findViewById(R.id.tv_date_detailsofbuybill);
        textTotal = (TextView) findViewById(R.id.tv_Total_detailsofbuybill);
        textProductsCount = (TextView) findViewById(R.id.tv_NumberProducts_detailsofbuybill);
        textCurrency = (TextView) findViewById(R.id.tv_Currency);
        productSearchView = (AutoCompleteTextView) findViewById(R.id.et_productname_salebill);

        topPanel = (LinearLayout) findViewById(R.id.topPanel);

        textDateCreated = (TextView) findViewById(R.id.tv_dateCreated);
        database = new MarketDatabase(this);

        // Sound played by refreshInvoiceItems on each list change when sound is enabled.
        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.multimedia1);

        setupProductSearch();
        setupDatePicker();


        invoiceItemsList = (ListView) findViewById(R.id.id_listview_detailsofbuybill);
        Button btnUpdateOrInsertInvoice = (Button) findViewById(R.id.btn_Update_detailsofbuybill);
        Button btnDeleteInvoice = (Button) findViewById(R.id.btn_delete_detailsofbuybill);
        database = new MarketDatabase(this);

        // The invoice number comes from the launching intent under "InvoiceNumber". If no bill
        // matches, the lists are not created and later list use, except back, will fail.
        invoiceNumber = getIntent().getStringExtra("InvoiceNumber");

        textInvoiceNumber.setText(invoiceNumber);

        // Header row of the bill; when found, its stored total and product count are shown as
        // stored rather than recomputed.
        invoiceCursor = database.getBuyBillByInvoice(invoiceNumber);

        if (invoiceCursor.moveToFirst()) {


            String currentdate = invoiceCursor.getString(invoiceCursor.getColumnIndex("currentdate"));
            textDate.setText(currentdate);

            String dateCreated = invoiceCursor.getString(invoiceCursor.getColumnIndex("mydatetime"));
            textDateCreated.setText(getString(R.string.date_created) + dateCreated);

            String TotalFromBill = invoiceCursor.getString(invoiceCursor.getColumnIndex("Total"));
            textTotal.setText(TotalFromBill);

            String ProductsCount = invoiceCursor.getString(invoiceCursor.getColumnIndex("productscounts"));
            textProductsCount.setText(ProductsCount);

            paidMoney = invoiceCursor.getString(invoiceCursor.getColumnIndex("paid_money"));
            postponedMoney = invoiceCursor.getString(invoiceCursor.getColumnIndex("postpone_money"));
            paymentType = invoiceCursor.getString(invoiceCursor.getColumnIndex("type"));
            notes = invoiceCursor.getString(invoiceCursor.getColumnIndex("notes"));
            importerName = invoiceCursor.getString(invoiceCursor.getColumnIndex("name_importer"));


            // Get All Operations To CHosen invoice
            // To Display In PRoduct List View
            Cursor operationsCursor = database.getBuyOperationsByInvoice(invoiceNumber);


            // The three lists are filled in step from operitem, operquan and operitemPRICE, so
            // index i refers to the same operation in each.
            productNames = new ArrayList<String>();
            prices = new ArrayList<String>();
            quantities = new ArrayList<String>();


            operationsCursor.moveToFirst();
            while (!operationsCursor.isAfterLast()) {
                String itemName = operationsCursor.getString(operationsCursor.getColumnIndex("operitem"));
                String itemQuantity = operationsCursor.getString(operationsCursor.getColumnIndex("operquan"));
                String itemPrice = operationsCursor.getString(operationsCursor.getColumnIndex("operitemPRICE"));

                productNames.add(itemName);
                quantities.add(itemQuantity);
                prices.add(itemPrice);

                operationsCursor.moveToNext();
            }

            // Same array copy as in refreshInvoiceItems, done here without the sound and without
            // recomputing, so the stored total stays on screen.
            productNamesArray = new String[productNames.size()];
            productNamesArray = productNames.toArray(productNamesArray);

            pricesArray = new String[prices.size()];
            pricesArray = prices.toArray(pricesArray);

            quantitiesArray = new String[quantities.size()];
            quantitiesArray = quantities.toArray(quantitiesArray);

            itemsAdapter = new InvoiceItemsAdapter(this,
                    productNamesArray,
                    quantitiesArray,
                    pricesArray);

            invoiceItemsList.setAdapter(itemsAdapter);

        } else {
            AppUtils.showMessage(DetailsBuyBill.this, getString(R.string.invoice_not_found));
        }


        // Tapping a line opens an edit dialog for that index. Update requires quantity and price
        // to be non-empty and above zero and the product to still exist, then replaces the entries
        // at that index and redraws; delete removes the index from all three lists. All changes
        // stay in memory until saved.
        invoiceItemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogAddProductInvoice = inflater.inflate(R.layout.dialog_updateproduct_invoice, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailsBuyBill.this);
                final AlertDialog alertDialog = builder.create();
                final String productName = productNames.get(position);
                TextView textNameProduct = dialogAddProductInvoice.findViewById(R.id.tv_productname_dialog);
                textNameProduct.setText(productName);

                //To set QUantity To Product OR Update or MOdify it

                final EditText newQuantity = (EditText) dialogAddProductInvoice.findViewById(R.id.et_quantity_salebill);
                newQuantity.setText(quantities.get(position));

                final EditText newPrice = (EditText) dialogAddProductInvoice.findViewById(R.id.et_price_salebill);
                newPrice.setText(prices.get(position));

                TextView salePriceView = (TextView) dialogAddProductInvoice.findViewById(R.id.tv_priceofproduct_addproduct);
                // Shows the product's getProductEarn value, which serves as its sale price.
                salePriceView.setText(String.valueOf(database.getProductEarn(productName)));


                Button btnUpdate = (Button) dialogAddProductInvoice.findViewById(R.id.btn_update_product_in_invoive);
                btnUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String quantity = newQuantity.getText().toString();
                        String price = newPrice.getText().toString();
                        // An empty, zero or negative quantity sets the error and falls through to
                        // the focus request at the end, while the price failures return after
                        // focusing the price box.
                        if (!quantity.equals("") && newQuantity.getText() != null) {
                            if (!price.equals("") && newPrice.getText() != null) {
                                if (Double.parseDouble(quantity) > 0) {
                                    if (Double.parseDouble(price) > 0) {
                                        Cursor CursorForCheckQuantityAvailable = database.getProductCursor(productName);
                                        if (CursorForCheckQuantityAvailable.moveToFirst()) {
                                            // Only the quantity and price at this position change;
                                            // the name stays, so a line cannot be renamed here.
                                            quantities.set(position, quantity);
                                            prices.set(position, price);
                                            alertDialog.dismiss();
                                            refreshInvoiceItems();
                                            return;
                                        } else {
                                            Toast.makeText(getBaseContext(), getString(R.string.product_not_found), Toast.LENGTH_SHORT).show();
                                            textNameProduct.setError(getString(R.string.product_not_found));
                                            return;
                                        }
                                    } else {
                                        newPrice.setError(getString(R.string.price));
                                        newPrice.requestFocus();
                                        return;
                                    }
                                } else {
                                    newQuantity.setError(getString(R.string.quantity));
                                }
                            } else {
                                newPrice.setError(getString(R.string.price));
                                newPrice.requestFocus();
                                return;
                            }
                        } else {
                            newQuantity.setError(getString(R.string.quantity));
                        }
                        newQuantity.requestFocus();
                    }
                });

                ((Button) dialogAddProductInvoice.findViewById(R.id.btn_lose_salebill)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                Button deleteProduct = (Button) dialogAddProductInvoice.findViewById(R.id.btn_delete_product);
                deleteProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the same index from all three lists keeps them aligned; later
                        // lines shift down by one.
                        productNames.remove(position);
                        quantities.remove(position);
                        prices.remove(position);
                        alertDialog.dismiss();
                        refreshInvoiceItems();
                    }
                });

                Button plusQuantity = (Button) dialogAddProductInvoice.findViewById(R.id.btn_plusQuantity);
                plusQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plus turns an empty box into 1 and otherwise adds one, shown as a double
                        // such as 3.0.
                        if (newQuantity.getText().toString().trim().equals(""))
                            newQuantity.setText("1");
                        else {
                            double quantity = Double.parseDouble(newQuantity.getText().toString()) + 1;
                            newQuantity.setText(String.valueOf(quantity));
                        }

                    }
                });

                Button minusQuantity = (Button) dialogAddProductInvoice.findViewById(R.id.btn_MinusQuantity);
                minusQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Minus lowers only values above 1; an empty box is left alone.
                        if (!newQuantity.getText().toString().trim().equals("")) {
                            double quantity = Double.parseDouble(newQuantity.getText().toString());

                            if (quantity > 1) {
                                newQuantity.setText(String.valueOf(quantity - 1));
                            }
                        }
                    }
                });

                alertDialog.setView(dialogAddProductInvoice);


                // Not cancelable, so only the dialog's own buttons close it.
                alertDialog.setCancelable(false);

                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // The quantity text is selected so typing replaces it.
                newQuantity.selectAll();
                alertDialog.show();
            }

        });

        /**
         * TO Retrieve Saved Instance
         */
        if (savedInstanceState != null) {
            try {
                // Restored lists replace those loaded from the database, so unsaved edits survive
                // rotation; the keys must match those in onSaveInstanceState. refreshInvoiceItems
                // then recomputes the total from the restored lines, and any exception is printed
                // and ignored.
                productNames = savedInstanceState.getStringArrayList("com/inventory/atdev/presentation/activities/products");
                prices = savedInstanceState.getStringArrayList("prices");
                quantities = savedInstanceState.getStringArrayList("quantities");
                refreshInvoiceItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The currency label text comes from CurrencyProvider.
        CurrencyProvider currencyProvider = new CurrencyProvider(DetailsBuyBill.this);
        String currency = currencyProvider.getCurrency();

        textCurrency.setText(currency);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Prints only when the first result is granted and the request code is 1, using the values
        // stored before the request; a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permissiontestat", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (requestCode == 1)
                printInvoice(pendingInvoiceNumber, paymentType, pendingSupplierName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the activity comes back to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Maintain Data in rotation the phone
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the three lists under the keys onCreate reads back; a null list, as when the bill
        // was not found, is stored and restored as null.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putStringArrayList("com/inventory/atdev/presentation/activities/products", productNames);
        savedInstanceState.putStringArrayList("prices", prices);
        savedInstanceState.putStringArrayList("quantities", quantities);
    }
}
