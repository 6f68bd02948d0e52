/*
 * Shows one saved sale invoice, chosen by the "InvoiceNumber" intent extra, and lets the user edit
 * its lines, settle payment, save, delete and print it. onCreate reads the bill and its operation
 * rows into three parallel lists (productNames, quantities, prices). Every add, edit and delete
 * works on those lists, and refreshInvoiceItems turns them into the list adapter and the running
 * total. Products come in through the search box, the product picker or a barcode scan, and each
 * route opens the add-product dialog and fills its shared field views. Saving returns the old
 * lines' quantities to stock, rewrites the operation rows and the bill, then deducts the new
 * lines; deleting returns stock and removes both. Printing may wait on a storage permission
 * request, and its arguments are kept in fields until the result arrives.
 */
package com.inventory.atdev.presentation.activities.salebill;

import common.BaseActivity;
import common.AppUtils;
import common.InvoiceItemsAdapter;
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
import android.content.Intent;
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.data.AppClock;
import app.data.MarketDatabase;
import app.data.NumberFormatter;

public class DetailsSaleBill extends BaseActivity {
    TextView invoiceNumberView;
    TextView dateView;
    TextView totalView;
    TextView productCountView;
    TextView currencyView;
    TextView dateCreatedView;
    EditText notesEdit;
    AutoCompleteTextView productSearchView;
    ListView itemsListView;
    MarketDatabase database;
    InvoiceItemsAdapter itemsAdapter;
    /**
     * Parallel lists: index i in productNames, quantities and prices is the same invoice line, so
     * every add, set and remove must touch all three at the same index. Quantities and prices are
     * kept as text and parsed with Double.parseDouble when totals are computed or the invoice is
     * saved.
     */
    ArrayList<String> productNames;
    ArrayList<String> prices;
    ArrayList<String> quantities;
    MediaPlayer soundPlayer;
    /**
     * Array copies of the three lists, rebuilt on each refresh and handed to InvoiceItemsAdapter.
     */
    String[] productNameArray;
    String[] priceArray;
    String[] quantityArray;
    /**
     * The edit-line dialog is held in a field so the button listeners built inside
     * showEditProductDialog can dismiss it.
     */
    AlertDialog updateDialog;
    /**
     * This is read only when the date view is clicked, so assigning it after the click listener in
     * setupDatePicker is enough.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;
    LinearLayout detailsPanel;
    /**
     * These hold the payment type, paid and postponed amounts, customer and notes as stored on the
     * bill. onCreate loads them and the finalize dialog uses them to prefill its fields.
     * printInvoice also overwrites paymentType with the type being printed.
     */
    String paymentType;
    String paidMoney;
    String postponeMoney;
    String customer;
    String notes;
    /**
     * Views of the most recently opened add-product dialog. showAddProductDialog reassigns them
     * each time. The search box, product picker and barcode result write into them right after
     * opening it, so that call must come first.
     */
    EditText quantityEdit;
    EditText priceEdit;
    AutoCompleteTextView productNameEdit;
    TextView availableQuantityView;
    TextView purchasePriceView;
    TextView salePriceView;
    /**
     * Built by populateCustomerSpinner; the finalize dialog looks up the stored customer's
     * position in it.
     */
    ArrayAdapter<String> customerAdapter;
    /**
     * Arguments of a print that is waiting for the storage permission result.
     */
    String pendingInvoiceNumber;
    String pendingCustomerName;
    /**
     * Number of the invoice on screen, and the key for every bill and operation query in this
     * class.
     */
    String invoiceNumber = "";
    /**
     * Set by the barcode button so the scan result opens a fresh add-product dialog. Scans started
     * from inside that dialog leave it false, and the result fills the dialog already open.
     */
    boolean openedFromBarcode = false;

    /**
     * Appends one line to the three lists and redraws, unless the name is already on the invoice,
     * in which case it only shows a toast. The scan sound plays before the duplicate check, so it
     * sounds in both cases.
     */
    private void addProductToInvoice(String name, String quantity, String price) {
        AppUtils.playSound(getBaseContext(), R.raw.barcode);
        if (productNames.contains(name)) {
            Toast.makeText(this, name + "   " + getString(R.string.alert_existed_product_in_invoice), Toast.LENGTH_LONG).show();
        } else {
            productNames.add(name);
            quantities.add(quantity);
            prices.add(price);
            refreshInvoiceItems();
        }
    }

