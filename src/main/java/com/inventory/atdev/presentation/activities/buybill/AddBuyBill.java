/*
 * Runs a screen for building a purchase invoice. Items come from typing in an autocomplete field,
 * picking from a product list, or scanning a barcode, and each route fills an add-product dialog
 * from the database. Three parallel lists of names, quantities and prices hold the invoice lines
 * at matching indexes, and refreshInvoiceTable rebuilds the list view, the total and the line
 * count from them after every change. The final dialog checks paid money, discount and payment
 * method. saveInvoice then writes one operation row per line and a bill row, and raises each
 * product's stock. On success the lists are cleared, the next invoice number is fetched and
 * printing is offered, which may wait on a storage permission request.
 */
package com.inventory.atdev.presentation.activities.buybill;

import common.BaseActivity;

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
import android.graphics.Color;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

import com.google.android.ads.nativetemplates.TemplateView;
import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.products.Products;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.data.AppClock;
import app.data.MarketDatabase;
import app.data.NumberFormatter;

import ads.AdManager;

import common.AppUtils;
import common.InvoiceItemsAdapter;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import printing.InvoicePrinter;
import currency.CurrencyProvider;

public class AddBuyBill extends BaseActivity {
    /**
     * totalView shows the formatted invoice total. saveInvoice and showFinalInvoiceDialog read it
     * back with Double.parseDouble, so its text must stay parseable as a number.
     */
    TextView totalView, dateView, invoiceIdView, productCountView, currencyView;
    AutoCompleteTextView productSearchView;
    LinearLayout slidePanel;
    /**
     * Created once in onCreate. refreshInvoiceTable starts it on every table rebuild when the
     * sound setting is on, so clearing or editing the invoice also plays it.
     */
    MediaPlayer soundPlayer;


    // new Dialog
    EditText quantityEdit, priceEdit;
    /**
     * Array copies of the three lists. Each refresh rebuilds them and hands them to a new
     * InvoiceItemsAdapter, so they are only snapshots and are never edited directly.
     */
    String[] productNamesArray, productQuantitiesArray, productPricesArray;
    /**
     * Parallel lists: index i of each describes the same invoice line. Every add and remove in
     * this class touches all three at the same index, and edits replace quantity and price at that
     * index. Values are kept as the typed text and parsed to doubles only when totals are computed
     * or the invoice is saved.
     */
    ArrayList<String> productNames, productQuantities, productPrices;
    /**
     * These views and the three fields above are rebound each time showAddProductDialog runs, so
     * they always point at the most recently created add dialog. setupProductSearch,
     * showProductPicker and onActivityResult write into them right after opening one.
     */
    TextView availableQuantityView, purchasePriceView, salePriceView;
    AutoCompleteTextView productNameEdit;
    InvoiceItemsAdapter invoiceItemsAdapter;
    /**
     * Reassigned in several places (onCreate, setupProductSearch, showProductPicker). Code that
     * runs later always uses whichever instance was assigned last.
     */
    MarketDatabase databaseHelper;
    /**
     * Set by btn_OpenBarcode so that the scan result opens a fresh add dialog before filling it.
     * When a scan starts from the icon inside an open dialog, the flag stays false and the result
     * fills that dialog. onActivityResult resets it after use.
     */
    boolean openAddDialogOnScan = false;

    // Check If permission Granted
    String pendingInvoiceNumber, pendingPaymentType, pendingSupplierName;

    /**
     * Bound in onCreate. Its row positions match list indexes because every adapter is built from
     * the three lists in order.
     */
    private ListView itemsListView;        //Items view

    /**
     * Assigned at the end of setupDatePicker, after the click listener that uses it. This works
     * because the listener reads the field only when the date view is tapped, by which time the
     * assignment has run.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Appends one invoice line unless a line with the same name already exists. Example: with
     * "Milk" already listed, adding "Milk" again only shows the toast, while "Bread" with "2" and
     * "3.5" is added to all three lists and the table refreshes.
     */
    private void addProductToInvoice(String fetchedProductName, String quantity, String price) {
        AppUtils.playSound(getBaseContext(), R.raw.barcode);
        // contains compares with String.equals, so the match is exact and case-sensitive. Names
        // differing only by spaces or case count as different products.
        if (productNames.contains(fetchedProductName))
            Toast.makeText(this,
                    fetchedProductName + "  " + getString(R.string.product_already_in_invoice),
                    Toast.LENGTH_LONG).show();
        else {
            productNames.add(fetchedProductName);
            productQuantities.add(quantity);
            productPrices.add(price);
            // Rebuilds the adapter, the total and the count from the lists that were just
            // extended.
            refreshInvoiceTable();
        }
    }

