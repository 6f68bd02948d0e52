/*
 * Runs the screen that builds a sale invoice, records it in MarketDatabase and offers to print it.
 * Products reach the invoice through the search box, the full product list or a barcode scan. Each
 * path opens the add-product dialog and fills it, and a valid entry is appended to three
 * index-aligned lists of names, quantities and prices, from which refreshInvoiceList rebuilds the
 * list view, the total and the item count. Saving goes through the payment dialog's checks, then
 * saveSaleBill writes the operations and the bill, reduces stock, resets the invoice and asks
 * about printing, which may first wait for a storage permission result. The three lists are put
 * into the saved instance state and read back in onCreate.
 */
package com.inventory.atdev.presentation.activities.salebill;

import common.AppUtils;
import common.BaseActivity;
import common.InvoiceItemsAdapter;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.products.Products;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import app.data.AppClock;
import app.data.MarketDatabase;
import app.data.NumberFormatter;

import ads.AdManager;

import printing.InvoicePrinter;

import printer.BluetoothPrinterHelper;
import currency.CurrencyProvider;

public class AddSaleBill extends BaseActivity {
    TextView invoiceNumberText, dateText, totalText, currencyText, productCountText;
    /**
     * Three parallel lists in which index i of each describes the same invoice line, so every add,
     * set and remove must touch all three at the same index. Quantities and prices are kept as
     * text and parsed with Double.parseDouble whenever totals are computed. Names stay unique,
     * because both add paths refuse a name that is already on the invoice.
     */
    ArrayList<String> productNames, productQuantities, productPrices;
    private ListView itemsListView;
    MarketDatabase salesDatabase;
    /**
     * Array copies of the three lists, rebuilt on every refresh and handed to the adapter; between
     * refreshes they hold the state of the last refresh only.
     */
    String[] productNameArray, quantityArray, priceArray;
    InvoiceItemsAdapter itemsAdapter;
    /**
     * productNameEdit, together with the quantity, price and three info text fields declared
     * below, points into the most recently opened add-product dialog and is reassigned each time
     * showAddProductDialog runs, so callers must open that dialog before writing to these fields.
     * productSearchView is the search box on the main layout.
     */
    AutoCompleteTextView productSearchView, productNameEdit;
    LinearLayout topPanel;
    /**
     * Created once in onCreate and played by refreshInvoiceList when sound is enabled, so no
     * refresh may run before it exists.
     */
    MediaPlayer mediaPlayer;
    EditText quantityEdit, priceEdit;
    TextView availableQuantityText, purchasePriceText, salePriceText;
    /**
     * Arguments of a print request kept while the storage permission dialog is open, and read back
     * by onRequestPermissionsResult once permission is granted.
     */
    String pendingInvoiceNumber, pendingPaymentType, pendingCustomerName;
    /**
     * Plays the scan sound first, then appends the line to all three lists and refreshes the view.
     * If the name is already on the invoice, only a toast is shown and the lists do not change.
     */
    private void addProductToInvoice(String productName, String productQuantity, String productPrice) {
        // add this product to the list

        AppUtils.playSound(getBaseContext(), R.raw.barcode);

        if (productNames.contains(productName)) {
            Toast.makeText(this, productName + "   " + getString(R.string.alert_existed_product_in_invoice), Toast.LENGTH_LONG).show();

        } else {
            productNames.add(productName);
            productQuantities.add(productQuantity);
            productPrices.add(productPrice);

            refreshInvoiceList();

        }


    }

    /**
     * Writes one sale operation per invoice line, then the bill, then reduces stock. For each line
     * the operation total is price times quantity, its earning is (sale price minus purchase
     * price) times quantity, and the purchase cost is summed across lines. The bill's earning is
     * the paid money minus that summed cost. Example: 2 at 10 bought at 6 and 1 at 5 bought at 3
     * give operation totals 20 and 5, earnings 8 and 2 and a cost of 15; with 25 paid, the bill
     * earning is 10.
     */
    private void saveSaleBill(final String paidMoney, final String postponeMoney, final String paymentMethodType, final String notes, final String customerName, final double discount) {

        // An empty invoice saves nothing and only shows a toast.
        if (productNames.isEmpty()) {
            Toast.makeText(AddSaleBill.this, getString(R.string.add_product), Toast.LENGTH_LONG).show();
            return;
        }

        double totalPricePurchase = 0;
        // Filled from the invoice number text inside the loop and later passed to the bill and to
        // the print dialog, so it has to be read before resetInvoice replaces that text.
        String invoiceNumberId = "";
        // loop through all products and save them to the database
        for (int i = 0; i < productPrices.size(); i++) {
            // first, get the product from list of all products
            String productName = productNames.get(i);
            double quantity = Double.parseDouble(productQuantities.get(i));
            double price = Double.parseDouble(productPrices.get(i));

            invoiceNumberId = invoiceNumberText.getText().toString();

            // save this product to the database as a sale operation
            double totalOper = price * quantity;
            Log.d("operations", "TotalOper : price : " + price + " qaun " + quantity + " = " + totalOper);

            // The purchase price comes from the database at save time, not from anything shown in
            // the dialog.
            double purchasePrice = salesDatabase.getProductPrice(productName);
            double Earn = price - purchasePrice;
            Log.d("operations", "Earn Oper " + i + " : " + Earn);

            totalPricePurchase += purchasePrice * quantity;
            Log.d("operations", "totalPricePurchase Oper " + i + " : " + totalPricePurchase);


            double totalEarn = Earn * quantity;
            Log.d("operations", "Total Earn of Oper" + i + " : " + totalEarn);

            // One row per line holding invoice id, name, quantity, line total, unit price,
            // earning, customer and payment type; a false return is not reported to the user.
            if (salesDatabase.insertSaleOperation(invoiceNumberId, productName, quantity, totalOper, price, totalEarn, customerName, paymentMethodType)) {

                Log.d("operations", "Inserted Successfully " + i);
            }

        }

        // save the sale bill to the database

        int operationsNumber = productNames.size();

        // now save the invoice to the database
        String total = totalText.getText().toString();
        String date = dateText.getText().toString();

        // paidMoney must parse as a number; showFinalInvoiceDialog turns an empty paid field into
        // "0" before calling here.
        double totalEarnAfterPaid = Double.parseDouble(paidMoney) - totalPricePurchase;
        Log.d("operations", "totalEarnAfterPaid : " + totalEarnAfterPaid);

        // Stock reduction, the reset and the print prompt happen only when the bill insert returns
        // a positive id; the operation rows above have already been written by then.
        if (salesDatabase.insertSaleBill(operationsNumber, totalEarnAfterPaid, customerName, total, invoiceNumberId, date, notes, paidMoney, postponeMoney, discount, paymentMethodType) > 0) {
            Log.d("operations", "SaleBill Inserted Successfully with Total Earn " + totalEarnAfterPaid);
            AppUtils.showSavedMessage(getBaseContext());

            // now update all the products and quantities to the database
            for (int i = 0; i < productPrices.size(); i++) {
                // New stock is the stored quantity minus the sold quantity, for example 12 in
                // stock with 2 sold stores 10. Stock was checked against the entered quantity when
                // each line was added or edited, not here.
                double productAvailableQuantity = salesDatabase.getProductQuantity(productNames.get(i));
                productAvailableQuantity = productAvailableQuantity - Double.parseDouble(productQuantities.get(i));
                if (salesDatabase.updateProductQuantity(productNames.get(i), productAvailableQuantity))
                    Log.d("operations", "Updated QUantity Successfully of " + productNames.get(i));
            }
            // now reset the list to have zero products and empty invoice
            resetInvoice();
            // show a dialog box to confirm if user wants to print this invoice

            showPrintConfirmDialog(AddSaleBill.this, invoiceNumberId, paymentMethodType, customerName);
        }
    }