    /**
     * Returns to the SaleBill screen. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
     * existing SaleBill instead of stacking a new one on top.
     */
    private void navigateToSaleBill() {
        Intent intent1 = new Intent(this, SaleBill.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }

    /**
     * Confirmation shown on back while the invoice has lines. The finish button calls the
     * superclass onBackPressed directly, skipping this class's override, which would otherwise
     * show this dialog again. The close icon only dismisses the dialog and stays on the screen.
     */
    private void showFinishDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_positive);
        ((TextView) dialog.findViewById(R.id.tv_address)).setText(getString(R.string.finish));
        Button finishButton = (Button) dialog.findViewById(R.id.id_cancel);
        finishButton.setText(getString(R.string.finish));
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsSaleBill.super.onBackPressed();
            }
        });
        ((ImageView) dialog.findViewById(R.id.imgv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Confirmation for deleting the whole invoice. Any exception while building the dialog is
     * printed, and then no dialog is shown.
     */
    private void showDeleteInvoiceDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_alert_delete);
            ((TextView) dialog.findViewById(R.id.tv_Name)).setText(getString(R.string.invoice_number) + "  " + invoiceNumber);
            ((TextView) dialog.findViewById(R.id.tv_address)).setText(getString(R.string.sale_invoice));
            ((ImageView) dialog.findViewById(R.id.imgv_close)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((Button) dialog.findViewById(R.id.btn_Delete)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v1) {
                    // Before the rows are removed, each saved operation's quantity goes back to
                    // stock. When the product still exists its quantity is added to current stock;
                    // otherwise the product is recreated from the operation row. For example, a
                    // line of 3 on a product with 5 in stock leaves 8.
                    Cursor cursorOperationS = database.getSaleOperationsByInvoice(invoiceNumber);
                    cursorOperationS.moveToFirst();
                    while (!cursorOperationS.isAfterLast()) {
                        String operationItemName = cursorOperationS.getString(cursorOperationS.getColumnIndex("operitem"));
                        double operationItemQuantity = cursorOperationS.getDouble(cursorOperationS.getColumnIndex("operquan"));
                        Cursor cursorProductS = database.getProductCursor(operationItemName);
                        if (cursorProductS.moveToNext()) {
                            Log.d("cursorOperationS", "product is EXisted");
                            double quantityOfProduct = cursorProductS.getDouble(cursorProductS.getColumnIndex("quantity_product"));
                            quantityOfProduct += operationItemQuantity;
                            boolean updateQuantity = database.updateProductQuantity(operationItemName, quantityOfProduct);
                            if (updateQuantity) {
                                Log.d("cursorOperationS", "Quantity is Updated");
                            }

                        } else {
                            Log.d("cursorOperationS", "product is NOT EXisted");
                            double operationPrice = cursorOperationS.getDouble(cursorOperationS.getColumnIndex("operitemPRICE"));
                            double operationEarn = cursorOperationS.getDouble(cursorOperationS.getColumnIndex("operearn"));
                            // The stored earn belongs to the whole line, so it is divided by the
                            // quantity to get a unit figure: 15 over 3 gives 5 for the recreated
                            // product.
                            double earnPerItem = operationEarn / operationItemQuantity;
                            Log.d("cursorOperationS", "EarnofProduct = " + operationEarn + "/" + operationItemQuantity + "=" + earnPerItem);
                            boolean insertProduct = database.insertProduct(operationItemName, String.valueOf(operationItemQuantity), String.valueOf(operationPrice), String.valueOf(earnPerItem), "", "لا يوجد", "0", "");
                            if (insertProduct) {
                                Log.d("cursorOperationS", "product ");
                            }
                        }
                        cursorOperationS.moveToNext();
                    }
                    // Operations are deleted before the bill. The screen then returns to the
                    // SaleBill list whether or not either delete reported success, and the toast
                    // appears only when the bill delete succeeds.
                    boolean deleteSaleOper = database.deleteSaleOperations(invoiceNumber);
                    if (deleteSaleOper) {
                        Log.d("cursorOperationS", "Delete all Operations Successfully ");
                    }
                    boolean deleteSaleBill = database.deleteSaleBill(invoiceNumber);
                    if (deleteSaleBill) {
                        Toast.makeText(getBaseContext(), getString(R.string.done_successfully), Toast.LENGTH_SHORT).show();
                    }
                    Intent intent3 = new Intent(getBaseContext(), SaleBill.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent3);
                }
            });
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the add-line dialog and points the shared field views at its widgets, using its own
     * MarketDatabase instance. The dialog stays open after a failed check and closes after a
     * successful add or the close button.
     */
    private void showAddProductDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_product_to_invoice);
        RelativeLayout productDetailsLayout = (RelativeLayout) dialog.findViewById(R.id.tvT1);
        // The stock and purchase price block is hidden when the app setting asks for it; the
        // hidden fields are still filled.
        if (AppUtils.isProductDetailsHidden(this)) {
            productDetailsLayout.setVisibility(View.GONE);
        } else {
            productDetailsLayout.setVisibility(View.VISIBLE);
        }
        final MarketDatabase db = new MarketDatabase(getBaseContext());
        productNameEdit = (AutoCompleteTextView) dialog.findViewById(R.id.et_productname_salebill);
        quantityEdit = (EditText) dialog.findViewById(R.id.et_quantity_salebill);
        priceEdit = (EditText) dialog.findViewById(R.id.et_price_salebill);
        availableQuantityView = (TextView) dialog.findViewById(R.id.tvQuantityAvailable);
        purchasePriceView = (TextView) dialog.findViewById(R.id.tvPurchasePrice);
        salePriceView = (TextView) dialog.findViewById(R.id.tv_priceofproduct_addproduct);
        Button update_btn = (Button) dialog.findViewById(R.id.btn_update_product_in_invoive);
        Button close_btn = (Button) dialog.findViewById(R.id.btn_close_salebill);

        ((ImageView) dialog.findViewById(R.id.imv_BArcodeScanner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBarcodeScan();
            }
        });

        // One listener serves the add, close, plus and minus buttons and tells them apart by view
        // id. Only the paths that reach the bottom dismiss the dialog: the close button, and an
        // add that passes every check.
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v1) {
                if (v1.getId() == R.id.btn_update_product_in_invoive) {
                    String enterName = productNameEdit.getText().toString();
                    String enterQuantity = quantityEdit.getText().toString();
                    String enterPrice = priceEdit.getText().toString();

                    // Checks run in the order name, quantity, price. The first empty field is
                    // marked and focused, and the others are not checked.
                    if (enterName.equals("") || productNameEdit.getText() == null) {
                        Context context = getBaseContext();
                        Toast.makeText(context, getString(R.string.product_name), Toast.LENGTH_SHORT).show();
                        productNameEdit.setError("");
                        productNameEdit.requestFocus();
                        return;
                    } else if ((enterQuantity.equals("") || quantityEdit.getText() == null)) {
                        Context context = getBaseContext();
                        Toast.makeText(context, getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                        quantityEdit.setError("");
                        quantityEdit.requestFocus();
                        return;
                    } else if ((enterPrice.equals("") || priceEdit.getText() == null)) {
                        Context context = getBaseContext();
                        Toast.makeText(context, getString(R.string.price), Toast.LENGTH_SHORT).show();
                        priceEdit.setError("");
                        priceEdit.requestFocus();
                        return;
                    } else {
                        // An added line must name an existing product whose current stock covers
                        // the quantity. Unlike the edit dialog, the stock here does not count what
                        // the saved invoice already holds. For example, with 5 in stock, 5 passes
                        // and 6 is refused.
                        Cursor cursorProduct = db.getProductCursor(enterName);

                        if (cursorProduct.moveToFirst()) {
                            Log.d("addproduct", "Product is EXisted");
                            double existingQuantity = db.getProductQuantity(enterName);
                            // Zero and negative quantities are refused below with the quantity
                            // toast, before stock is compared.
                            double quantity = Double.parseDouble(quantityEdit.getText().toString());
                            if (quantity > 0) {
                                if (existingQuantity >= quantity) {
                                    Log.d("addproduct", "EXistedQUantity >= quantity");
                                    // A product already on the invoice is refused here, with its
                                    // name selected so it can be retyped.
                                    if (productNames.contains(enterName)) {
                                        Toast.makeText(getBaseContext(), enterName + "  " + getString(R.string.alert_existed_product_in_invoice), Toast.LENGTH_LONG).show();
                                        productNameEdit.setError(getString(R.string.alert_existed_product_in_invoice));
                                        productNameEdit.requestFocus();
                                        productNameEdit.selectAll();
                                        return;
                                    } else {
                                        addProductToInvoice(enterName, enterQuantity, enterPrice);
                                    }
                                } else {
                                    Toast.makeText(getBaseContext(), getString(R.string.quantity_not_available), Toast.LENGTH_SHORT).show();
                                    quantityEdit.setError(getString(R.string.quantity_not_available));
                                    return;
                                }
                            } else {
                                Toast.makeText(getBaseContext(), getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            Toast.makeText(getBaseContext(), getString(R.string.quantity_not_available), Toast.LENGTH_SHORT).show();
                            productNameEdit.setError("");
                            return;
                        }
                    }
                } else if (v1.getId() == R.id.btn_plusQuantity) {
                    // Adds one to a non-empty quantity. Parsing to double and back means "2"
                    // becomes "3.0".
                    if (!(quantityEdit.getText().toString().equals(""))) {
                        if (quantityEdit.getText() != null) {
                            double editValue = Double.parseDouble(quantityEdit.getText().toString());
                            editValue++;
                            quantityEdit.setText(String.valueOf(editValue));
                            return;
                        }
                        return;
                    }
                    return;
                } else if (v1.getId() == R.id.btn_MinusQuantity) {
                    // Lowers the quantity by one only while it is above 1: 3 becomes 2.0, 1 stays
                    // 1, and 1.5 becomes 0.5.
                    if (!(quantityEdit.getText().toString().equals(""))) {
                        if (quantityEdit.getText() != null) {
                            double editValue = Double.parseDouble(quantityEdit.getText().toString());
                            if (editValue > 1) {
                                editValue--;
                                quantityEdit.setText(String.valueOf(editValue));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                dialog.dismiss();
            }
        };


        close_btn.setOnClickListener(clickListener);
        update_btn.setOnClickListener(clickListener);
        // The auto-complete list holds the product names as loaded when the dialog opens.
        final ArrayList<String> allProductNames = db.getProductNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, allProductNames);
        productNameEdit.setAdapter(adapter);
        productNameEdit.addTextChangedListener(new TextWatcher() {
            // When the typed text matches a product, the price is prefilled with getProductEarn's
            // value, shown as the sale price, and stock and purchase price are displayed. The
            // quantity is reset to 1. Text that matches nothing leaves the fields as they were.
            public void afterTextChanged(Editable editable) {
                String enteredProductName = productNameEdit.getText().toString();
                final Cursor cursorProducts = db.getProductCursor(enteredProductName);
                if (cursorProducts.moveToFirst()) {
                    double salePrice = db.getProductEarn(enteredProductName);
                    priceEdit.setText(String.valueOf(salePrice));
                    salePriceView.setText("سعر البيع : " + salePrice);
                    double availableQuantity = cursorProducts.getDouble(cursorProducts.getColumnIndex("quantity_product"));
                    double purchasePrice = cursorProducts.getDouble(cursorProducts.getColumnIndex("price_product"));
                    availableQuantityView.setText("" + availableQuantity);
                    purchasePriceView.setText("" + purchasePrice);
                    quantityEdit.setText("1");
                    quantityEdit.requestFocus();
                }
                cursorProducts.close();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        Button plusButton = (Button) dialog.findViewById(R.id.btn_plusQuantity);
        Button minusButton = (Button) dialog.findViewById(R.id.btn_MinusQuantity);
        plusButton.setOnClickListener(clickListener);
        minusButton.setOnClickListener(clickListener);
        // The list icon opens the product picker, which opens another add-product dialog and
        // repoints the shared fields at it.
        dialog.findViewById(R.id.imv_AddPlusProducts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProductPicker();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    // Requests the storage permissions on Marshmallow and above before printing
    private void printInvoice(String invoiceNumber, String paymentType, String customerName) {
        // On Marshmallow and above, StrictMode's disableDeathOnFileUriExposure is looked up by
        // reflection and invoked. This turns off the penalty for handing file: Uris to other apps.
        // If the lookup or call fails, the exception is only printed and printing goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method disableDeathOnFileUriExposure = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                disableDeathOnFileUriExposure.invoke(null);
                Log.d("permissiontestat", "disableDeathOnFileUriExposure");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both read and write access are checked, but only write is requested. The arguments
            // are kept in fields because onRequestPermissionsResult receives only the request
            // code; code 1 there resumes this print.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingInvoiceNumber = invoiceNumber;
                // This overwrites the bill's paymentType field with the type being printed.
                this.paymentType = paymentType;
                pendingCustomerName = customerName;

                Log.v("permissiontestat", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Log.v("permissiontestat", "Permissions is granted");
                printInvoiceWithItems(invoiceNumber, paymentType, customerName);
            }
        } else { // For Below Marshmallow
            Log.v("permissiontestat", "Permission is granted");
            printInvoiceWithItems(invoiceNumber, paymentType, customerName);
        }
    }

    /**
     * Wires the main search box. When its text exactly matches a product, the box is cleared, the
     * add-product dialog opens, and its fields are prefilled with the name, the getProductEarn
     * price and quantity 1. It also replaces the database field with a new instance.
     */
    private void setupProductSearch() {
        database = new MarketDatabase(getBaseContext());
        ArrayList<String> allProductNames = database.getProductNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, allProductNames);
        productSearchView.setAdapter(adapter);
        productSearchView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                String typedProductName = productSearchView.getText().toString();
                Cursor cursorProducts = database.getProductCursor(typedProductName);
                if (cursorProducts.moveToFirst()) {
                    productSearchView.setText("");
                    // This must run before the setText calls below, which write into the views
                    // this call assigns.
                    showAddProductDialog();
                    double salePrice = database.getProductEarn(typedProductName);
                    // Setting the name fires the dialog's own watcher, which also fills stock and
                    // purchase price. The lines after it then set the price, label and quantity
                    // again.
                    productNameEdit.setText(typedProductName);
                    priceEdit.setText(String.valueOf(salePrice));
                    salePriceView.setText(getString(R.string.sale_price) + "  " + String.valueOf(salePrice));
                    quantityEdit.setText("1");
                    quantityEdit.requestFocus();
                }
                cursorProducts.close();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Shows today's date and lets the user pick another. Calendar months run from 0, so one is
     * added for display: January is shown as 01.
     */
    private void setupDatePicker() {
        // The date view starts at today. The picker always opens on today's date, because year,
        // month and day are captured once here rather than taken from the last date picked.
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        dateView.setText(AppClock.INSTANCE.formatDate(year, month, day));
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(DetailsSaleBill.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateSetListener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        // A picked date replaces the text shown, and saveInvoice later reads that text as the bill
        // date.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String date = AppClock.INSTANCE.formatDate(year, month, day);
                dateView.setText(date);
            }
        };
    }

    /**
     * Edits or removes the line at position. Local quantityEdit and priceEdit shadow the fields of
     * the same name, so this dialog leaves the shared add-dialog views alone. On success the lists
     * change at position and the list is redrawn.
     */
    private void showEditProductDialog(final int position) {
        LayoutInflater li = getLayoutInflater();
        View view2 = li.inflate(R.layout.dialog_updateproduct_invoice, null);
        updateDialog = new AlertDialog.Builder(this).create();

        final String productName = productNames.get(position);
        ((TextView) view2.findViewById(R.id.tv_productname_dialog)).setText(productName);
        final EditText quantityEdit = (EditText) view2.findViewById(R.id.et_quantity_salebill);
        quantityEdit.setText(quantities.get(position));
        final EditText priceEdit = (EditText) view2.findViewById(R.id.et_price_salebill);
        priceEdit.setText(prices.get(position));
        ((TextView) view2.findViewById(R.id.tv_priceofproduct_addproduct)).setText(String.valueOf(database.getProductEarn(productName)));
        Button updateProduct_btn = (Button) view2.findViewById(R.id.btn_update_product_in_invoive);
        Button closeButton = (Button) view2.findViewById(R.id.btn_lose_salebill);
        Button delete_btn = (Button) view2.findViewById(R.id.btn_delete_product);
        Button plusButton = (Button) view2.findViewById(R.id.btn_plusQuantity);
        Button minusButton = (Button) view2.findViewById(R.id.btn_MinusQuantity);

        updateProduct_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String updateQuantity = quantityEdit.getText().toString();
                String updatePrice = priceEdit.getText().toString();
                // An empty quantity or price is marked and the dialog stays open. Zero or negative
                // values are refused further down with a toast.
                if (updateQuantity.equals("") || quantityEdit.getText() == null) {
                    Context context = getBaseContext();
                    Toast.makeText(context, getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                    quantityEdit.setError("");
                    quantityEdit.requestFocus();
                } else if (updatePrice.equals("") || priceEdit.getText() == null) {
                    Context context = getBaseContext();
                    Toast.makeText(context, getString(R.string.price), Toast.LENGTH_SHORT).show();
                    priceEdit.setError("");
                    priceEdit.requestFocus();
                } else {
                    double doubleUpdateQuantity = Double.parseDouble(updateQuantity);
                    if (doubleUpdateQuantity > 0) {
                        if (Double.parseDouble(updatePrice) > 0) {
                            // Quantity available to this line is the current stock plus what the
                            // saved invoice holds of this product, since that amount was taken
                            // from stock when the invoice was saved. For example, 5 in stock plus
                            // 3 saved lets the line go up to 8, however often it is edited; a
                            // line added since the save gets only the stock.
                            double existingQuantity = 0;
                            Cursor cursorProduct = database.getProductCursor(productName);
                            if (cursorProduct.moveToFirst()) {
                                existingQuantity = database.getProductQuantity(productName);
                                Cursor savedLines = database.getSaleOperationsByInvoice(invoiceNumber);
                                for (savedLines.moveToFirst(); !savedLines.isAfterLast(); savedLines.moveToNext()) {
                                    if (productName.equals(savedLines.getString(savedLines.getColumnIndex("operitem"))))
                                        existingQuantity += savedLines.getDouble(savedLines.getColumnIndex("operquan"));
                                }
                                savedLines.close();
                            } else {
                                // When the product is no longer in the products table, the cap is
                                // the line's current quantity, so a line of 4 can go down but not
                                // above 4.
                                existingQuantity = Double.parseDouble(quantities.get(position));
                            }
                            double quantity = Double.parseDouble(quantityEdit.getText().toString());
                            if (quantity > 0) {
                                if (existingQuantity >= quantity) {
                                    // The quantity is stored as the parsed number turned back into
                                    // text, so an entered 2 becomes 2.0 in the list.
                                    quantities.set(position, "" + quantity);
                                    prices.set(position, updatePrice);
                                    updateDialog.dismiss();
                                    refreshInvoiceItems();
                                } else {
                                    Toast.makeText(getBaseContext(), getString(R.string.quantity_not_available), Toast.LENGTH_LONG).show();
                                    Log.d("com/inventory", "EXistedQUantity < quantity");
                                    return;
                                }
                            } else {
                                Context context = getBaseContext();
                                Toast.makeText(context, getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            Context context = getBaseContext();
                            Toast.makeText(context, getString(R.string.price), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Context context = getBaseContext();
                        Toast.makeText(context, getString(R.string.quantity), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        delete_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Removing at the same index from all three lists keeps them aligned. The line's
                // quantity only goes back to stock at the next save.
                productNames.remove(position);
                quantities.remove(position);
                prices.remove(position);
                updateDialog.dismiss();
                refreshInvoiceItems();
            }
        });
        // An empty field becomes 1; otherwise one is added, so 2 becomes 3.0.
        plusButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (quantityEdit.getText().toString().trim().equals("")) {
                    quantityEdit.setText(String.valueOf("1"));
                } else {
                    double editValue = Double.parseDouble(quantityEdit.getText().toString());
                    editValue++;
                    quantityEdit.setText(String.valueOf(editValue));
                }
            }
        });
        // Lowers a non-empty quantity only while it is above 1, the same floor as the add dialog.
        minusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!(quantityEdit.getText().toString().trim().equals(""))) {
                    double editValue = Double.parseDouble(quantityEdit.getText().toString());
                    if (editValue > 1) {
                        quantityEdit.setText(String.valueOf(--editValue));
                    }
                }
            }
        });

        updateDialog.setView(view2);
        // Not cancelable, so only its close, update and delete buttons end it.
        updateDialog.setCancelable(false);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The quantity text is selected so typing replaces it.
        quantityEdit.selectAll();
        updateDialog.show();
    }

    /**
     * Shown after a successful save. The view with id btn_Show is labelled yes; it dismisses the
     * dialog and prints, and the screen stays open. The view with id btn_Print is labelled no; it
     * dismisses and returns to the SaleBill list through the finally block, even when dismiss
     * throws.
     */
    private void showPrintPrompt(final Context context, final String invoiceNumber, final String paymentType, final String customerName) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_print_invoice);
        ((TextView) dialog.findViewById(R.id.tv_address)).setText(getString(R.string.invoice_saved_by_number) + " " + invoiceNumber + "   " + getString(R.string.want_print));
        ((TextView) dialog.findViewById(R.id.btn_Show)).setText(getString(R.string.yes));
        dialog.findViewById(R.id.btn_Show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    printInvoice(invoiceNumber, paymentType, customerName);
                } catch (Exception e) {
                    e.printStackTrace();
                    String s = "حدث خطأ حاول مرة اخرى !";
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_Print)).setText(getString(R.string.no));
        dialog.findViewById(R.id.btn_Print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.problem_happen), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } finally {
                    navigateToSaleBill();
                }
            }
        });

        // Set Transparent Background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Launches the ZXing scanner for every barcode format on camera 0, with its beep off;
     * onActivityResult plays the app's own sound when a code comes back. The result arrives in
     * onActivityResult, not here.
     */
    private void startBarcodeScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getResources().getString(R.string.barcode_instruction));
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }


    /**
     * Redraws the list from the three lists and recomputes the header totals, building a new
     * adapter each time. The total is the sum of price times quantity: 2 at 3.5 plus 1 at 10 gives
     * 17. The count shown is the number of lines, not units.
     */
    private void refreshInvoiceItems() {
        // The sound plays on every refresh, including the one after a restore in onCreate.
        if (AppUtils.isSoundEnabled(getBaseContext())) {
            soundPlayer.start();
        }
        productNameArray = new String[productNames.size()];
        productNameArray = productNames.toArray(productNameArray);
        quantityArray = new String[quantities.size()];
        quantityArray = quantities.toArray(quantityArray);
        priceArray = new String[prices.size()];
        priceArray = prices.toArray(priceArray);
        itemsAdapter = new InvoiceItemsAdapter(this, productNameArray, quantityArray, priceArray);
        itemsListView.setAdapter(itemsAdapter);
        double totalAmount = 0;
        for (int i = 0; i < priceArray.length; i++) {
            double price = Double.parseDouble(priceArray[i]);
            double quantity = Double.parseDouble(quantityArray[i]);
            totalAmount += price * quantity;
        }
        totalView.setText(String.valueOf(NumberFormatter.format(totalAmount)));
        productCountView.setText(String.valueOf(productNames.size()));
    }

    /**
     * Fills the spinner with an empty first entry, followed by the first column of every customer
     * row. The empty entry at index 0 is what the finalize dialog treats as no customer chosen.
     */
    private void populateCustomerSpinner(Spinner spinCustomer) {
        String[][] customersArray = database.getAllCustomers();
        ArrayList<String> customers = new ArrayList<>();
        customers.clear();
        customers.add("");
        for (String[] customer : customersArray) {
            customers.add(customer[0]);
        }
        // Drop-down rows are centred and the closed spinner uses size 16 text. Both casts need
        // each row view to be a TextView.
        customerAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner_style, customers) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setGravity(Gravity.CENTER);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextSize(16);
                return view;
            }
        };
        spinCustomer.setAdapter(customerAdapter);
        // The bill's customer may not be among the loaded customers. Appending it lets getPosition
        // find it, so the selection shows the stored name.
        if (!customers.contains(customer)) {
            customers.add(customer);
            customerAdapter.notifyDataSetChanged();
        }
        spinCustomer.setSelection(customerAdapter.getPosition(customer));
    }

    /**
     * Prints from what the database holds, not from the on-screen lists, so the output matches the
     * invoice as last saved. Each operation row gives name, quantity, price and line total as
     * text, kept in four lists in the same order. The bill row supplies the total, paid and
     * postponed amounts.
     */
    private void printInvoiceWithItems(String invoiceNumber, String paymentType, String customerName) {
        Cursor cursorSaleBill = database.getSaleBillByInvoice(invoiceNumber);
        Cursor cursorOperation = database.getSaleOperationsByInvoice(invoiceNumber);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> prices = new ArrayList<>();
        ArrayList<String> quantities = new ArrayList<>();
        ArrayList<String> totals = new ArrayList<>();
        cursorOperation.moveToFirst();
        while (!cursorOperation.isAfterLast()) {
            String name = cursorOperation.getString(cursorOperation.getColumnIndex("operitem"));
            String quantity = cursorOperation.getString(cursorOperation.getColumnIndex("operquan"));
            String price = cursorOperation.getString(cursorOperation.getColumnIndex("operitemPRICE"));
            String itemTotal = cursorOperation.getString(cursorOperation.getColumnIndex("opertotal"));
            names.add(name);
            quantities.add(quantity);
            prices.add(price);
            totals.add(itemTotal);
            cursorOperation.moveToNext();
        }
        cursorOperation.close();
        // The sale bill cursor is read without a move call here, because getSaleBillByInvoice
        // returns it already on its first row.
        String totalAmount = cursorSaleBill.getString(cursorSaleBill.getColumnIndex("Total"));
        String paidMoney = cursorSaleBill.getString(cursorSaleBill.getColumnIndex("paid_money"));
        String postponeMoney = cursorSaleBill.getString(cursorSaleBill.getColumnIndex("postpone_money"));
        cursorSaleBill.close();
        InvoicePrinter printer = new InvoicePrinter(paymentType, customerName, totalAmount, paidMoney, postponeMoney, invoiceNumber, 1);
        printer.setItems(names, quantities, prices, totals);
        printer.print(DetailsSaleBill.this, getString(R.string.sale_invoice) + " " + invoiceNumber);
    }

    /**
     * Settles payment before saving. It prefills the paid amount, notes, payment type and customer
     * from the bill as loaded in onCreate, and shows the postponed amount as paid minus total. On
     * confirm it checks the inputs and calls saveInvoice.
     */
    @SuppressLint("SetTextI18n")
    private void showFinalizeInvoiceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_final_new_invoice);
        // The total comes from the header text, which must parse as a number for this dialog and
        // its watcher to work.
        final String totalValue = totalView.getText().toString();
        ((TextView) dialog.findViewById(R.id.total)).setText(totalValue);
        final EditText paidMoneyEdit = (EditText) dialog.findViewById(R.id.et_PaidMoney);
        final TextView postponeMoneyView = (TextView) dialog.findViewById(R.id.Postone_Money);
        final TextView notesEdit = (TextView) dialog.findViewById(R.id.et_Notes);
        // This starting value is replaced a few lines below by the stored paid money less the total.
        postponeMoneyView.setText("-" + NumberFormatter.format(Double.parseDouble(totalValue)));
        ((RadioButton) dialog.findViewById(R.id.rd_Currently)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rd_postPone)).setChecked(false);
        final Spinner customerSpinner = (Spinner) dialog.findViewById(R.id.spinner_customer_salebill);
        populateCustomerSpinner(customerSpinner);
        RadioButton rd_Currently = (RadioButton) dialog.findViewById(R.id.rd_Currently);
        RadioButton rd_postPone = (RadioButton) dialog.findViewById(R.id.rd_postPone);
        paidMoneyEdit.setText(paidMoney);
        // A negative figure is the amount still owed: a total of 50 with 30 paid shows -20, and
        // paying 60 shows 10.
        postponeMoneyView.setText(NumberFormatter.format(Double.parseDouble(paidMoney) - Double.parseDouble(totalValue)));
        notesEdit.setText(notes);
        // Any stored type other than the currently string selects postponed.
        if (paymentType.equals(getString(R.string.currently))) {
            rd_Currently.setChecked(true);
            rd_postPone.setChecked(false);
        } else {
            rd_Currently.setChecked(false);
            rd_postPone.setChecked(true);
        }
        customerSpinner.setSelection(customerAdapter.getPosition(customer));
        dialog.findViewById(R.id.btn_Add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio);
                // The payment type saved is the checked radio button's label text, which is then
                // compared with the currently and postponed strings.
                RadioButton radioButton = (RadioButton) dialog.findViewById(radioGroup.getCheckedRadioButtonId());
                String paymentType = radioButton.getText().toString();
                String paidMoney = paidMoneyEdit.getText().toString().trim();
                String postponeMoney = postponeMoneyView.getText().toString().trim();
                String notes = notesEdit.getText().toString().trim();
                if (TextUtils.isEmpty(notes)) {
                    notes = "";
                }
                // An empty paid field means nothing paid, as the postponed amount shown while
                // typing already treats it.
                if (paidMoney.isEmpty()) {
                    paidMoney = "0";
                }
                double paidMoneyValue = Double.parseDouble(paidMoney);
                double totalAmountValue = Double.parseDouble(totalValue);
                // Validation
                String customerName;
                // With no spinner selection the fixed no-customer text is used instead.
                if (customerSpinner.getSelectedItem() != null) {
                    customerName = customerSpinner.getSelectedItem().toString();
                } else {
                    customerName = "لا يوجد";
                }
                // Cash payment must cover the total: 30 paid against 50 is refused, while 50 or
                // more passes.
                if (paymentType.equals(getString(R.string.currently))) {
                    if (paidMoneyValue < totalAmountValue) {
                        paidMoneyEdit.requestFocus();
                        paidMoneyEdit.setError(getString(R.string.paid_smaller_total));
                        return;
                    }
                }
                // A postponed invoice must leave something unpaid and, when the spinner has a
                // selection, name a customer other than the empty first entry. Choosing index 0
                // opens the spinner and marks it red with the customer prompt. Paying more than
                // the total is not refused here.
                if (paymentType.equals(getString(R.string.postponed))) {

                    if (paidMoneyValue == totalAmountValue) {
                        paidMoneyEdit.requestFocus();
                        paidMoneyEdit.setError(getString(R.string.specify_invoice_cash));
                        return;
                    } else if (customerSpinner.getSelectedItem() != null) {
                        if (customerSpinner.getSelectedItemPosition() == 0) {
                            customerSpinner.performClick();
                            TextView selectedView = (TextView) customerSpinner.getSelectedView();
                            selectedView.setError("");
                            selectedView.setTextColor(Color.RED);
                            selectedView.setText(getString(R.string.customer));
                            return;
                        }
                    }
                }
                // The postponed amount passed on is the text shown in the view, as formatted by
                // NumberFormatter.
                saveInvoice(paidMoney, postponeMoney, notes, customerName, paymentType);
                dialog.dismiss();
            }
        });
        paidMoneyEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {

            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes the postponed amount on each keystroke. When the field is empty or not a
            // number the parse throws, and the view shows the whole total as owed.
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    double paidMoney = Double.parseDouble(paidMoneyEdit.getText().toString()) - Double.parseDouble(totalValue);
                    postponeMoneyView.setText("" + NumberFormatter.format(paidMoney));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("TFRE", ex.getMessage());
                    postponeMoneyView.setText("-" + totalValue);
                }
            }
        });
        dialog.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Lists every product with a filter box. Tapping a row opens the add-product dialog prefilled
     * from that product, and the picker closes only when the product is found. The tapped row must
     * contain a tv_productname view. This also replaces the database field.
     */
    public void showProductPicker() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_products_listview);
        final ListView listViewProducts = (ListView) dialog.findViewById(R.id.listview);
        final EditText filterEdit = (EditText) dialog.findViewById(R.id.et_productnameListview);
        database = new MarketDatabase(getBaseContext());
        Products.ProductAdapter adapter = new Products.ProductAdapter(getBaseContext(), database.getAllProducts());
        listViewProducts.setAdapter(adapter);
        listViewProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The add dialog opens before the lookup, so it appears even when the tapped
                    // product is missing.
                    showAddProductDialog();
                    TextView tv_ProductName = (TextView) view.findViewById(R.id.tv_productname);
                    Cursor productCursor = database.getProductCursor(tv_ProductName.getText().toString());
                    if (productCursor.moveToFirst()) {
                        double salePrice = database.getProductEarn(tv_ProductName.getText().toString());
                        priceEdit.setText(String.valueOf(salePrice));
                        salePriceView.setText(getString(R.string.sale_price) + "  " + String.valueOf(salePrice));
                        productNameEdit.setText(tv_ProductName.getText().toString());
                        quantityEdit.setText("1");
                        quantityEdit.requestFocus();
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {
            // Empty filter text shows all products again; any other text shows the search result.
            public void afterTextChanged(Editable editable) {
                Products.ProductAdapter listAdapter;
                if (!(filterEdit.getText().toString().equals("")) && filterEdit.getText() != null) {
                    String nameProduct = filterEdit.getText().toString();
                    if (!(nameProduct.equals("") || filterEdit.getText() == null)) {
                        // A search with no rows gives a zero-length array, which the deepEquals
                        // check below also counts as equal, so the previous list stays.
                        String[][] productSearch = database.searchProducts(nameProduct);
                        // Keep the current list when the search returns only empty rows
                        if (Arrays.deepEquals(productSearch, new String[productSearch.length][3])) {
                            return;
                        } else {
                            Products.ProductAdapter adaptersearch = new Products.ProductAdapter(getBaseContext(), productSearch);
                            listViewProducts.setAdapter(adaptersearch);
                            return;
                        }
                    }
                    listAdapter = new Products.ProductAdapter(getBaseContext(), database.getAllProducts());
                } else {
                    listAdapter = new Products.ProductAdapter(getBaseContext(), database.getAllProducts());
                }
                listViewProducts.setAdapter(listAdapter);
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        dialog.findViewById(R.id.tv_Close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Opens the picker only when at least one product exists; with none, the user is told to add
     * products first. It uses its own MarketDatabase instance and leaves the field alone.
     */
    public void btn_AddProductToSaleBill(View v) {

        MarketDatabase database = new MarketDatabase(getBaseContext());
        String[][] mproducts = database.getAllProducts();
        if (mproducts.length <= 0) {
            Context context = getBaseContext();
            Toast.makeText(context, getString(R.string.add_product), Toast.LENGTH_LONG).show();
        } else {
            showProductPicker();
        }
    }

    public void btn_Delete_SAleBill(View v) {
        showDeleteInvoiceDialog();
    }

    /**
     * Marks the scan as started from the screen, so the result opens a new add dialog.
     */
    public void btn_OpenBarcode(View v) {
        openedFromBarcode = true;
        startBarcodeScan();
    }

    /**
     * Refuses to finalize an invoice with no lines; saveInvoice repeats the check.
     */
    public void btn_UpdateSAleBill(View view) {
        if (productNames.isEmpty()) {
            Context context = this;
            Toast.makeText(context, getString(R.string.add_product), Toast.LENGTH_LONG).show();
        } else {
            showFinalizeInvoiceDialog();
        }
    }

    /**
     * Rewrites the saved invoice from the on-screen lists in a fixed order. It returns each old
     * operation's quantity to stock, deletes the old operations, and inserts one operation per
     * current line. It then updates the bill row, and only when that update succeeds does it
     * deduct each line from stock and offer printing. Returning stock first means a line's stock
     * check and deduction both see its own saved amount.
     */
    public void saveInvoice(String paidMoney, String postponeMoney, String notes, String customerName, String paymentType) {
        if (productNames.isEmpty()) {
            Context context = this;
            Toast.makeText(context, getString(R.string.add_product), Toast.LENGTH_LONG).show();
        } else {
            // Update Product Table
            Cursor cursorOperationS = database.getSaleOperationsByInvoice(invoiceNumber);
            cursorOperationS.moveToFirst();
            // Same return-to-stock step as deleting the invoice. Existing products get the
            // operation's quantity added back, and missing ones are recreated with their unit
            // earn.
            while (!cursorOperationS.isAfterLast()) {
                String operationItemName = cursorOperationS.getString(cursorOperationS.getColumnIndex("operitem"));
                double operationItemQuantity = cursorOperationS.getDouble(cursorOperationS.getColumnIndex("operquan"));
                Cursor cursorProductS = database.getProductCursor(operationItemName);
                if (cursorProductS.moveToNext()) {
                    Log.d("cursorOperationS", "product is EXisted");
                    double quantityOfProduct = cursorProductS.getDouble(cursorProductS.getColumnIndex("quantity_product"));
                    quantityOfProduct += operationItemQuantity;
                    boolean updateQuantity = database.updateProductQuantity(operationItemName, quantityOfProduct);
                    if (updateQuantity) {
                        Log.d("cursorOperationS", "Quantity is Updated");
                    }

                } else {
                    Log.d("cursorOperationS", "product is NOT EXisted");
                    double operationPrice = cursorOperationS.getDouble(cursorOperationS.getColumnIndex("operitemPRICE"));
                    double operationEarn = cursorOperationS.getDouble(cursorOperationS.getColumnIndex("operearn"));
                    double earnPerItem = operationEarn / operationItemQuantity;
                    Log.d("cursorOperationS", "EarnofProduct = " + operationEarn + "/" + operationItemQuantity + "=" + earnPerItem);
                    boolean insertProduct = database.insertProduct(operationItemName, String.valueOf(operationItemQuantity), String.valueOf(operationPrice), String.valueOf(earnPerItem), "", "لا يوجد", "0", "");
                    if (insertProduct) {
                        Log.d("cursorOperationS", "product ");
                    }
                }
                cursorOperationS.moveToNext();
            }
            //Delete Operations
            boolean deleteSaleOper = database.deleteSaleOperations(invoiceNumber);
            if (deleteSaleOper) {
                Log.d("cursorOperationS", "Delete all Operations Successfully ");
            }
            // End of Update Product Table
            // Insert Sale Operations Table

            double totalPricePurchase = 0;
            // For each line, earn is sale price minus the product's current purchase price, stored
            // times quantity. For 3 at 15 with a purchase price of 10: line total 45, unit earn 5,
            // line earn 15, and 30 added to the purchase total.
            for (int i = 0; i < prices.size(); i++) {
                String itemName = productNames.get(i);
                double itemQuantity = Double.parseDouble(quantities.get(i));
                double itemPrice = Double.parseDouble(prices.get(i));
                double purchasePrice = database.getProductPrice(itemName);
                double earn = itemPrice - purchasePrice;
                Log.d("cursorOperationS", "Earn " + i + " : " + earn);
                totalPricePurchase += (purchasePrice) * (itemQuantity);
                Log.d("cursorOperationS", "totalPricePurchase Oper " + i + " : " + totalPricePurchase);
                double lineEarn = earn * itemQuantity;
                Log.d("cursorOperationS", "Earn of Oper" + i + " : " + lineEarn);

                boolean insertOperation = database.insertSaleOperation(invoiceNumber, itemName, itemQuantity, itemPrice * itemQuantity, itemPrice, lineEarn, customerName, paymentType);
                if (insertOperation) {
                    Log.d("cursorOperationS", "Inserted Successfully " + i);
                }
            }
            int totalProductsCount = productNames.size();
            String totalAmountV = totalView.getText().toString();
            String dateV = dateView.getText().toString();
            // Bill earn is the amount paid minus the purchase cost of all lines, not the total
            // minus cost. Paying 40 against a cost of 30 gives 10, even if the total was 45.
            double totalEarn = Double.parseDouble(paidMoney) - totalPricePurchase;
            Log.d("cursorOperationS", "totalEarnAfterPaid : " + totalEarn);
            // Total and date come from the header views' text, so the stored total is whatever
            // refreshInvoiceItems or onCreate last displayed.
            boolean saveSaleBill = database.updateSaleBill(totalProductsCount, totalEarn, customerName, totalAmountV, invoiceNumber, dateV,
                    notes, paidMoney, postponeMoney, paymentType);
            if (saveSaleBill) {
                Log.d("cursorOperationS", "SAleBill Inserted Successfully ");
                Toast.makeText(this, getString(R.string.done_successfully), Toast.LENGTH_SHORT).show();
                // Stock is read after the return step above. With 5 in stock, 3 saved and 4 now
                // sold: 5 plus 3 is 8, minus 4 leaves 4.
                for (int x = 0; x < prices.size(); x++) {
                    double existingAvailableQuantity = database.getProductQuantity(productNames.get(x));
                    existingAvailableQuantity -= Double.parseDouble(quantities.get(x));
                    boolean updateQuantity = database.updateProductQuantity(productNames.get(x), existingAvailableQuantity);
                    if (updateQuantity) {
                        Log.d("cursorOperationS", "Updated QUantity Successfully of " + productNames.get(x));
                    }
                }
                // Prints by the number in the header view, which onCreate set to invoiceNumber.
                showPrintPrompt(this, invoiceNumberView.getText().toString(), paymentType, customerName);
            }
        }
    }

    /**
     * Goes through onBackPressed, so the finish confirmation still applies.
     */
    public void img_BackListener(View v) {
        onBackPressed();
    }

    public void imv_ShowLAyoyoutDetails(View view) {
        toggleDetailsPanel();
    }

    /**
     * Slides the top panel off to the right by the screen width over 800 ms and hides it when the
     * slide ends. Otherwise it makes the panel visible first, so the slide back to its place can
     * be seen.
     */
    public void toggleDetailsPanel() {
        if (detailsPanel.getVisibility() == View.VISIBLE) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            detailsPanel.animate().translationY(0).translationX(width).setDuration(800).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    detailsPanel.setVisibility(View.GONE);
                }
            });
        } else {
            detailsPanel.setVisibility(View.VISIBLE);
            detailsPanel.animate().translationY(0).translationX(0).setDuration(800).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    detailsPanel.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult barcodeResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (barcodeResult != null) {
            if (barcodeResult.getContents() == null) {
                Log.d("BarcodeScanner", "Cancelled scan " + barcodeResult.getContents());
            } else {
                Log.d("BarcodeScanner", "Scanned");
                AppUtils.playSound(getBaseContext(), R.raw.barcode);
                String barCode = barcodeResult.getContents();
                String[][] products = database.getProductsByBarcode(barCode);
                if (products.length > 0) {
                    String productName = products[0][0];
                    String salePrice = products[0][2];
                    String availableQuantity = products[0][1];
                    String purchasePriceProduct = products[0][3];

                    // Open the Product Dialog
                    if (openedFromBarcode) {
                        // Only a scan started from the screen opens a new dialog here, and the
                        // flag is then cleared. A scan started from inside the add dialog fills
                        // that dialog's current views in place.
                        showAddProductDialog();
                        openedFromBarcode = false;
                    }

                    // Setting the name also fires the dialog's watcher; the setText calls after it
                    // overwrite the price, labels and quantity with the scanned row's values.
                    productNameEdit.setText(productName);
                    priceEdit.setText(salePrice);
                    salePriceView.setText(getString(R.string.sale_price) + "  " + salePrice);
                    availableQuantityView.setText("" + availableQuantity);
                    purchasePriceView.setText("" + purchasePriceProduct);
                    quantityEdit.setText("1");
                    quantityEdit.requestFocus();
                } else {
                    // When no product has this barcode, the out-of-stock message is shown and no
                    // dialog is filled.
                    AppUtils.showMessage(getBaseContext(), getString(R.string.products_out_of_stock));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only while the invoice has items. productNames is null if the
        // invoice was not found in onCreate, and then the screen just closes.
        if (productNames != null && productNames.size() > 0) {
            showFinishDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finds the views, loads the bill and its operations, and wires the list. setupProductSearch
     * needs productSearchView and setupDatePicker needs dateView, so both calls stay after those
     * lookups.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_sale_bill_activity);
        invoiceNumberView = (TextView) findViewById(R.id.tv_invoivenumber_detailsofsalebill);
        dateView = (TextView) findViewById(R.id.tv_date_detailsofsalebill);
        totalView = (TextView) findViewById(R.id.tv_Total_detailsofsalebill);
        productCountView = (TextView) findViewById(R.id.tv_NumberProducts_detailsofsalebill);
        productSearchView = (AutoCompleteTextView) findViewById(R.id.et_productname_salebill);
        detailsPanel = (LinearLayout) findViewById(R.id.topPanel);
        currencyView = (TextView) findViewById(R.id.tv_Currency);
        Spinner saleSpinner = (Spinner) findViewById(R.id.spinner_customer_detailsofsalebill);

        dateCreatedView = (TextView) findViewById(R.id.tv_dateCreated);

        // database is assigned here, again inside setupProductSearch, and once more below; each is
        // a new MarketDatabase.
        database = new MarketDatabase(this);
        soundPlayer = MediaPlayer.create(getBaseContext(), R.raw.multimedia1);
        setupProductSearch();
        // setupDatePicker shows today's date, which the stored bill date replaces a few lines on
        // when the bill is found.
        setupDatePicker();
        notesEdit = (EditText) findViewById(R.id.et_notes_detailsofsalebill);

        itemsListView = (ListView) findViewById(R.id.id_listview_detailsofsalebill);
        final Button updateButton = (Button) findViewById(R.id.btn_Update_detailsofsalebill);
        Button deleteButton = (Button) findViewById(R.id.btn_delete_detailsofsalebill);

        database = new MarketDatabase(this);
        invoiceNumber = getIntent().getStringExtra("InvoiceNumber");
        invoiceNumberView.setText(invoiceNumber);
        // When no bill matches, the item lists stay null, and the add and save paths that read
        // them throw; back checks for it.
        Cursor cursor = database.getSaleBillByInvoice(invoiceNumber);
        // Bill fields read here are kept in fields for the finalize dialog. The header total and
        // count show the stored values until the first refresh recomputes them.
        if (cursor.moveToFirst()) {
            String date = cursor.getString(cursor.getColumnIndex("currentdate"));
            dateView.setText(date);
            String dateCreated = cursor.getString(cursor.getColumnIndex("mydatetime"));
            dateCreatedView.setText(getString(R.string.date_created) + dateCreated);
            String totalAmount = cursor.getString(cursor.getColumnIndex("Total"));
            totalView.setText(totalAmount);
            notes = cursor.getString(cursor.getColumnIndex("notes"));
            notesEdit.setText(notes);
            String productCount = cursor.getString(cursor.getColumnIndex("productscounts"));
            productCountView.setText(productCount);
            customer = cursor.getString(cursor.getColumnIndex("customer"));
            paidMoney = cursor.getString(cursor.getColumnIndex("paid_money"));
            postponeMoney = cursor.getString(cursor.getColumnIndex("postpone_money"));
            paymentType = cursor.getString(cursor.getColumnIndex("type"));
            // Operation rows fill the three lists in cursor order, with quantity and price read as
            // text.
            Cursor cursorOperation = database.getSaleOperationsByInvoice(invoiceNumber);
            productNames = new ArrayList<>();
            prices = new ArrayList<>();
            quantities = new ArrayList<>();
            cursorOperation.moveToFirst();
            while (!cursorOperation.isAfterLast()) {
                String itemName = cursorOperation.getString(cursorOperation.getColumnIndex("operitem"));
                String itemQuantity = cursorOperation.getString(cursorOperation.getColumnIndex("operquan"));
                String itemPrice = cursorOperation.getString(cursorOperation.getColumnIndex("operitemPRICE"));
                productNames.add(itemName);
                quantities.add(itemQuantity);
                prices.add(itemPrice);
                cursorOperation.moveToNext();
            }
            productNameArray = new String[productNames.size()];
            productNameArray = productNames.toArray(productNameArray);
            priceArray = new String[prices.size()];
            priceArray = prices.toArray(priceArray);
            quantityArray = new String[quantities.size()];
            quantityArray = quantities.toArray(quantityArray);
            itemsAdapter = new InvoiceItemsAdapter(this, productNameArray, quantityArray, priceArray);
            itemsListView.setAdapter(itemsAdapter);
        } else {
            Toast.makeText(this, getString(R.string.invoice_not_found) + " " + invoiceNumber, Toast.LENGTH_LONG).show();
        }
        // Tapping a line opens the edit dialog for that list position.
        itemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showEditProductDialog(position);
            }
        });
        // An empty dialog, so updateDialog is non-null before any line is tapped.
        updateDialog = new AlertDialog.Builder(this).create();
        // After a recreate, the lists saved by onSaveInstanceState replace those just loaded,
        // keeping unsaved edits. The keys must match the ones used there.
        if (savedInstanceState != null) {
            try {
                productNames = savedInstanceState.getStringArrayList("com/inventory/atdev/presentation/activities/products");
                prices = savedInstanceState.getStringArrayList("prices");
                quantities = savedInstanceState.getStringArrayList("quantities");
                refreshInvoiceItems();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The currency label comes from CurrencyProvider and is set last.
        String currency = new CurrencyProvider(this).getCurrency();
        currencyView.setText(currency);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. Request code 1 resumes the print that
        // printInvoice put on hold, using the pending invoice number and customer and the
        // paymentType field. A denial prints nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("permissiontestat", "Permission: " + permissions[0] + "was " + grantResults[0]);
            switch (requestCode) {
                case 1: {
                    printInvoiceWithItems(pendingInvoiceNumber, paymentType, pendingCustomerName);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen resumes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three lists are saved under the same keys that onCreate reads back.
        outState.putStringArrayList("com/inventory/atdev/presentation/activities/products", productNames);
        outState.putStringArrayList("prices", prices);
        outState.putStringArrayList("quantities", quantities);
    }
}