    // Save Invoice
    private void saveInvoice(String paidMoney, String postponeMoney, String paymentMethod, String note, String supplierName) {
        // Everything below is inside one try. Any exception, such as a non-numeric quantity, is
        // only printed. Rows already written by earlier loop steps stay in the database, because
        // nothing here rolls them back.
        try {
            double totalEarn = 0;
            double purchaseTotal = 0;
            String invoiceNumber = "";
            // The expected total is the displayed, formatted total, not purchaseTotal. The balance
            // comes from the database and is used only for the check below.
            double expectedInvoiceTotal = Double.parseDouble(totalView.getText().toString()),
                    netBalance = databaseHelper.getNetBalance();
            // Blocks the save only when both conditions hold: the payment method equals the
            // "currently" string and the total exceeds the balance. Example: total 500, balance
            // 300, cash payment → insufficient-balance message. The same totals with the postponed
            // method → saved.
            if (!(expectedInvoiceTotal > netBalance) || !paymentMethod.equals(getString(R.string.currently))) {

                // One operation row per invoice line, walked in list order.
                for (int i = 0; i < productPrices.size(); i++) {
                    String name = productNames.get(i);
                    double quantity = Double.parseDouble(productQuantities.get(i));
                    double buyPrice = Double.parseDouble(productPrices.get(i)),
                            lineTotal = quantity * buyPrice;
                    // Read inside the loop, so it stays empty for an empty invoice. btn_AddBuyBill
                    // refuses an empty invoice before this dialog can open.
                    invoiceNumber = invoiceIdView.getText().toString();
                    // Per-unit earn is getProductEarn minus the buy price. The same getProductEarn
                    // value is shown as the sale price elsewhere in this class. Example: sale 12,
                    // buy 10, quantity 3 → 2 per unit, then 6 after the multiplication below.
                    double earn = databaseHelper.getProductEarn(name) - buyPrice;
                    Log.d("operations", "Earn Oper " + i + " : " + earn);
                    // lineTotal is quantity × buy price, so 3 × 10 adds 30 here.
                    purchaseTotal += lineTotal;
                    Log.d("operations", "totalPricePurchase Oper " + i + " : " + purchaseTotal);
                    earn *= quantity;
                    Log.d("operations", "Earn of Oper" + i + " : " + earn);
                    // A failed insert is only left unlogged. The loop continues and the line still
                    // counts toward totalEarn.
                    if (databaseHelper.insertBuyOperation(invoiceNumber, name, quantity, lineTotal, buyPrice,
                            earn, supplierName, paymentMethod)) Log.d("operations", "Inserted Successfully " + i);
                    totalEarn += earn;
                    Log.d("operations", "EXpected_totalEarnAfterPaid : " + totalEarn);
                }
                // Counts invoice lines, not units. Two lines of 3 and 5 pieces give 2.
                int invoiceCount = productNames.size();
                String total = totalView.getText().toString();
                String date = dateView.getText().toString();
                double expectedProfit = totalEarn - (purchaseTotal - Double.parseDouble(paidMoney));
                Log.d("operations", "EXpected_totalEarnAfterPaid : " + expectedProfit);
                // The bill stores the total as the displayed text and totalEarn as the sum of
                // per-line earnings. The invoice number is the one read from invoiceIdView in the
                // loop.
                boolean billInserted = databaseHelper.insertBuyBill(invoiceCount,
                        totalEarn,
                        supplierName,
                        total,
                        invoiceNumber,
                        date,
                        note,
                        paidMoney,
                        postponeMoney,
                        paymentMethod);
                // Stock updates, clearing and the print prompt all depend on the bill row being
                // written. If that insert fails, the invoice stays on screen with its operation
                // rows already stored.
                if (billInserted) {
                    AppUtils.showSavedMessage(AddBuyBill.this);
                    for (int loop = 0; loop < productPrices.size(); loop++) {
                        // New stock is the stored quantity plus the purchased quantity. Example: 5
                        // in stock, 3 bought → 8 written back.
                        double newQuantity = databaseHelper.getProductQuantity(productNames.get(loop)) +
                                Double.parseDouble(productQuantities.get(loop));
                        if (databaseHelper.updateProductQuantity(productNames.get(loop), newQuantity))
                            Log.d("operations", "Updated QUantity Successfully of " + productNames.get(loop));
                    }
                    // clearInvoice fetches the next number into invoiceIdView. The prompt still
                    // gets the saved number because invoiceNumber is a local captured before the
                    // clear.
                    clearInvoice();
                    showPrintPrompt(AddBuyBill.this, invoiceNumber, paymentMethod, supplierName);
                }
            } else AppUtils.showInsufficientBalance(netBalance, AddBuyBill.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Finish Dialog
    private void showFinishDialog() {
        // Dialog
        Dialog confirmationDialog = new Dialog(this);
        // Shown by onBackPressed while the invoice has lines. Closing it keeps the invoice;
        // confirming leaves the screen.
        confirmationDialog.setContentView(R.layout.popup_dialog_positive);
        TextView textDetails = confirmationDialog.findViewById(R.id.tv_address);
        textDetails.setText(getString(R.string.invoice));
        // The view with id id_cancel serves as the confirm button here, relabelled with the finish
        // string.
        Button confirmBtn = confirmationDialog.findViewById(R.id.id_cancel);
        confirmBtn.setText(getString(R.string.finish));
        // Calls the superclass onBackPressed directly. Calling this class's override would see
        // lines still present and open this dialog again.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exit
                AddBuyBill.super.onBackPressed();
            }
        });
        ImageView closeImage = confirmationDialog.findViewById(R.id.imgv_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialog.dismiss();
            }
        });

        // A transparent window background so only the layout's own drawing shows around the dialog
        // content.
        confirmationDialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmationDialog.show();
    }

    /**
     * Each call builds a new dialog and rebinds the shared field views to it. That is why callers
     * open it first and fill productNameEdit, priceEdit, quantityEdit and salePriceView
     * afterwards.
     */
    private void showAddProductDialog() {
        // Custom Dialog
        Dialog addProductDialog = new Dialog(this);
        addProductDialog.setContentView(R.layout.dialog_add_product_to_invoice);

        RelativeLayout productDetailsLayout = addProductDialog.findViewById(R.id.tvT1);
        // Whether the stock and purchase-price box shows depends on the app setting read through
        // AppUtils.
        if (AppUtils.isProductDetailsHidden(this))
            productDetailsLayout.setVisibility(View.GONE);
        else
            productDetailsLayout.setVisibility(View.VISIBLE);
        availableQuantityView = addProductDialog.findViewById(R.id.tvQuantityAvailable);
        purchasePriceView = addProductDialog.findViewById(R.id.tvPurchasePrice);
        // A separate database instance, captured by this dialog's listeners, so they keep working
        // even when databaseHelper is later reassigned.
        final MarketDatabase db = new MarketDatabase(getBaseContext());

        productNameEdit = addProductDialog.findViewById(R.id.et_productname_salebill);
        quantityEdit = addProductDialog.findViewById(R.id.et_quantity_salebill);
        priceEdit = addProductDialog.findViewById(R.id.et_price_salebill);

        salePriceView = addProductDialog.findViewById(R.id.tv_priceofproduct_addproduct);

        Button addToInvoice = addProductDialog.findViewById(R.id.btn_update_product_in_invoive);
        Button closeFromDialog = addProductDialog.findViewById(R.id.btn_close_salebill);

        ImageView imageViewBarcode = addProductDialog.findViewById(R.id.imv_BArcodeScanner);
        imageViewBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBarcodeScanner();
            }
        });
        // One listener serves the add, close, plus and minus buttons. Plus, minus and any failed
        // check return early so the dialog stays open. Only a successful add or the close button
        // falls through to the dismiss at the end.
        View.OnClickListener onClickListenerOfAddProductDialog = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_update_product_in_invoive) {
                    String productName = productNameEdit.getText().toString();
                    String quantity = quantityEdit.getText().toString();
                    String price = priceEdit.getText().toString();

                    // Fields are checked in order name, quantity, price. The first empty one gets
                    // an error mark and focus, so only one problem is reported per tap.
                    if (productName.equals("") || productNameEdit.getText() == null) {
                        Toast.makeText(getBaseContext(), getString(R.string.product_name), Toast.LENGTH_SHORT)
                                .show();
                        productNameEdit.setError("");
                        productNameEdit.requestFocus();
                        return;
                    } else if (quantity.equals("") || quantityEdit.getText() == null) {
                        Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT)
                                .show();
                        quantityEdit.setError("");
                        quantityEdit.requestFocus();
                        return;
                    } else if (price.equals("") || priceEdit.getText() == null) {
                        Toast.makeText(getBaseContext(), getString(R.string.price), Toast.LENGTH_SHORT)
                                .show();
                        priceEdit.setError("");
                        priceEdit.requestFocus();
                        return;
                    }
                    // The typed name must match a product row that getProductCursor finds.
                    // Otherwise the field shows not-found and nothing is added.
                    if (!db.getProductCursor(productName).moveToFirst()) {
                        Toast.makeText(getBaseContext(), getString(R.string.product_not_found), Toast.LENGTH_SHORT)
                                .show();
                        productNameEdit.setError(getString(R.string.product_not_found));
                        return;
                    }
                    Log.d("addproduct", "Product is EXisted");
                    db.getProductQuantity(productName);
                    // Quantity must be above zero. Example: "0" or "-2" shows the quantity toast
                    // and keeps the dialog open.
                    if (Double.parseDouble(quantity) <= 0) {
                        Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    Log.d("addproduct", "EXistedQUantity >= quantity");
                    // Repeats the duplicate check done in addProductToInvoice, here so it can
                    // mark, focus and select the name field. A duplicate therefore never reaches
                    // that method from this dialog.
                    if (productNames.contains(productName)) {
                        Toast.makeText(getBaseContext(),
                                productName + " " + getString(R.string.product_already_in_invoice),
                                Toast.LENGTH_LONG)
                                .show();
                        productNameEdit.setError(getString(R.string.product_already_in_invoice));
                        productNameEdit.requestFocus();
                        productNameEdit.selectAll();
                        return;
                    }
                    addProductToInvoice(productName, quantity, price);

                } else if (view.getId() == R.id.btn_plusQuantity) {
                    // Adds one to the quantity and writes it back through String.valueOf(double).
                    // Example: "1" becomes "2.0". An empty field is left as is.
                    if (quantityEdit.getText().toString().equals("") || quantityEdit.getText() == null)
                        return;
                    double quantity = Double.parseDouble(quantityEdit.getText().toString());
                    quantity += 1.0;
                    quantityEdit.setText(String.valueOf(quantity));
                    return;
                } else if (view.getId() == R.id.btn_MinusQuantity) {
                    if (quantityEdit.getText().toString().equals("") || quantityEdit.getText() == null)
                        return;
                    double quantity = Double.parseDouble(quantityEdit.getText().toString());
                    // Lowers by one only while the value is above 1. Example: 2 → 1.0; 1 stays 1;
                    // 1.5 → 0.5, because 1.5 is still above 1.
                    if (!(quantity > 1))
                        return;
                    quantity -= 1.0;
                    quantityEdit.setText(String.valueOf(quantity));
                    return;
                }
                // Reached only by the close button and by a successful add.
                addProductDialog.dismiss();
            }
        };
        closeFromDialog.setOnClickListener(onClickListenerOfAddProductDialog);
        addToInvoice.setOnClickListener(onClickListenerOfAddProductDialog);
        // Autocomplete search
        ArrayList<String> productNamesArray = db.getProductNames();        // Array of names
        final ArrayAdapter arrayAdapter =
                new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, productNamesArray);
        productNameEdit.setAdapter(arrayAdapter);
        productNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of the name field. When the text finds a product, it fills
                // price with getProductPrice, the sale-price label with getProductEarn, quantity
                // with "1", and the stock and purchase-price views from the same cursor.
                String typedProductName =
                        productNameEdit.getText().toString();
                Cursor cursor = db.getProductCursor(typedProductName);
                if (cursor.moveToFirst()) {
                    double buyPrice = db.getProductPrice(typedProductName);
                    priceEdit.setText(String.valueOf(buyPrice));
                    salePriceView.setText("سعر البيع : " + String.valueOf(db.getProductEarn(typedProductName)));
                    quantityEdit.setText("1");

                    // Columns are looked up by name on the returned cursor, so the query behind
                    // getProductCursor must include quantity_product and price_product.
                    double availableQuantity = cursor.getDouble(cursor.getColumnIndex("quantity_product"));
                    double purchasePrice = cursor.getDouble(cursor.getColumnIndex("price_product"));
                    availableQuantityView.setText(availableQuantity + "");
                    purchasePriceView.setText(purchasePrice + "");

                    quantityEdit.requestFocus();

                }
                // The cursor is closed whether or not a product matched.
                cursor.close();
            }
        });

        Button plusQuantityBtn = addProductDialog.findViewById(R.id.btn_plusQuantity);
        Button minusQuantityBtn = addProductDialog.findViewById(R.id.btn_MinusQuantity);
        plusQuantityBtn.setOnClickListener(onClickListenerOfAddProductDialog);
        minusQuantityBtn.setOnClickListener(onClickListenerOfAddProductDialog);

        // Opens the product list on top of this dialog. Picking an item there opens a second add
        // dialog and rebinds the shared fields to it.
        final ImageView addProductsImage = addProductDialog.findViewById(R.id.imv_AddPlusProducts);
        addProductsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductPicker();
            }
        });