    /**
     * Shown by onBackPressed while the invoice still has items. The finish button calls the
     * superclass onBackPressed directly and skips this class's override, so leaving does not
     * reopen this dialog; closing the dialog keeps the invoice as it is.
     */
    private void showFinishDialog() {
        final Dialog finishInvoiceDialog = new Dialog(AddSaleBill.this);
        finishInvoiceDialog.setContentView(R.layout.popup_dialog_positive);

        final TextView invoiceMsg = finishInvoiceDialog.findViewById(R.id.tv_address);
        invoiceMsg.setText(getString(R.string.invoice));

        Button finishButton = finishInvoiceDialog.findViewById(R.id.id_cancel);
        finishButton.setText(getString(R.string.finish));

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSaleBill.super.onBackPressed();
            }
        });


        // close button click event
        finishInvoiceDialog.findViewById(R.id.imgv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishInvoiceDialog.dismiss();
            }
        });

        finishInvoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        finishInvoiceDialog.show();

    }


    /**
     * Builds a fresh add-product dialog and reassigns the shared edit and text fields to its
     * views, which is why callers open it first and fill the fields afterwards. One click listener
     * serves update, close, plus and minus. Update validates and adds, plus and minus change the
     * quantity and return, and any path that does not return ends in dismiss, so close dismisses
     * and a successful add also closes the dialog.
     */
    private void showAddProductDialog() {
        // custom dialog to add a product to the invoice

        final Dialog productDialog = new Dialog(AddSaleBill.this);
        productDialog.setContentView(R.layout.dialog_add_product_to_invoice);

        RelativeLayout productDetailsLayout = productDialog.findViewById(R.id.tvT1);
        // The area showing stock and purchase price is hidden when the app setting asks for it.
        if (AppUtils.isProductDetailsHidden(AddSaleBill.this))
            productDetailsLayout.setVisibility(View.GONE);
        else
            productDetailsLayout.setVisibility(View.VISIBLE);


        // A database helper local to this dialog and captured by its listeners; it shadows the
        // activity's field of the same name.
        final MarketDatabase salesDatabase = new MarketDatabase(getBaseContext());


        productNameEdit = productDialog.findViewById(R.id.et_productname_salebill);
        quantityEdit = productDialog.findViewById(R.id.et_quantity_salebill);
        priceEdit = productDialog.findViewById(R.id.et_price_salebill);

        availableQuantityText = productDialog.findViewById(R.id.tvQuantityAvailable);
        purchasePriceText = productDialog.findViewById(R.id.tvPurchasePrice);
        salePriceText = productDialog.findViewById(R.id.tv_priceofproduct_addproduct);

        Button updateButton = productDialog.findViewById(R.id.btn_update_product_in_invoive);
        final Button closeButton = productDialog.findViewById(R.id.btn_close_salebill);

        // barcode scanner button
        productDialog.findViewById(R.id.imv_BArcodeScanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startBarcodeScan();
            }
        });


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order name, quantity, price. The first empty field gets an
                // error mark and focus, and the dialog stays open.
                if (view.getId() == R.id.btn_update_product_in_invoive) {

                    String productName = productNameEdit.getText().toString();
                    String productQuantity = quantityEdit.getText().toString();
                    String productPrice = priceEdit.getText().toString();


                    if (productName.equals("") || productNameEdit.getText() == null) {
                        Toast.makeText(getBaseContext(), getString(R.string.product_name), Toast.LENGTH_SHORT).show();
                        productNameEdit.setError("");

                        productNameEdit.requestFocus();
                        return;
                    }
                    if (productQuantity.equals("") || quantityEdit.getText() == null) {
                        Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                        quantityEdit.setError("");

                        quantityEdit.requestFocus();
                        return;
                    }
                    if (productPrice.equals("") || priceEdit.getText() == null) {
                        Toast.makeText(getBaseContext(), getString(R.string.price), Toast.LENGTH_SHORT).show();
                        priceEdit.setError("");

                        priceEdit.requestFocus();
                        return;
                    }


                    // check if product exists in database

                    if (!salesDatabase.getProductCursor(productName).moveToFirst()) {
                        // product does not exist in database
                        Toast.makeText(getBaseContext(), getString(R.string.products_out_of_stock), Toast.LENGTH_SHORT).show();
                        productNameEdit.setError("");

                        return;

                    } else {
                        Log.d("addproduct", "Product is EXisted");

                        // next, check if this product has enough quantity available to sell


                        double existingQuantityFromStore = salesDatabase.getProductQuantity(productName);
                        // Stock is read by name and compared with the parsed quantity. Zero or
                        // negative quantities are refused first; then, for example, 5 in stock
                        // accepts 5 and refuses 6.
                        double filledQuantity = Double.parseDouble(productQuantity);

                        if (filledQuantity <= 0) {
                            // adding amount at least 1
                            Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();

                            return;
                        }
                        if (!(existingQuantityFromStore >= filledQuantity)) {
                            Toast.makeText(getBaseContext(), getString(R.string.quantity_not_available), Toast.LENGTH_SHORT).show();
                            quantityEdit.setError("");

                            return;

                        }

                        Log.d("addproduct", "EXistedQUantity >= quantity");

                        // now every thing is going well, add this product to list
                        if (productNames.contains(productName)) {
                            // A name already on the invoice is refused here and its text is
                            // selected so another can be typed; the dialog stays open.
                            Toast.makeText(getBaseContext(), productName + "  " + getString(R.string.alert_existed_product_in_invoice), Toast.LENGTH_LONG).show();
                            productNameEdit.setError(getString(R.string.alert_existed_product_in_invoice));

                            productNameEdit.requestFocus();
                            productNameEdit.selectAll();
                            return;

                        }


                        // After this call the listener leaves the if chain and reaches
                        // productDialog.dismiss at the end.
                        addProductToInvoice(productName, productQuantity, productPrice);

                    }


                } else if (view.getId() == R.id.btn_plusQuantity) {
                    // add 1 to the quantity of this product

                    if (quantityEdit.getText().toString().equals("") || quantityEdit.getText() == null)
                        return;
                    // Plus adds 1 to whatever is typed and writes the value back in double form,
                    // so "1" becomes "2.0".
                    double newValue = Double.parseDouble(quantityEdit.getText().toString());
                    newValue += 1;
                    quantityEdit.setText(String.valueOf(newValue));
                    return;


                } else if (view.getId() == R.id.btn_MinusQuantity) {
                    // remove 1 from the quantity of this product
                    if (quantityEdit.getText().toString().equals("") || quantityEdit.getText() == null)
                        return;
                    double newValue = Double.parseDouble(quantityEdit.getText().toString());
                    // Minus stops at 1 or below: 2.0 becomes 1.0, and a further press leaves 1.0
                    // unchanged.
                    if (!(newValue > 1))
                        return;

                    newValue -= 1;
                    quantityEdit.setText(String.valueOf(newValue));
                    return;

                }

                // Reached by the close button and by a successful update; every validation failure
                // and the plus and minus branches return before this line.
                productDialog.dismiss();
            }
        };


        // capture close button action
        closeButton.setOnClickListener(listener);

        updateButton.setOnClickListener(listener);

        // autocomplete the product name edit text with existing products
        ArrayList<String> allProductsNames = salesDatabase.getProductNames();

        // Autocomplete suggestions come from the product names read once when this dialog opens.
        ArrayAdapter<String> allProductsAdapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, allProductsNames);
        productNameEdit.setAdapter(allProductsAdapter);

        productNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including setText calls from the search, product list and
                // barcode paths. When the text exactly names a product (the cursor has a first
                // row), it fills stock and purchase price, puts the value from getProductEarn into
                // the price field and resets the quantity to 1. A partial name leaves all fields
                // unchanged.
                final String editTextProductName = productNameEdit.getText().toString();
                Cursor productCursor = salesDatabase.getProductCursor(editTextProductName);


                if (productCursor.moveToFirst()) {
                    double salePrice = salesDatabase.getProductEarn(editTextProductName);
                    double productQuantity = productCursor.getDouble(productCursor.getColumnIndex("quantity_product"));
                    double purchasePrice = productCursor.getDouble(productCursor.getColumnIndex("price_product"));

                    availableQuantityText.setText("" + productQuantity);
                    purchasePriceText.setText("" + purchasePrice);

                    priceEdit.setText(String.valueOf(salePrice));
                    salePriceText.setText("سعر البيع : " + salePrice);

                    quantityEdit.setText("1");
                    quantityEdit.requestFocus();
                }
                // The cursor is closed whether or not a row was found.
                productCursor.close();
            }

        });
        Button plusBtn = productDialog.findViewById(R.id.btn_plusQuantity);
        Button minusBtn = productDialog.findViewById(R.id.btn_MinusQuantity);

        plusBtn.setOnClickListener(listener);
        minusBtn.setOnClickListener(listener);

        // Opens the full product list. Picking a product there opens another add-product dialog on
        // top of this one, and the shared fields then point to that new dialog.
        productDialog.findViewById(R.id.imv_AddPlusProducts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductsDialog();
            }
        });

        Spinner customerSpinner = productDialog.findViewById(R.id.spinner_customer_salebill);


        productDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        productDialog.show();
    }


    /**
     * On Android 6.0 and later, checks both storage permissions before printing. If either is
     * missing, printing is put off until the permission result arrives; otherwise, and on older
     * versions, it prints at once.
     */
    private void checkPermissionAndPrint(String invoiceNumber, String paymentType, String customerName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android M Permission check

            try {
                // Calls StrictMode's disableDeathOnFileUriExposure through reflection; any failure
                // is printed and ignored, and the permission check still runs.
                Method disableDeathOnFileUriExposure = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                disableDeathOnFileUriExposure.invoke(null);
                Log.d("permissiontestat", "disableDeathOnFileUriExposure");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Stored so that onRequestPermissionsResult can repeat this print with the same
                // arguments.
                pendingInvoiceNumber = invoiceNumber;
                pendingPaymentType = paymentType;
                pendingCustomerName = customerName;
                Log.v("permissiontestat", "Permission is revoked");
                // Only write permission is requested. Request code 1 is what
                // onRequestPermissionsResult tests before printing.
                ActivityCompat.requestPermissions(AddSaleBill.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            } else { // permissions already granted
                Log.v("permissiontestat", "Permissions is granted");
                printInvoice(invoiceNumber, paymentType, customerName);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permissiontestat", "Permission is granted");
            printInvoice(invoiceNumber, paymentType, customerName);
        }
    }


    /**
     * Recreates the activity's database helper and attaches all product names to the main search
     * box as suggestions.
     */
    private void setupProductSearch() {
        // get all products and put them into the search list
        salesDatabase = new MarketDatabase(getBaseContext());

        ArrayList<String> allProductsNames = salesDatabase.getProductNames();

        ArrayAdapter<String> allProductsAdapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, allProductsNames);
        productSearchView.setAdapter(allProductsAdapter);

        // What to do when user clicks on a specific searched product from the list
        productSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name is read into a local before the box is cleared, because clearing the
                // box runs this watcher again with empty text.
                final String editTextProductName = productSearchView.getText().toString();
                Cursor productCursor = salesDatabase.getProductCursor(editTextProductName);


                // Only an exact product match acts: the search box is emptied, a new add-product
                // dialog opens, and its name, price and quantity of 1 are set. Setting the name
                // also runs that dialog's own watcher, which fills in stock and purchase price.
                if (productCursor.moveToFirst()) {
                    productSearchView.setText("");

                    // Product found, open the add product dialog filled with it
                    showAddProductDialog();

                    double salePrice = salesDatabase.getProductEarn(editTextProductName);

                    productNameEdit.setText(editTextProductName);
                    priceEdit.setText(String.valueOf(salePrice));
                    salePriceText.setText(getString(R.string.sale_price) + " " + salePrice);


                    quantityEdit.setText("1");
                    quantityEdit.requestFocus();
                }
                productCursor.close();
            }

        });
    }

    /**
     * Today's date is shown at start. The picker always opens at that same starting date, because
     * the captured year, month and day are not updated by later choices.
     */
    private void setupDatePicker() {
        // current date
        Calendar mCalendar = Calendar.getInstance();
        final int year = mCalendar.get(Calendar.YEAR);
        final int month = mCalendar.get(Calendar.MONTH);
        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // DatePicker months are zero-based, so 1 is added for display. For example, Calendar.MONTH
        // 0 shows as 2024-01-05. The numbers are zero-padded.
        dateText.setText(AppClock.INSTANCE.formatDate(year, month, day));

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(
                        AddSaleBill.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        dateSetListener,
                        year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });

        // Assigned after the click listener is installed; the click reads this field only when it
        // happens, so the listener exists by then.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                dateText.setText(AppClock.INSTANCE.formatDate(year, month, day));
            }
        };
    }

    private DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * btn_Show acts as the yes button and leads to the permission check and printing, while
     * btn_Print acts as no and only closes. The dialog is dismissed before printing starts.
     */
    private void showPrintConfirmDialog(final Context context, final String invoiceNumber, final String paymentType, final String customerName) {
        final Dialog confirmDialog = new Dialog(context);
        confirmDialog.setContentView(R.layout.dialog_print_invoice);

        final TextView invoiceMsg = confirmDialog.findViewById(R.id.tv_address);
        invoiceMsg.setText(getString(R.string.invoice_saved_by_number) + " " + invoiceNumber + "  " + getString(R.string.want_print));

        TextView yesBtn = confirmDialog.findViewById(R.id.btn_Show);
        yesBtn.setText(getString(R.string.yes));

        confirmDialog.findViewById(R.id.btn_Show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // continue to print the invoice
                confirmDialog.dismiss();

                checkPermissionAndPrint(invoiceNumber, paymentType, customerName);
            }
        });

        TextView noBtn = confirmDialog.findViewById(R.id.btn_Print);
        noBtn.setText(getString(R.string.no));


        confirmDialog.findViewById(R.id.btn_Print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dont print
                confirmDialog.dismiss();
            }
        });

        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        confirmDialog.show();

    }


    /**
     * Launches the ZXing scanner for all barcode formats on camera 0, with its own beep off
     * (onActivityResult plays the app's sound instead), the barcode image kept and rotation
     * allowed. The result comes back through onActivityResult.
     */
    private void startBarcodeScan() {
        // Barcode section
        IntentIntegrator integrator = new IntentIntegrator(AddSaleBill.this);

        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getResources().getString(R.string.barcode_instruction));
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /**
     * Rebuilds the adapter from array copies of the three lists instead of updating it in place,
     * then recomputes the total as the sum of price times quantity. Example: prices "10" and "5"
     * with quantities "2" and "1" give 25. An empty invoice shows a total of 0 and a count of 0.
     */
    private void refreshInvoiceList() {
        // The sound plays on every refresh when enabled, including after deletes and resets.
        if (AppUtils.isSoundEnabled(getBaseContext()))
            mediaPlayer.start();
        // Now everything is ready, refresh list here
        productNameArray = new String[productNames.size()];
        productNameArray = productNames.toArray(productNameArray);
        quantityArray = new String[productQuantities.size()];
        quantityArray = productQuantities.toArray(quantityArray);
        priceArray = new String[productPrices.size()];
        priceArray = productPrices.toArray(priceArray);

        itemsAdapter = new InvoiceItemsAdapter(AddSaleBill.this, productNameArray, quantityArray, priceArray);
        itemsListView.setAdapter(itemsAdapter);

        // calculate new total


        double total = 0;
        for (int i = 0; i < priceArray.length; i++) {
            total += Double.parseDouble(priceArray[i]) * Double.parseDouble(quantityArray[i]);
        }
        totalText.setText(String.valueOf(NumberFormatter.format(total)));
        productCountText.setText(String.valueOf(productNames.size()));
    }

    /**
     * Empties the three lists and refreshes, so the view shows no items and a zero total, then
     * shows the next invoice number from the database. saveSaleBill calls this only after reading
     * everything it needs.
     */
    private void resetInvoice() {

        productNames.clear();
        productQuantities.clear();
        productPrices.clear();

        refreshInvoiceList();

        // get and set the new invoice number
        int invoiceNumber = salesDatabase.getNextSaleInvoiceNumber();
        invoiceNumberText.setText(String.valueOf(invoiceNumber));
    }

    /**
     * The first spinner entry is an empty name, so no customer is chosen by default; each row from
     * getAllCustomers adds its first column. Drop-down rows are centered, and the closed spinner
     * shows text at size 16.
     */
    private void setupCustomerSpinner(Spinner customerSpinner) {
        final String[][] customerRows = salesDatabase.getAllCustomers();

        final ArrayList<String> customers = new ArrayList<>();
        customers.clear();

        customers.add("");

        for (String[] customer : customerRows) {
            customers.add(customer[0]);
        }


        customerSpinner.setAdapter(new ArrayAdapter<String>(AddSaleBill.this, R.layout.my_spinner_style, customers) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView tv = (TextView) view;
                tv.setTextSize(16);
                return view;
            }
        });
    }

    /**
     * Reads the saved bill and its operations back by invoice number, so it prints what was
     * stored, not the on-screen lists, which resetInvoice has already cleared. Each operation row
     * adds its name, quantity, unit price and line total at the same index of four lists.
     */
    private void printInvoice(String invoiceNumber, String paymentType, String customerName) {


        // get all information about this invoice and create an InvoicePrinter object from these information
        // now begin to print
        Cursor invoiceBillCursor = salesDatabase.getSaleBillByInvoice(invoiceNumber);
        Cursor invoiceItemsCursor = salesDatabase.getSaleOperationsByInvoice(invoiceNumber);
        ArrayList<String> ItemsObjects = new ArrayList<>();
        ArrayList<String> ItemsPriceArray = new ArrayList<>();
        ArrayList<String> ItemsQuantityArray = new ArrayList<>();
        ArrayList<String> ItemsTotalArray = new ArrayList<>();
        // Walks from the first row until past the last; with no rows the loop body never runs.
        invoiceItemsCursor.moveToFirst();
        while (!invoiceItemsCursor.isAfterLast()) {
            String name = invoiceItemsCursor.getString(invoiceItemsCursor.getColumnIndex("operitem"));
            String quantity = invoiceItemsCursor.getString(invoiceItemsCursor.getColumnIndex("operquan"));
            String price = invoiceItemsCursor.getString(invoiceItemsCursor.getColumnIndex("operitemPRICE"));
            String total = invoiceItemsCursor.getString(invoiceItemsCursor.getColumnIndex("opertotal"));

            ItemsObjects.add(name);
            ItemsTotalArray.add(total);
            ItemsPriceArray.add(price);
            ItemsQuantityArray.add(quantity);

            invoiceItemsCursor.moveToNext();
        }
        invoiceItemsCursor.close();

        // Total, paid and postponed amounts are taken from the bill row.
        String invoiceTotal = invoiceBillCursor.getString(invoiceBillCursor.getColumnIndex("Total"));
        String paidMoney = invoiceBillCursor.getString(invoiceBillCursor.getColumnIndex("paid_money"));
        String postponedMoney = invoiceBillCursor.getString(invoiceBillCursor.getColumnIndex("postpone_money"));
        invoiceBillCursor.close();


        InvoicePrinter billPrinter = new InvoicePrinter(paymentType, customerName, invoiceTotal, paidMoney, postponedMoney, invoiceNumber, 1);
        billPrinter.setItems(ItemsObjects, ItemsQuantityArray, ItemsPriceArray, ItemsTotalArray);
        billPrinter.print(AddSaleBill.this, getString(R.string.invoice_number) + "  " + invoiceNumber);


        BluetoothPrinterHelper bluetoothPrinterHelper = new BluetoothPrinterHelper(AddSaleBill.this);
        String printerType = bluetoothPrinterHelper.getPrinterType(AddSaleBill.this);
        if (printerType.equals(getString(R.string.Blutooth))) {

        }


    }

    private void loadNativeAd() {
        final TemplateView nativeAdTemplate = findViewById(R.id.tvNativeAd);
        AdManager.NativeAdLoader.load(AddSaleBill.this, getString(R.string.native_four_ad), nativeAdTemplate);
    }


    /**
     * Collects payment details before saving. The postponed amount starts as minus the full total,
     * payment type starts as currently, and picking a customer copies that name into the customer
     * text.
     */
    private void showFinalInvoiceDialog() {
        final Dialog finalInvoiceDialog = new Dialog(AddSaleBill.this);
        finalInvoiceDialog.setContentView(R.layout.dialog_final_new_invoice);


        final String totalMoney = totalText.getText().toString();

        final TextView invoiceTotalMoney = finalInvoiceDialog.findViewById(R.id.total);

        invoiceTotalMoney.setText(totalMoney);

        final EditText invoicePaidMoney = finalInvoiceDialog.findViewById(R.id.et_PaidMoney);

        final EditText invoiceEditDiscount = finalInvoiceDialog.findViewById(R.id.etDiscount);

        final TextView invoicePostponeMoney = finalInvoiceDialog.findViewById(R.id.Postone_Money);

        final TextView invoiceCustomer = finalInvoiceDialog.findViewById(R.id.etCustomer);

        // For example, a total of 100 starts the postponed text at -100, as formatted by
        // NumberFormatter.
        invoicePostponeMoney.setText("-" + NumberFormatter.format(Double.parseDouble(totalMoney)));


        final RadioButton payCurrentlyRadio = finalInvoiceDialog.findViewById(R.id.rd_Currently);
        final RadioButton payPostponedRadio = finalInvoiceDialog.findViewById(R.id.rd_postPone);
        payCurrentlyRadio.setChecked(true);

        payPostponedRadio.setChecked(false);

        final Spinner customerSpinner = finalInvoiceDialog.findViewById(R.id.spinner_customer_salebill);

        setupCustomerSpinner(customerSpinner);

        customerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the empty first entry copies an empty name, which the postponed-payment
                // check below treats as no customer.
                invoiceCustomer.setText(customerSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // validate the payment and save the invoice
        final View.OnClickListener saveButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // read the payment details entered in the dialog
                String paidMoney = ((TextView) finalInvoiceDialog.findViewById(R.id.et_PaidMoney)).getText().toString().trim();
                String postponedAmount = ((TextView) finalInvoiceDialog.findViewById(R.id.Postone_Money)).getText().toString().trim();

                RadioGroup rg = finalInvoiceDialog.findViewById(R.id.radio);
                RadioButton rb = finalInvoiceDialog.findViewById(rg.getCheckedRadioButtonId());
                String paymentMethodType = rb.getText().toString();

                String invoiceNotes = ((TextView) finalInvoiceDialog.findViewById(R.id.et_Notes)).getText().toString().trim();

                if (TextUtils.isEmpty(invoiceNotes))
                    invoiceNotes = "";


                // An empty paid field means nothing paid, as for the discount below and the
                // remaining amount shown while typing.
                if (paidMoney.isEmpty())
                    paidMoney = "0";
                double paidAmountMoney = Double.parseDouble(paidMoney);
                double total = Double.parseDouble(totalMoney);
                String strDiscount = invoiceEditDiscount.getText().toString().trim();

                double discount = 0f;
                if (!strDiscount.isEmpty())
                    discount = Double.parseDouble(strDiscount);

                // Paid plus discount may not exceed the total: with a total of 100, paid 90 and
                // discount 20 give 110, and the discount field is flagged.
                double totalWithPaidPlusDiscount = paidAmountMoney + discount;
                if (totalWithPaidPlusDiscount > total) {
                    invoiceEditDiscount.requestFocus();
                    invoiceEditDiscount.setError(getString(R.string.discount_bigger_total));
                    return;
                }

                // For a cash payment, paid alone or paid plus discount must reach the total: a
                // total of 100 with paid 80 and discount 20 passes, while paid 80 with no discount
                // is refused.
                if (paymentMethodType.equals(getString(R.string.currently))) {
                    if (paidAmountMoney < total && totalWithPaidPlusDiscount < total) {
                        invoicePaidMoney.requestFocus();
                        invoicePaidMoney.setError(getString(R.string.paid_smaller_total));
                        return;
                    }
                } else if (paymentMethodType.equals(getString(R.string.postponed))) {
                    // تحقق ان ما دفع لا يساوي الاجمالي
                    if (paidAmountMoney == total) {
                        // Reached when a postponed invoice is paid in full, for example 100 of
                        // 100; any smaller amount within the limit above is accepted.
                        invoicePaidMoney.requestFocus();
                        invoicePaidMoney.setError(getString(R.string.specify_invoice_cash));
                        return;
                    }
                }

                // if debt then ensure a customer is picked
                if (paymentMethodType.equals(getString(R.string.postponed)) && (invoiceCustomer.getText().toString().equals("") || invoiceCustomer.getText().equals(""))) {
                    // open customers

                    customerSpinner.performClick();
                    // A postponed invoice needs a customer, so the spinner is opened and saving
                    // stops until one is chosen.
                    invoiceCustomer.setError(getString(R.string.customer));
                    return;
                }

                String customerName = invoiceCustomer.getText().toString().trim();

                // Runs on every save, so any name not yet stored is added as a new customer first.
                ensureCustomer(customerName);


                // paidMoney is passed as normalized text, so an empty field arrives as "0";
                // postponedAmount is the text shown in the dialog, sign included.
                saveSaleBill(paidMoney, postponedAmount, paymentMethodType, invoiceNotes, customerName, discount);

                finalInvoiceDialog.dismiss();
            }

            // Looks the name up and, when it is absent, inserts it with every other field empty; a
            // failed insert is only logged.
            private void ensureCustomer(String customerName) {
                // add new customer to the database

                Cursor customer = salesDatabase.getCustomerCursor(customerName);
                if (customer.moveToFirst()) {
                    Log.d("suppl::", "Existed com.inventory.atdev.customer");

                } else {

                    long insertCustomerId = salesDatabase.insertCustomer(customerName, "", "", "", "", "", "", "", "");
                    if (insertCustomerId > 0) {
                        Log.d("suppl::", "Inserted New Success : " + "Not Existed com.inventory.atdev.customer");
                        Toast.makeText(AddSaleBill.this.getApplicationContext(), " تم اضافة عميل جديد : " + customerName, Toast.LENGTH_LONG).show();

                    } else Log.d("suppl::", "NOT Inserted New Success : " + "Not Existed com.inventory.atdev.customer");


                }
            }
        };

        // Add button saves the invoice
        finalInvoiceDialog.findViewById(R.id.btn_Add).setOnClickListener(saveButtonClickListener);

        // Keeps the postponed amount in step while paid money is typed.
        invoicePaidMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // While paid is below the total, the shown amount is paid minus (total minus
                // discount), otherwise 0. Example: a total of 100, a discount of 10 and paid 60
                // show -30. If paid or discount is not a number, an empty paid field included, the
                // catch shows minus the full total.
                try {
                    double totalPaidAmount = Double.parseDouble(invoicePaidMoney.getText().toString());
                    double total = Double.parseDouble(totalMoney);

                    String strDiscount = invoiceEditDiscount.getText().toString().trim();

                    double discount = 0f;

                    if (!strDiscount.isEmpty())
                        discount = Double.parseDouble(strDiscount);

                    if (totalPaidAmount < total) {
                        invoicePostponeMoney.setText("" + NumberFormatter.format((totalPaidAmount - (total - discount))));

                    } else {
                        // no debt
                        invoicePostponeMoney.setText("0");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TFRE", e.getMessage());

                    invoicePostponeMoney.setText("-" + totalMoney);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The same calculation as the paid watcher, run again when the discount changes so the
        // shown amount follows both fields.
        invoiceEditDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With an empty paid field the parse throws, and the shown amount falls back to
                // minus the full total, whatever the discount.
                try {
                    double totalPaidAmount = Double.parseDouble(invoicePaidMoney.getText().toString());
                    double total = Double.parseDouble(totalMoney);

                    String strDiscount = invoiceEditDiscount.getText().toString().trim();
                    double discount = 0f;

                    if (!strDiscount.isEmpty())
                        discount = Double.parseDouble(strDiscount);

                    if (totalPaidAmount < total) {

                        invoicePostponeMoney.setText("" + NumberFormatter.format((totalPaidAmount - (total - discount))));

                    } else {
                        // no debt
                        invoicePostponeMoney.setText("0");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TFRE", e.getMessage());

                    invoicePostponeMoney.setText("-" + totalMoney);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        finalInvoiceDialog.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalInvoiceDialog.dismiss();
            }
        });

        finalInvoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        finalInvoiceDialog.show();

    }

    /**
     * Lists every product and filters it as text is typed, through searchProducts. Tapping a row
     * opens a fresh add-product dialog, fills it from the row's name, and closes this list only
     * when that name is found in the database. The activity's database helper field is recreated
     * here.
     */
    public void showProductsDialog() {
        final Dialog filterDialog = new Dialog(AddSaleBill.this);
        filterDialog.setContentView(R.layout.dialog_products_listview);


        final ListView filterListView = filterDialog.findViewById(R.id.listview);
        final EditText filterEditText = filterDialog.findViewById(R.id.et_productnameListview);

        salesDatabase = new MarketDatabase(getBaseContext());


        filterListView.setAdapter(new Products.ProductAdapter(getBaseContext(), salesDatabase.getAllProducts()));


        // clicking on an item opens the add product dialog filled with it
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The add-product dialog must exist before its fields are written below.
                    showAddProductDialog();

                    String productName = ((TextView) view.findViewById(R.id.tv_productname)).getText().toString();


                    if (salesDatabase.getProductCursor(productName).moveToFirst()) {
                        double salePrice = salesDatabase.getProductEarn(productName);

                        priceEdit.setText(String.valueOf(salePrice));
                        salePriceText.setText(getString(R.string.sale_price) + "  " + String.valueOf(salePrice));
                        productNameEdit.setText(((TextView) view.findViewById(R.id.tv_productname)).getText().toString());
                        quantityEdit.setText("1");
                        quantityEdit.requestFocus();

                        filterDialog.dismiss();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        // edittext change will update the listview with matched information
        TextWatcher filterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty filter restores the full product list.
                if (filterEditText.getText().toString().equals("") || filterEditText.getText() == null) {

                    // edittext empty, show all products
                    filterListView.setAdapter(new Products.ProductAdapter(getBaseContext(), salesDatabase.getAllProducts()));

                    return;
                }
                String query = filterEditText.getText().toString();
                if (query.equals("") || filterEditText.getText() == null) {
                    // edittext empty, show all products
                    filterListView.setAdapter(new Products.ProductAdapter(getBaseContext(), salesDatabase.getAllProducts()));
                    return;
                } else {
                    // search the query in products titles

                    final String[][] products = salesDatabase.searchProducts(query);

                    // A result in which every row is three nulls counts as no match and the list
                    // keeps its last content; a zero-length result also passes this test.
                    if (Arrays.deepEquals(products, new String[products.length][3]))
                    // empty result
                    {
                        return;
                    }


                    Products.ProductAdapter adapter = new Products.ProductAdapter(getBaseContext(), products);
                    filterListView.setAdapter(adapter);


                }
            }
        };

        filterEditText.addTextChangedListener(filterWatcher);
        filterDialog.findViewById(R.id.tv_Close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });

        filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        filterDialog.show();
    }

    /**
     * Opens the product list, or shows a toast when the inventory has no products.
     */
    public void btn_AddProductToSaleBill(View view) {
        // show all products in inventory and allow to user to choose what he wants


        MarketDatabase marketDatabase = new MarketDatabase(getBaseContext());
        if (marketDatabase.getAllProducts().length <= 0)
            Toast.makeText(getBaseContext(), getString(R.string.no_products), Toast.LENGTH_LONG).show();
        else
            showProductsDialog();

    }

    /**
     * An empty invoice cannot reach the payment dialog.
     */
    public void btn_AddSaleBill(View view) {

        if (productNames.isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.add_product), Toast.LENGTH_LONG).show();
            return;
        }
        showFinalInvoiceDialog();

    }


    /**
     * Sets the flag so that the scan result opens a new add-product dialog; scans started from
     * inside that dialog leave it false, so their result fills the dialog already open.
     */
    public void btn_OpenBarcode(View view) {
        // Get a product from its barcode and open the add product dialog with it

        awaitingProductScan = true;
        startBarcodeScan();


    }

    public void img_BackListener(View view) {
        // Goes through the onBackPressed override, so a non-empty invoice asks before leaving.
        onBackPressed();
    }

    public void imv_ShowLAyoyoutDetails(View view) {

        toggleTopPanel();

    }


    /**
     * When the panel is visible, slides it right by the screen width over 800 ms and sets it GONE
     * when the animation ends. Otherwise it makes the panel visible first and slides it back to 0.
     * Each call replaces the animation listener.
     */
    public void toggleTopPanel() {
        if (topPanel.getVisibility() == View.VISIBLE) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            topPanel.animate()
                    .translationY(0)
                    .translationX(width)
                    .setDuration(800)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            topPanel.setVisibility(View.GONE);

                        }
                    });


        } else {
            topPanel.setVisibility(View.VISIBLE);
            topPanel.animate()
                    .translationY(0)
                    .translationX(0)
                    .setDuration(800)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            topPanel.setVisibility(View.VISIBLE);

                        }
                    });

        }


    }

    /**
     * Set by btn_OpenBarcode and cleared by onActivityResult once it has opened the dialog.
     */
    boolean awaitingProductScan = false;

    /**
     * parseActivityResult returns null for results that did not come from the scanner, and those
     * go to the superclass. A cancelled scan has null contents and changes nothing. Otherwise the
     * first product with that barcode fills the add-product dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // barcodes for adding products to the invoice
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);


        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Log.d("BarcodeScanner", "Cancelled scan " + scanResult.getContents());
            } else {
                Log.d("BarcodeScanner", "Scanned");

                // The app's own sound stands in for the scanner beep turned off in
                // startBarcodeScan.
                AppUtils.playSound(getBaseContext(), R.raw.barcode);

                final String barcode = scanResult.getContents();
                String[][] productFromBarcode = salesDatabase.getProductsByBarcode(barcode);

                if (productFromBarcode.length > 0) {
                    // Columns of a barcode row as used here: 0 name, 1 stock, 2 sale price, 3
                    // purchase price.
                    final String editTextProductName = productFromBarcode[0][0];
                    final String salePrice = productFromBarcode[0][2];
                    final String availableQuantity = productFromBarcode[0][1];
                    final String purchasePrice = productFromBarcode[0][3];

                    // Opens a dialog only for scans started from the main button; clearing the
                    // flag makes a later scan from inside the dialog fill it instead of opening
                    // another.
                    if (awaitingProductScan) {
                        showAddProductDialog();
                        awaitingProductScan = false;
                    }


                    // Product found, fill the add product dialog with it
                    productNameEdit.setText(editTextProductName);
                    priceEdit.setText(salePrice);
                    salePriceText.setText("سعر البيع : " + salePrice);
                    availableQuantityText.setText("" + availableQuantity);
                    purchasePriceText.setText("" + purchasePrice);

                    // Each scan resets the quantity to 1; the price is copied as the stored text
                    // rather than as a formatted double.
                    quantityEdit.setText("1");
                    quantityEdit.requestFocus();


                } else
                    AppUtils.showMessage(getBaseContext(), getString(R.string.products_out_of_stock));

            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * With items on the invoice, back asks for confirmation first; otherwise the screen closes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (productNames.size() > 0)
            showFinishDialog();
        else
            super.onBackPressed();
    }


    /**
     * Order matters here. The views and the database helper are set before setupProductSearch, the
     * media player before anything can refresh, and the three lists before the row click listener
     * or the restore can use them. A saved state replaces the empty lists and refreshes the
     * totals.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_sale_bill_activity);

        loadNativeAd();
        invoiceNumberText = findViewById(R.id.tv_id_salebill);
        dateText = findViewById(R.id.tv_date_salebill);
        totalText = findViewById(R.id.tv_Total_salebill);
        productCountText = findViewById(R.id.tv_NumberProducts_salebill);
        productSearchView = findViewById(R.id.et_productname_salebill);
        topPanel = findViewById(R.id.topPanel);
        currencyText = findViewById(R.id.tv_Currency);
        salesDatabase = new MarketDatabase(AddSaleBill.this);


        // Created once here and reused by every refresh.
        mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.multimedia1);
        setupProductSearch();
        setupDatePicker();


        SharedPreferences sharedPreferences = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
        try {
            // The panel starts visible while the first-run flag is still set, which is true by
            // default; onResume then hides it once.
            if (sharedPreferences.getBoolean(AppUtils.KEY_SHOW_TOP_PANEL, true)) {
                topPanel.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The next invoice number comes from the database; saveSaleBill later reads this text as
        // the invoice id.
        int nextInvoiceNumber = salesDatabase.getNextSaleInvoiceNumber();
        invoiceNumberText.setText(String.valueOf(nextInvoiceNumber));

        itemsListView = findViewById(R.id.id_listview_salebill);


        productNames = new ArrayList<>();
        productQuantities = new ArrayList<>();
        productPrices = new ArrayList<>();

        // clicking an invoice item opens a dialog to update or delete it
        itemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Edits one invoice line in its own dialog, using local quantity and price fields that
            // shadow the activity's fields. Update checks for empty fields, positive values,
            // presence in the database and stock, then sets quantity and price at the same index
            // and refreshes. Delete removes that index from all three lists.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                LayoutInflater inflater = getLayoutInflater();
                View v = inflater.inflate(R.layout.dialog_updateproduct_invoice, null);

                final AlertDialog d = new AlertDialog.Builder(AddSaleBill.this).create();

                final String productName = productNames.get(position);
                // get text views and fill text
                ((TextView) v.findViewById(R.id.tv_productname_dialog)).setText(productName);

                final EditText quantityEdit = v.findViewById(R.id.et_quantity_salebill);
                // The fields start with the line's current quantity and price.
                quantityEdit.setText(productQuantities.get(position));


                final EditText priceEdit = v.findViewById(R.id.et_price_salebill);
                priceEdit.setText(productPrices.get(position));

                TextView salePriceText = (TextView) v.findViewById(R.id.tv_priceofproduct_addproduct);
                // Shows the value from getProductEarn, the same value the add paths put into the
                // price field.
                salePriceText.setText(String.valueOf(salesDatabase.getProductEarn(productName)));


                Button updateBtn = v.findViewById(R.id.btn_update_product_in_invoive);
                updateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String quantity = quantityEdit.getText().toString();

                        String price = priceEdit.getText().toString();
                        if (quantity.equals("") || quantityEdit.getText() == null) {
                            Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();

                            quantityEdit.setError("");
                            quantityEdit.requestFocus();
                        } else if (price.equals("") || priceEdit.getText() == null) {
                            Toast.makeText(getBaseContext(), getString(R.string.price), Toast.LENGTH_SHORT).show();

                            priceEdit.setError("");
                            priceEdit.requestFocus();
                        } else if (Double.parseDouble(quantity) <= 0) {
                            Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                        } else if (Double.parseDouble(price) <= 0) {
                            Toast.makeText(getBaseContext(), getString(R.string.price), Toast.LENGTH_SHORT).show();
                        } else {

                            // check if product exists in database

                            if (!salesDatabase.getProductCursor(productName).moveToFirst()) {
                                // product does not exist in database
                                Toast.makeText(getBaseContext(), "المنتج غير موجود في مخزنك!!", Toast.LENGTH_SHORT).show();

                            } else {
                                Log.d("addproduct", "Product is EXisted");

                                // next, check if this product has enough quantity available to sell


                                double existingQuantityFromStore = salesDatabase.getProductQuantity(productName);
                                double filledQuantity = Double.parseDouble(quantity);
                                if (filledQuantity <= 0) {
                                    // adding amount at least 1
                                    Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();

                                    return;
                                }
                                // For example, 4 in stock allows any quantity up to 4 here; a
                                // larger one is refused and the dialog stays open.
                                if (!(existingQuantityFromStore >= filledQuantity)) {
                                    Toast.makeText(getBaseContext(), "الكمية غير متوفرة في مخزنك!!", Toast.LENGTH_SHORT).show();

                                    return;

                                }

                                Log.d("addproduct", "EXistedQUantity >= quantity");

                                // now update this product
                                productQuantities.set(position, "" + filledQuantity);
                                productPrices.set(position, price);


                                d.dismiss();
                                // refresh the list
                                refreshInvoiceList();


                            }
                        }
                    }
                });

                // capture close button action
                Button closeButton = (Button) v.findViewById(R.id.btn_lose_salebill);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });


                // delete button
                Button deleteBtn = (Button) v.findViewById(R.id.btn_delete_product);

                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // delete this product from the list

                        productNames.remove(position);
                        // Removing the same position from all three lists keeps them aligned.
                        productQuantities.remove(position);
                        productPrices.remove(position);

                        // update the list
                        d.dismiss();
                        refreshInvoiceList();
                    }
                });


                Button plusBtn = (Button) v.findViewById(R.id.btn_plusQuantity);
                Button minusBtn = (Button) v.findViewById(R.id.btn_MinusQuantity);

                // plus one
                plusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Plus turns an empty quantity into 1; otherwise it adds 1.
                        if (quantityEdit.getText().toString().trim().equals("")) {
                            quantityEdit.setText("1");
                            return;
                        }
                        double newValue = Double.parseDouble(quantityEdit.getText().toString());
                        newValue += 1;
                        quantityEdit.setText(String.valueOf(newValue));
                    }
                });


                minusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Minus only acts above 1, as in the add-product dialog.
                        if (!quantityEdit.getText().toString().trim().equals("")) {
                            double newValue = Double.parseDouble(quantityEdit.getText().toString());
                            if (newValue > 1) {
                                newValue -= 1;
                                quantityEdit.setText(String.valueOf(newValue));
                            }
                        }
                    }
                });

                d.setView(v);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Not cancelable, so it closes only through update, close or delete.
                d.setCancelable(false);
                quantityEdit.selectAll();
                d.show();
            }

        });

        if (savedInstanceState != null) {

            try {
                // These keys match the ones written in onSaveInstanceState; any exception is
                // printed and the restore is skipped.
                productNames = savedInstanceState.getStringArrayList("com/inventory/atdev/presentation/activities/products");
                productPrices = savedInstanceState.getStringArrayList("prices");
                productQuantities = savedInstanceState.getStringArrayList("quantities");

                refreshInvoiceList();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        CurrencyProvider currencyProvider = new CurrencyProvider(AddSaleBill.this);
        String currency = currencyProvider.getCurrency();
        // The currency label comes from CurrencyProvider.
        currencyText.setText(currency);


        try {

            BluetoothPrinterHelper printerHelper = new BluetoothPrinterHelper(AddSaleBill.this);
            String printerType = printerHelper.getPrinterType(AddSaleBill.this);

            // Shows a centered reminder when the configured printer type equals the Bluetooth
            // string; any exception is printed and ignored.
            if (printerType.equals(getString(R.string.Blutooth))) {

                if (new BluetoothPrinterHelper(AddSaleBill.this).getPrinterType(AddSaleBill.this).equals(getString(R.string.Blutooth))) {
                    Toast bluetoothNote = Toast.makeText(AddSaleBill.this, getString(R.string.bluetooth_printer_alert), Toast.LENGTH_LONG);
                    bluetoothNote.setGravity(Gravity.CENTER, 0, 0);
                    bluetoothNote.show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Only the first result is checked, which is the write permission asked for in
     * checkPermissionAndPrint. Request code 1 resumes printing with the stored arguments, and a
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permissiontestat", "Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            if (requestCode == 1)
                printInvoice(pendingInvoiceNumber, pendingPaymentType, pendingCustomerName);

        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden when the screen is shown.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // show the top panel once, while the preference flag is still set

        SharedPreferences sharedPreferences = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
        try {

            if (sharedPreferences.getBoolean(AppUtils.KEY_SHOW_TOP_PANEL, true)) {

                final Timer t = new Timer();
                // TimerTask runs on a background thread, so toggleTopPanel is handed to the main
                // thread, which owns the views. The 800 ms delay matches the animation duration.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> toggleTopPanel());
                    }
                }, 800);

                // The flag is cleared at once, so the panel is toggled only on the first resume
                // after the flag is set; the scheduled toggle still runs.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(AppUtils.KEY_SHOW_TOP_PANEL, false);
                editor.apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Stores the three lists under the keys that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SAVE THE INVOICE
        outState.putStringArrayList("com/inventory/atdev/presentation/activities/products", productNames);
        outState.putStringArrayList("prices", productPrices);
        outState.putStringArrayList("quantities", productQuantities);


    }
}