// Finish Layout
        addProductDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addProductDialog.show();
    }

    /* -----------------------  Print Invoice */
    private void printInvoiceWithPermission(String invoiceNumber, String paymentType, String supplierName) {
        // Before printing on API 23 and above, StrictMode.disableDeathOnFileUriExposure is invoked
        // by reflection. Then both read and write storage permissions are checked. If either is
        // missing, the invoice details are parked in the pending fields and a write-permission
        // request is sent with code 1. Below API 23 it prints directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Looked up by name through reflection. Any failure is only printed, and the
                // permission check and printing still follow.
                Method disableDeathOnFileUriExposure = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                disableDeathOnFileUriExposure.invoke(null);
                Log.d("permissiontestat", "disableDeathOnFileUriExposure");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("permissiontestat", "Permissions is granted");
                printInvoice(invoiceNumber, paymentType, supplierName);
            } else {
                pendingInvoiceNumber = invoiceNumber;
                pendingPaymentType = paymentType;
                pendingSupplierName = supplierName;
                Log.v("permissiontestat", "Permission is revoked");
                // Request code 1 is the case handled in onRequestPermissionsResult, which prints
                // the parked invoice if the first result is granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } else {
            Log.v("permissiontestat", "Permission is granted");
            printInvoice(invoiceNumber, paymentType, supplierName);
        }
    }

    /**
     * Wires the main screen's search field. Once the typed text finds a product, the field is
     * cleared and a prefilled add dialog opens, so the product itself is added only through that
     * dialog.
     */
    private void setupProductSearch() {
        databaseHelper = new MarketDatabase(getBaseContext());
        final ArrayList<String> productsName = databaseHelper.getProductNames();// Array of names
        final ArrayAdapter arrayAdapter =
                new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, productsName);
        productSearchView.setAdapter(arrayAdapter);
        productSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String typedProductName =
                        productSearchView.getText().toString();
                Cursor cursor = databaseHelper.getProductCursor(typedProductName);
                if (cursor.moveToFirst()) {
                    // Setting the text re-enters this watcher with empty text before the dialog
                    // opens.
                    productSearchView.setText("");
                    // Must come before the setText calls below, because it binds productNameEdit,
                    // priceEdit, salePriceView and quantityEdit to the new dialog.
                    showAddProductDialog();
                    double buyPrice = databaseHelper.getProductPrice(typedProductName);
                    // Setting the name fires the dialog's own watcher, which fills price, label,
                    // quantity and stock details. The next lines then overwrite price, label and
                    // quantity, so the label ends with the sale_price string form.
                    productNameEdit.setText(typedProductName);
                    priceEdit.setText(String.valueOf(buyPrice));
                    salePriceView.setText(getString(R.string.sale_price) + " " + String.valueOf(databaseHelper.getProductEarn(typedProductName)));
                    quantityEdit.setText("1");
                    quantityEdit.requestFocus();
                }
                cursor.close();
            }
        });
    }

    /**
     * The initial date is captured once here. The picker always opens at the date this setup ran,
     * not at the last date picked.
     */
    private void setupDatePicker() {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based, so 1 is added for display; March shows as 03.
        dateView.setText(AppClock.INSTANCE.formatDate(year, month, day));
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each tap with the captured year, month and day and the shared
                // dateSetListener, using a Holo light dialog style.
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddBuyBill.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth
                        , dateSetListener, year, month, day);
                datePickerDialog.getWindow().
                        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
            }
        });
        // Picked dates are shown in the same zero-padded year-month-day form, again with the month
        // offset by 1.
        dateSetListener = (view, year1, month1, dayOfMonth) -> {
            dateView.setText(AppClock.INSTANCE.formatDate(year1, month1, dayOfMonth));
        };
    }

    /**
     * Asks whether to print the invoice just saved. The view with id btn_Show acts as the yes
     * button and starts the permission-checked print. The view with id btn_Print acts as the no
     * button and only dismisses.
     */
    private void showPrintPrompt(Context context, String invoiceNumber, String paymentType, String supplierName) {
        final Dialog invoicePromptDialog = new Dialog(context);
        invoicePromptDialog.setContentView(R.layout.dialog_print_invoice);
        TextView textDetails = invoicePromptDialog.findViewById(R.id.tv_address);
        textDetails.setText(getString(R.string.invoice_saved_by_number) +
                " " + invoiceNumber + " " +
                getString(R.string.want_print));
        TextView yesButton = invoicePromptDialog.findViewById(R.id.btn_Show);
        yesButton.setText("نعم");
        invoicePromptDialog.findViewById(R.id.btn_Show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoicePromptDialog.dismiss();
                printInvoiceWithPermission(invoiceNumber, paymentType, supplierName);
            }
        });
        TextView noButton = invoicePromptDialog.findViewById(R.id.btn_Print);
        noButton.setText("لا");
        invoicePromptDialog.findViewById(R.id.btn_Print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoicePromptDialog.dismiss();
            }
        });
        invoicePromptDialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Show it
        invoicePromptDialog.show();
    }

    /**
     * Launches the ZXing scan activity with all code formats, camera 0 and a locked orientation.
     * The result comes back through onActivityResult. The library beep is off because
     * onActivityResult plays the app's own barcode sound.
     */
    private void startBarcodeScanner() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getResources().getString(R.string.barcode_instruction));
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);

        integrator.setOrientationLocked(true);
        integrator.setOrientationLocked(true);
        integrator.initiateScan();
    }

    // Table Functions
    private void refreshInvoiceTable() {
        // Rebuilds everything shown from the three lists. Example: lines (price 10, qty 3) and
        // (price 2.5, qty 4) give 30 + 10 = 40, which is formatted into totalView, and the count
        // shows 2.
        if (AppUtils.isSoundEnabled(getBaseContext())) soundPlayer.start();
        productNamesArray = new String[productNames.size()];
        // toArray fills and returns the sized array, so the assignment keeps the same array.
        productNamesArray = productNames.toArray(productNamesArray);
        productQuantitiesArray = new String[productQuantities.size()];
        productQuantitiesArray = productQuantities.toArray(productQuantitiesArray);
        productPricesArray = new String[productPrices.size()];
        productPricesArray = productPrices.toArray(productPricesArray);
        invoiceItemsAdapter = new InvoiceItemsAdapter(AddBuyBill.this, productNamesArray, productQuantitiesArray, productPricesArray);
        itemsListView.setAdapter(invoiceItemsAdapter);
        // Calculate total
        double total = 0;
        for (int i = 0; i < productPricesArray.length; i++)
            total += Double.parseDouble(productPricesArray[i]) * Double.parseDouble(productQuantitiesArray[i]);
        totalView.setText(String.valueOf(NumberFormatter.format(total)));

        // Set number of products
        productCountView.setText(String.valueOf(productNames.size()));
    }

    /**
     * Empties all three lists, refreshes the table to a zero total, then reads the next invoice
     * number from the database. After a save, this runs after insertBuyBill, so the number it
     * reads comes after the bill just stored.
     */
    private void clearInvoice() {
        productNames.clear();
        productPrices.clear();
        productQuantities.clear();
        refreshInvoiceTable();
        int newNumber = databaseHelper.getNextBuyInvoiceNumber();
        invoiceIdView.setText(String.valueOf(newNumber));
    }

    /**
     * Edits the line at position, which is a direct index into the three lists. The name is shown
     * but can't change; update replaces only quantity and price. The dialog is not cancelable, so
     * it closes only through update, close or delete.
     */
    private void showEditItemDialog(AdapterView<?> parent, View view, int position, long id) {
        View alertLayout = getLayoutInflater().
                inflate(R.layout.dialog_updateproduct_invoice, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(AddBuyBill.this);
        final AlertDialog dialog = alert.create();
        String productNameInDialog = productNames.get(position);
        TextView productNameTextview = alertLayout.findViewById(R.id.tv_productname_dialog);
        productNameTextview.setText(productNameInDialog);
        final EditText quantityEditTxt = alertLayout.findViewById(R.id.et_quantity_salebill);
        quantityEditTxt.setText(productQuantities.get(position));
        final EditText priceEditTxt = alertLayout.findViewById(R.id.et_price_salebill);
        priceEditTxt.setText(productPrices.get(position));
        // Finding newPrice of product
        final TextView salePriceTxtview = alertLayout.findViewById(R.id.tv_priceofproduct_addproduct);
        // Shows the product's getProductEarn value, formatted, as a reference beside the editable
        // buy price.
        salePriceTxtview.setText(String.valueOf(NumberFormatter.
                format(databaseHelper.getProductEarn(productNameInDialog))));
        Button updateButton = alertLayout.findViewById(R.id.btn_update_product_in_invoive);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String updatedQuantity = quantityEditTxt.getText().toString();
                String newPrice = priceEditTxt.getText().toString();
                // Checks run in order: empty quantity, empty price, quantity not above zero, price
                // not above zero. The first failure marks its field and stops. Example: quantity
                // "0" with price "5" flags quantity.
                if (updatedQuantity.equals("") || quantityEditTxt.getText() == null) {
                    quantityEditTxt.setError(getString(R.string.quantity));
                    quantityEditTxt.requestFocus();
                    return;
                } else if (newPrice.equals("") || priceEditTxt.getText() == null) {
                    priceEditTxt.setError(getString(R.string.price));
                    priceEditTxt.requestFocus();
                    return;
                } else if (Double.parseDouble(updatedQuantity) <= 0) {
                    quantityEditTxt.setError(getString(R.string.quantity));
                    quantityEditTxt.requestFocus();
                    return;
                } else if (Double.parseDouble(newPrice) <= 0) {
                    priceEditTxt.setError(getString(R.string.price));
                    priceEditTxt.requestFocus();
                    return;
                }
                // set keeps all three lists the same size, unlike remove or add.
                productQuantities.set(position, updatedQuantity);
                productPrices.set(position, newPrice);
                dialog.dismiss();
                refreshInvoiceTable();
            }
        });
        Button closeButton = alertLayout.findViewById(R.id.btn_lose_salebill);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button deleteButton = alertLayout.findViewById(R.id.btn_delete_product);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is an int, so ArrayList.remove(int) removes by index. All three lists
                // drop the same line and stay aligned.
                productNames.remove(position);
                productQuantities.remove(position);
                productPrices.remove(position);
                dialog.dismiss();
                refreshInvoiceTable();
            }
        });
        // Plus and Minus Quantity
        Button plusQuantity = alertLayout.findViewById(R.id.btn_plusQuantity);
        plusQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here an empty quantity becomes "1". The add dialog's plus button instead ignores
                // an empty field.
                if (quantityEditTxt.getText().toString().trim().equals("")) {
                    quantityEditTxt.setText("1");
                } else {
                    double quantity = Double.parseDouble(quantityEditTxt.getText().toString());
                    quantity += 1.0;
                    quantityEditTxt.setText(String.valueOf(quantity));
                }
            }
        });
        Button minusQuantity = alertLayout.findViewById(R.id.btn_MinusQuantity);
        minusQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantityEditTxt.getText().toString().trim().equals("")) {
                    return;
                } else {
                    double quantity = Double.parseDouble(quantityEditTxt.getText().toString());
                    // Same floor as the add dialog: it decrements only from values above 1, so 1
                    // stays and 1.5 becomes 0.5.
                    if (quantity > 1) {
                        quantity -= 1.0;
                        quantityEditTxt.setText(String.valueOf(quantity));
                    }
                }
            }
        });
        // Show Dialog
        dialog.setView(alertLayout);
        dialog.setCancelable(false);
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The quantity text is selected before showing, so typing replaces it.
        quantityEditTxt.selectAll();
        dialog.show();
    }

    /**
     * Fills the spinner with an empty first entry, then the first column of each supplier row.
     * Index 0 therefore means no supplier, and the selection listener copies that empty text into
     * the supplier field.
     */
    private void populateSupplierSpinner(Spinner spinner) {
        String[][] supplierRows = databaseHelper.getAllSuppliers();
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("");
        for (String[] supplier : supplierRows) {
            list.add(supplier[0]);
        }
        // The anonymous adapter casts each row view to TextView, so my_spinner_style must have a
        // TextView as its root. Dropdown rows are centered and the closed view uses 16 sp text.
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.my_spinner_style, list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setGravity(Gravity.CENTER);
                return (view);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextSize(16);
                return (view);
            }
        });
    }

    /**
     * Rebuilds the printout from stored rows, not the in-memory lists. By the time printing runs,
     * clearInvoice has already emptied those lists. Operation rows are walked from first to
     * past-last and collected as parallel name, quantity, price and total lists.
     */
    private void printInvoice(String invoiceNumberId, String paymentType, String supplierName) {
        Cursor invoicesDetailsCursor = databaseHelper.getBuyBillByInvoice(invoiceNumberId);
        Cursor purchaseInvoicesCursor = databaseHelper.getBuyOperationsByInvoice(invoiceNumberId);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> prices = new ArrayList<>();
        ArrayList<String> quantities = new ArrayList<>();
        ArrayList<String> totals = new ArrayList<>();
        purchaseInvoicesCursor.moveToFirst();
        while (!purchaseInvoicesCursor.isAfterLast()) {
            String name = purchaseInvoicesCursor.getString(purchaseInvoicesCursor.getColumnIndex("operitem"));
            String quantity = purchaseInvoicesCursor.getString(purchaseInvoicesCursor.getColumnIndex("operquan"));
            String price = purchaseInvoicesCursor.getString(purchaseInvoicesCursor.getColumnIndex("operitemPRICE"));
            String lineTotal = purchaseInvoicesCursor.getString(purchaseInvoicesCursor.getColumnIndex("opertotal"));
            names.add(name);
            quantities.add(quantity);
            prices.add(price);
            totals.add(lineTotal);
            purchaseInvoicesCursor.moveToNext();
        }
        purchaseInvoicesCursor.close();
        // Bill-level totals come from the bill row's Total, paid_money and postpone_money columns,
        // as stored by saveInvoice.
        String total = invoicesDetailsCursor.getString(invoicesDetailsCursor.getColumnIndex("Total"));
        String paid = invoicesDetailsCursor.getString(invoicesDetailsCursor.getColumnIndex("paid_money"));
        String postponedMoney = invoicesDetailsCursor.getString(invoicesDetailsCursor.getColumnIndex("postpone_money"));
        invoicesDetailsCursor.close();
        InvoicePrinter printer = new InvoicePrinter(paymentType, supplierName, total, paid, postponedMoney, invoiceNumberId, 2); // 2 :  Purchase Invoice
        printer.setItems(names, quantities, prices, totals);
        printer.print(this, getString(R.string.purchase_invoice) + "  " + invoiceNumberId);
    }

    // Ads
    private void loadNativeAd() {
        // Loads the native ad into the template view through AdManager using the ad unit string
        // resource.
        TemplateView template = findViewById(R.id.tvNativeAd);
        AdManager.NativeAdLoader.load(AddBuyBill.this, getString(R.string.native_four_ad), template);
    }

    // Final Dialog
    private void showFinalInvoiceDialog() {
        // The checkout dialog. It takes a snapshot of the total text, defaults to cash payment,
        // starts the postponed amount as the negated total, and fills supplier choices. Its save
        // button checks the amounts, then saves the invoice and records the supplier.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_final_new_invoice);
        final String totalPrice = totalView.getText().toString().trim();
        TextView totalTextview = dialog.findViewById(R.id.total);
        totalTextview.setText(totalPrice);
        final EditText paid_moneyEditText = dialog.findViewById(R.id.et_PaidMoney);
        final EditText discountEditText = dialog.findViewById(R.id.etDiscount);
        final TextView postpone_money_textview = dialog.findViewById(R.id.Postone_Money);
        final TextView supplierView = dialog.findViewById(R.id.etCustomer);

        // Before any typing, the whole total counts as owed. Example: total 40 shows "-" followed
        // by 40 formatted.
        postpone_money_textview.setText("-" + NumberFormatter.format((Double.parseDouble(totalPrice))));

        supplierView.setHint(getString(R.string.supplier_name));
        RadioButton radioBtn_currentlyPay = dialog.findViewById(R.id.rd_Currently);
        radioBtn_currentlyPay.setChecked(true);
        RadioButton radioBtn_postPone = dialog.findViewById(R.id.rd_postPone);
        radioBtn_postPone.setChecked(false);
        //Spinner For Supplier
        final Spinner supplierSpinner = dialog.findViewById(R.id.spinner_customer_salebill);

        // Get Suppliers to spinner
        populateSupplierSpinner(supplierSpinner);

        // Copies the chosen spinner entry into the supplier text field. The empty first entry
        // clears it, so the text field is what saveInvoice receives.
        supplierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedSupplier = supplierSpinner.getSelectedItem().toString();
                supplierView.setText(selectedSupplier);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final View.OnClickListener AddNewSupplier;
        dialog.findViewById(R.id.btn_Add).setOnClickListener(AddNewSupplier = new View.OnClickListener() {
            // add Supplier
            private void addSupplierIfMissing(String supplierName) {
                // Inserts a supplier with only a name and eight empty fields when
                // getSupplierCursor finds none. It runs after saveInvoice for whatever name is in
                // the field, and only logs when the supplier exists or the insert fails.
                String logMessage;
                //check Supplier Name
                if (!databaseHelper.getSupplierCursor(supplierName).moveToFirst()) {
                    if (databaseHelper.insertSupplier(supplierName, "", "", "", "", "", "", "", "")) {
                        Log.d("suppl::", "Inserted New Success : Not Existed Supplier");
                        Toast.makeText(getApplicationContext(), " تم اضافة مورد جديد : " + supplierName, Toast.LENGTH_LONG).show();
                        return;
                    } else logMessage = "NOT Inserted New Success : Not Existed Supplier";
                } else {
                    logMessage = "Existed Supplier";
                }
                Log.d("suppl::", logMessage);
            }

            @Override
            public void onClick(View v) {
                String paidMoney, postponeMoney, paymentMethod, notes;
                // The postponed amount passed on is the text of the label the watchers maintain,
                // not a value computed here.
                paidMoney = ((TextView) dialog.findViewById(R.id.et_PaidMoney)).getText().toString().trim();
                postponeMoney = ((TextView) dialog.findViewById(R.id.Postone_Money)).getText().toString().trim();
                RadioGroup radioGroup = dialog.findViewById(R.id.radio);
                int selectedRadId = radioGroup.getCheckedRadioButtonId();
                // The payment method is the checked radio button's label. Later checks compare it
                // with the currently and postponed string resources, so the labels must equal
                // those strings.
                paymentMethod = ((RadioButton) dialog.findViewById(selectedRadId)).getText().toString();
                notes = ((TextView) dialog.findViewById(R.id.et_Notes)).getText().toString().trim();
                if (TextUtils.isEmpty(notes)) notes = "";

                // Contains all Money; an empty paid field means nothing paid, as for the discount
                // below and the postponed amount shown while typing.
                if (paidMoney.isEmpty()) paidMoney = "0";
                double paidMoneyD = Double.parseDouble(paidMoney),
                        totalPriceD = Double.parseDouble(totalPrice);

                String discount = discountEditText.getText().toString().trim();
                double discountValueD = 0;

                if (!discount.isEmpty()) {
                    discountValueD = Double.parseDouble(discount);
                }
                // Worked with total 100: paid 90 + discount 20 = 110 rejects both fields. Cash
                // with paid 80 and no discount fails as paid too small. Cash with paid 80 and
                // discount 20 passes. Postponed with paid 100 asks to specify cash. Postponed with
                // paid 60 continues to the supplier check.
                double paidWithDiscountD = paidMoneyD + discountValueD;
                if (paidWithDiscountD > totalPriceD) {
                    paid_moneyEditText.requestFocus();
                    discountEditText.setError("");
                    paid_moneyEditText.setError("");
                    return;
                } else if (paymentMethod.equals(getString(R.string.currently)) && paidMoneyD < totalPriceD
                        && paidWithDiscountD < totalPriceD) {
                    paid_moneyEditText.requestFocus();
                    paid_moneyEditText.setError(getString(R.string.paid_smaller_total));
                    return;
                } else if (paymentMethod.equals(getString(R.string.postponed)) && paidMoneyD == totalPriceD) {
                    paid_moneyEditText.requestFocus();
                    paid_moneyEditText.setError(getString(R.string.specify_invoice_cash));
                    return;
                } else {
                    if (paymentMethod.equals(getString(R.string.postponed))) {
                        // A postponed invoice needs a supplier. With an empty field, the spinner
                        // is opened for a choice and the field gets an error, and nothing is
                        // saved.
                        if (supplierView.getText().toString().equals("")
                                || supplierView.getText().equals("")) {
                            try {
                                supplierSpinner.performClick();
                            } catch (Exception E) {
                                E.printStackTrace();
                            }
                            supplierView.setError("حدد المورد");
                            return;
                        }
                    }
                    String supplierName = supplierView.getText().toString().trim();
                    // Save comes first, then the supplier is added if missing. The dialog closes
                    // after these calls, including when saveInvoice showed the
                    // insufficient-balance message.
                    saveInvoice(paidMoney, postponeMoney, paymentMethod, notes, supplierName);
                    addSupplierIfMissing(supplierName);
                    dialog.dismiss();
                }
            }
        });
        // Recomputes the postponed label as paid minus (total − discount). Example: total 100,
        // discount 10, paid 60 → 60 − 90 = −30. Paid at or above the total shows "0". If any parse
        // fails, such as an empty paid field, the label shows "-" plus the raw total.
        paid_moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    double paidValue = Double.parseDouble(paid_moneyEditText.getText().toString());
                    double totalValue = Double.parseDouble(totalPrice);
                    String discount = discountEditText.getText().toString().trim();
                    double discountValue = 0;
                    if (!discount.isEmpty()) {
                        discountValue = Double.parseDouble(discount);
                    }
                    if (paidValue < totalValue) {
                        double totalAfterDiscount = totalValue - discountValue;
                        double postponedValue = paidValue - totalAfterDiscount;
                        postpone_money_textview.setText("" + NumberFormatter.format(postponedValue));
                    } else
                        postpone_money_textview.setText("0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TFRE", e.getMessage());
                    postpone_money_textview.setText("-" + totalPrice);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same computation as the paid watcher, triggered by discount edits. Both copies must
        // change together to keep the label consistent.
        discountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    double paidValue = Double.parseDouble(paid_moneyEditText.getText().toString());
                    double totalValue = Double.parseDouble(totalPrice);
                    String discount = discountEditText.getText().toString().trim();
                    double discountValue = 0;
                    if (!discount.isEmpty()) {
                        discountValue = Double.parseDouble(discount);
                    }
                    if (paidValue < totalValue) {
                        double totalAfterDiscount = totalValue - discountValue;
                        double postponedValue = paidValue - totalAfterDiscount;
                        postpone_money_textview.setText("" + NumberFormatter.format(postponedValue));
                    } else
                        postpone_money_textview.setText("0");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TFRE", e.getMessage());
                    postpone_money_textview.setText("-" + totalPrice);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Closes the checkout without saving. The invoice lines stay on screen.
        dialog.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog's heading view shows the supplier string.
        TextView textDetails = dialog.findViewById(R.id.tv_Customer_Or_Importer);
        textDetails.setText(getString(R.string.supplier));

        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /* -----------------------  SHOW products dialog */
    public void showProductPicker() {
        // CUSTOM_DIALOG
        final Dialog dialog = new Dialog(AddBuyBill.this);
        // Lists every product. Tapping a row opens a prefilled add dialog and closes this list.
        // The search box swaps in filtered adapters as the text changes.
        dialog.setContentView(R.layout.dialog_products_listview);

        // Definitions
        ListView listView = dialog.findViewById(R.id.listview);
        EditText searchEditText = dialog.findViewById(R.id.et_productnameListview);
        // Replaces databaseHelper with a new instance, which later code in this class then uses.
        databaseHelper = new MarketDatabase(getBaseContext());
        listView.setAdapter(new Products.ProductAdapter(getBaseContext(), databaseHelper.getAllProducts()));
        // When click In Every item of Listview
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Opened first so the shared fields point at the new dialog. If the row's name
                    // then finds no product, that empty add dialog stays open and this list stays
                    // open too.
                    showAddProductDialog();
                    TextView productNameView = view.findViewById(R.id.tv_productname);
                    if (databaseHelper.getProductCursor(productNameView.getText().toString()).moveToFirst()) {
                        double buyPrice = databaseHelper.getProductPrice(productNameView.getText().toString());
                        priceEdit.setText(String.valueOf(buyPrice));
                        salePriceView.setText(getString(R.string.sale_price) + " " + String.valueOf(databaseHelper.getProductEarn(productNameView.getText().toString())));
                        // Setting the name last fires the add dialog's watcher, which rewrites
                        // price and the sale-price label from the same product, so the label ends
                        // up in that watcher's form. The quantity is then set to "1" again.
                        productNameEdit.setText(productNameView.getText().toString());
                        quantityEdit.setText("1");
                        quantityEdit.requestFocus();
                        dialog.dismiss();
                        return;
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });
        // Initial text watcher
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full product list.
                if (searchEditText.getText().toString().equals("") || searchEditText.getText() == null) {
                    listView.setAdapter(new Products.ProductAdapter(getBaseContext(), databaseHelper.getAllProducts()));
                    return;
                } else {
                    String productName = searchEditText.getText().toString();
                    if (productName.equals("") || searchEditText.getText() == null) {
                        listView.setAdapter(new Products.ProductAdapter(getBaseContext(), databaseHelper.getAllProducts()));
                        return;
                    } else {
                        // An empty result also matches, since new String[0][3] has length 0, so no
                        // matches leave the current list shown. The comparison assumes three
                        // columns per row: [[null,null,null]] is skipped, while any non-null cell
                        // shows the results.
                        String[][] searchResultArray = databaseHelper.searchProducts(productName);
                        // Skip when every result row is empty
                        if (!Arrays.deepEquals(searchResultArray, new String[searchResultArray.length][3])) {
                            Products.ProductAdapter searchAdapter = new Products.ProductAdapter(getBaseContext(), searchResultArray);
                            listView.setAdapter(searchAdapter);
                        }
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

        //Dialog Show
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    //buttons

    //New Invoice Button
    public void btn_AddBuyBill(View view) {
        // Takes a View so it can serve as a click handler. An invoice with no lines only shows the
        // empty-invoice message instead of the checkout dialog.
        if (productNames.isEmpty()) AppUtils.showMessage(AddBuyBill.this,
                getResources().getString(R.string.alert_empty_invoice));
        else showFinalInvoiceDialog();
    }

    //Add Product Button
    public void btn_AddProductToBuyBill(View view) {
        // Opens a separate database instance only to count products. The picker opens only when at
        // least one exists.
        String[][] values = new MarketDatabase(getBaseContext()).getAllProducts();
        if (values.length > 0)
            showProductPicker();
        else
            Toast.makeText(getBaseContext(), getString(R.string.no_products), Toast.LENGTH_LONG).show();
    }

    // OpenBarcode Button
    public void btn_OpenBarcode(View view) {
        // Tells onActivityResult to open a new add dialog before filling it with the scanned
        // product.
        openAddDialogOnScan = true;
        startBarcodeScanner();
    }

    //back img
    public void img_BackListener(View view) {
        onBackPressed();
    }

    //details panel img
    public void imv_ShowLAyoyoutDetails(View view) {
        // Runs the same slide animation as the first-run timer in onResume.
        togglePanel();
    }

    /**
     * Visible panel: slides right by the screen width over 800 ms, then becomes GONE. Hidden
     * panel: becomes visible and slides back to x 0. setListener replaces the previous listener,
     * so only the latest animation's end action runs.
     */
    public void togglePanel() {
        if (slidePanel.getVisibility() == View.VISIBLE) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            slidePanel.animate().translationY(0).translationX(width).setDuration(800)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            slidePanel.setVisibility(View.GONE);
                        }
                    });
        } else {
            slidePanel.setVisibility(View.VISIBLE);
            slidePanel.animate().translationY(0).translationX(0).setDuration(800)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            slidePanel.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    // Activity Results: Barcode
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // to the superclass. A non-null result with null contents means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null)
                Log.d("BarcodeScanner", "Cancelled scan " + result.getContents());
            else {
                Log.d("BarcodeScanner", "Scanned");
                AppUtils.playSound(getBaseContext(), R.raw.barcode);
                String searchValue = result.getContents();
                // Only the first matching row is used when a barcode matches several products.
                String[][] values = databaseHelper.getProductsByBarcode(searchValue);
                if (values.length <= 0)
                    AppUtils.showMessage(getBaseContext(), getString(R.string.product_not_found));
                else {
                    // Row columns as used here: 0 is the name, 1 the available quantity, 2 the
                    // sale price, and 3 the purchase price, which fills the price field.
                    String name = values[0][0];
                    String price = values[0][2];
                    // Without the flag, the shared fields still refer to the last add dialog
                    // created, which is the one the in-dialog scan icon belongs to.
                    if (openAddDialogOnScan) {
                        showAddProductDialog();
                        openAddDialogOnScan = false;
                    }
                    // Setting the name fires the dialog's watcher, which fills fields from the
                    // database. The lines after it then overwrite price, label, quantity and
                    // details with the barcode row's values.
                    productNameEdit.setText(name);
                    priceEdit.setText(values[0][3]);
                    salePriceView.setText("سعر البيع : " + price);
                    quantityEdit.setText("1");

                    String availableQuantity = values[0][1];
                    String purchasePrice = values[0][3];
                    availableQuantityView.setText(availableQuantity + "");
                    purchasePriceView.setText(purchasePrice + "");
                    quantityEdit.requestFocus();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    // Override functions
    @Override
    public void onBackPressed() {
        // if the invoice has products
        if (productNames.size() > 0)
            showFinishDialog();
        else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. Views, the database, soundPlayer and itemsListView must all be set before
        // the saved lists are restored, because refreshInvoiceTable uses each of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_buy_bill_activity);
        // Set Native Ad
        loadNativeAd();
        invoiceIdView = findViewById(R.id.tv_id_buybill);
        dateView = findViewById(R.id.tv_date_buybill);
        totalView = findViewById(R.id.tv_Total_buybill);
        productSearchView = findViewById(R.id.et_productname_salebill);
        productCountView = findViewById(R.id.tv_NumberProducts_buybill);
        slidePanel = findViewById(R.id.topPanel);
        currencyView = findViewById(R.id.tv_Currency);
        EditText etNotes = findViewById(R.id.et_notes_addbuybill);

        databaseHelper = new MarketDatabase(this);
        // A new screen always starts with the next purchase invoice number from the database,
        // including after recreation.
        int invoiceNumFromDatabase = databaseHelper.getNextBuyInvoiceNumber();
        invoiceIdView.setText(String.valueOf(invoiceNumFromDatabase));
        // initital sound
        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.multimedia1);
        setupProductSearch();
        setupDatePicker();

        SharedPreferences myPreferences = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
        try {
            // Defaults to true, so on first run the panel starts visible. onResume then hides it
            // after 800 ms and stores false. Later launches leave the panel as the layout defines
            // it.
            if (myPreferences.getBoolean(AppUtils.KEY_SHOW_DETAILS_PANEL, true))
                slidePanel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Building
        itemsListView = findViewById(R.id.id_listview_buybill);
        // Fresh lists are created before the restore block, which replaces them with the saved
        // ones when a bundle exists.
        productNames = new ArrayList<>();
        productQuantities = new ArrayList<>();
        productPrices = new ArrayList<>();
        databaseHelper = new MarketDatabase(this);
        //listview item click
        itemsListView.setOnItemClickListener((parent, view, position, id) -> {
            showEditItemDialog(parent, view, position, id);
        });
        // Is re-created from a Screen rotation? Restore instance
        if (savedInstanceState != null) {
            try {
                // Keys must match those written in onSaveInstanceState exactly, including this
                // path-like key for the names.
                productNames = savedInstanceState.getStringArrayList("com/inventory/atdev/presentation/activities/products");
                productPrices = savedInstanceState.getStringArrayList("prices");
                productQuantities = savedInstanceState.getStringArrayList("quantities");
                refreshInvoiceTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the currency from CurrencyProvider beside the total.
        CurrencyProvider currencyProvider = new CurrencyProvider(this);
        String currency = currencyProvider.getCurrency();
        currencyView.setText(currency);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the single write permission requested. A
        // denial does nothing and the pending invoice is not printed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permissiontestat", "Permission: " + permissions[0] +
                    "was " + grantResults[0]);
            //resume tasks needing this permission
            switch (requestCode) {
                case 1:
                    // Prints with the details parked by printInvoiceWithPermission before it sent
                    // the request.
                    printInvoice(pendingInvoiceNumber, pendingPaymentType, pendingSupplierName);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen resumes, even though fields may have
        // focus.
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Show Details Panel if UIVIEWED
        SharedPreferences myPreferences = getSharedPreferences(AppUtils.PREFS_NAME, MODE_PRIVATE);
        try {
            if (myPreferences.getBoolean(AppUtils.KEY_SHOW_DETAILS_PANEL, true)) {
                // The timer runs on its own thread, so the panel is toggled on the main thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> togglePanel());
                    }
                }, 800);

                // The flag is written false right away, before the timer fires, so later resumes
                // don't schedule another toggle.
                SharedPreferences.Editor editor = myPreferences.edit();
                editor.putBoolean(AppUtils.KEY_SHOW_DETAILS_PANEL, false);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the three lists go into the bundle, under the keys onCreate reads. On recreation,
        // the invoice number comes from the database again and the date resets to today.
        super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes
        savedInstanceState.putStringArrayList("com/inventory/atdev/presentation/activities/products", productNames);
        savedInstanceState.putStringArrayList("prices", productPrices);
        savedInstanceState.putStringArrayList("quantities", productQuantities);
    }
}
