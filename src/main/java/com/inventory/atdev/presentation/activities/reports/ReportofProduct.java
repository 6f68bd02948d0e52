/*
 * Builds a per-product sales or purchase report over a date range, chosen by a report-type extra
 * read in onCreate. A product comes from typed text, a searchable product dialog or a barcode
 * scan, and each path ends in loadReport, which queries the rows, fills the list and sums three
 * totals. The date labels hold the range as text and are read back as query parameters, so the
 * pickers only ever change those labels. The last loaded rows stay in reportRows, and
 * onSaveInstanceState checks them before saving the inputs. Tapping a row opens the sale or
 * purchase invoice screen, matching the report type.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.AppUtils;
import common.BaseActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.buybill.DetailsBuyBill;
import com.inventory.atdev.presentation.activities.products.Products;
import com.inventory.atdev.presentation.activities.salebill.DetailsSaleBill;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.data.AppClock;
import app.data.MarketDatabase;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import ads.AdManager;
import currency.CurrencyProvider;

public class ReportofProduct extends BaseActivity {

    ListView salesList;
    /**
     * Rows of the last report, one String array per row; the adapter reads columns 0 to 5 and
     * loadReport sums columns 1, 4 and 5.
     */
    String[][] reportRows = null;
    TextView dateFromText;
    TextView dateToText;
    AutoCompleteTextView productNameInput;
    TextView totalSalesText;
    TextView salesCountText;
    TextView profitText;
    TextView partyLabel;
    TextView addressLabel;

    MarketDatabase database;

    /**
     * Set once from the launching Intent; decides the labels, which query loadReport runs and
     * which details screen a tapped row opens.
     */
    String reportType;

    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;

    /**
     * The dates are passed as the exact label text, so the query only ever sees what onCreate or
     * the picker listeners wrote there. The list adapter is set before any totals are summed, so
     * if a cell fails to parse as a number the list shows the new rows while the three totals keep
     * their old text, and the outer catch shows the exception message.
     */
    private void loadReport(String productName) {

        try {
            // Get start date and end date
            String startDate = dateFromText.getText().toString();
            String endDate = dateToText.getText().toString();

            // Uses its own database instance rather than the field, so it does not depend on which
            // of onCreate or showProductDialog last assigned it.
            MarketDatabase db = new MarketDatabase(this);

            if (reportType.equals(AppUtils.SALE_TYPE)) {
                reportRows = db.getSaleOperationsReport(startDate, endDate, productName);

            } else if (reportType.equals(AppUtils.PURCHASE_TYPE)) {
                reportRows = db.getBuyOperationsReport(startDate, endDate, productName);
            }
            else
                reportRows = null;


            // An empty result only adds a notice; the code still replaces the adapter with the
            // empty rows, which clears the list, and every total becomes 0.0.
            if (reportRows.length <= 0) {

                Toast.makeText(getBaseContext(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
            }

            SalesReportAdapter adapter = new SalesReportAdapter(this, reportRows);
            salesList.setAdapter(adapter);


            // Worked example: rows whose column 4 holds "10.5" and "4.5" give 15.0, shown as "15.0
            // " followed by the currency text.
            double sales = 0;
            int i;


            for (i = 0; i < reportRows.length; i++) {
                sales += Double.parseDouble(reportRows[i][4]);
                Log.d("computetotal", reportRows[i][1]);
            }

            CurrencyProvider currencyProvider = new CurrencyProvider(this);
            String currency = currencyProvider.getCurrency();

            totalSalesText.setText(sales + "   " + currency);


            // The same accumulator is reset and reused for column 1, shown with the unit label.
            sales = 0;
            for (i = 0; i < reportRows.length; i++) {
                sales += Double.parseDouble(reportRows[i][1]);
                Log.d("computetotal", reportRows[i][1]);
            }

            salesCountText.setText(sales + " " + getString(R.string.unit));

            // Column 5 is summed last and shown with the profit label.
            sales = 0;
            for (i = 0; i < reportRows.length; i++)
                sales += Double.parseDouble(reportRows[i][5]);

            profitText.setText(sales + " " + getString(R.string.profit));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.getBaseContext(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog lists every product and narrows the list as the search field changes. Only a tap
     * on a product that the database confirms exists fills the input and loads its report;
     * otherwise the dialog stays open.
     */
    public void showProductDialog() {
        final Dialog dialog = new Dialog(ReportofProduct.this);
        dialog.setContentView(R.layout.dialog_products_listview);

        ListView productList = dialog.findViewById(R.id.listview);
        final EditText searchField = dialog.findViewById(R.id.et_productnameListview);

        // Replaces the shared database field, which onActivityResult later uses for barcode
        // lookups.
        database = new MarketDatabase(getBaseContext());

        Products.ProductAdapter adapter = new Products.ProductAdapter(getBaseContext(), database.getAllProducts());


        productList.setAdapter(adapter);


        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {


                    TextView nameView = view.findViewById(R.id.tv_productname);
                    String productName = nameView.getText().toString();

                    // The cursor is closed right after moveToFirst, so only the existence flag is
                    // kept.
                    Cursor product = database.getProductCursor(productName);
                    boolean found = product.moveToFirst();
                    product.close();

                    if (found) {

                        // A trailing space is appended to the shown text, while loadReport gets
                        // the name without it.
                        productNameInput.setText(productName + " ");


                        loadReport(productName);
                        dialog.dismiss();
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Products.ProductAdapter adapter;
                // Non-empty text triggers a search; cleared text restores the full product list.
                if (!searchField.getText().toString().equals("") && searchField.getText() != null) {

                    String name = searchField.getText().toString();

                    if (!name.equals("") && searchField.getText() != null) {
                        String[][] data = database.searchProducts(name);

                        // A result equal to an array of the same length with three null cells per
                        // row is treated as no match and leaves the current list as it is; an
                        // empty result also matches, since two zero-length arrays are deeply
                        // equal.
                        if (Arrays.deepEquals(data, new String[data.length][3]))
                            return;

                        adapter = new Products.ProductAdapter(getBaseContext(), data);
                        productList.setAdapter(adapter);
                        return;
                    } else
                        adapter = new Products.ProductAdapter(
                                getBaseContext(), database.getAllProducts());

                } else
                    adapter = new Products.ProductAdapter(
                            getBaseContext(), database.getAllProducts());

                productList.setAdapter(adapter);
            }
        });


        dialog.findViewById(R.id.tv_Close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Starts a scan whose result comes back through onActivityResult. The library's beep is turned
     * off because the app plays its own sound only when a scan returns content.
     */
    public void btn_OpenBarcode(View view) {

        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt(getResources().
                getString(R.string.barcode_instruction));
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    public void btn_OpenDialogProducts(View view) {
        showProductDialog();
    }

    /**
     * Each press increments a counter shared through AppUtils, and an interstitial is shown on
     * even counts, so the second, fourth and so on.
     */
    public void btn_ShowAllSalesOrderbyProduct(View view) {

        try {

            AppUtils.adCounter++;
            Log.d("AdsTEst", "" + AppUtils.adCounter);
            if (AppUtils.adCounter % 2 == 0) {
                AdManager.showInterstitial(getApplicationContext());
                Log.d("AdsTEst", "" + AppUtils.adCounter);
            }
            String productName = productNameInput.getText().toString().trim();

            // The name is trimmed first, so input of only spaces counts as empty and shows a
            // prompt instead of running a report.
            if (productName.equals("") || productNameInput.getText() == null) {
                Toast.makeText(getBaseContext(), getString(R.string.product), Toast.LENGTH_LONG).show();
                return;
            }
            loadReport(productName);

        } catch (Exception e) {

            Log.d("except", e.getMessage());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    public void img_BackListener(View view) {
        onBackPressed();
    }

    /**
     * parseActivityResult gives null for results that are not from the scanner, and those go to
     * the superclass. A scanner result with null contents means the scan was cancelled, so nothing
     * changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scan != null) {
            String result = scan.getContents();
            if (result == null) {
                Log.d("BarcodeScanner", "Cancelled scan " + scan.getContents());
            } else {

                Log.d("BarcodeScanner", "Scanned");
                // A new MediaPlayer is created for each scan and released when it has played.
                AppUtils.playSound(getBaseContext(), R.raw.barcode);

                String barcodeNumber = scan.getContents();


                // Uses the database field assigned in onCreate or showProductDialog; only the
                // first column of the first matching row is taken as the product name.
                String[][] data = database.getProductsByBarcode(barcodeNumber);

                if (data.length > 0) {
                    String productName = data[0][0];
                    productNameInput.setText(productName + " ");
                    loadReport(productName);
                } else {
                    AppUtils.showMessage(getBaseContext(), getString(R.string.product_not_found));
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reportof_product_activity);


        // The input offers autocomplete from all product names loaded once here; names added later
        // are not offered until the screen is recreated.
        productNameInput = (AutoCompleteTextView) findViewById(R.id.et_productname_salebill);
        database = new MarketDatabase(this);

        ArrayList<String> list = database.getProductNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        productNameInput.setAdapter(adapter);

        salesList = (ListView) findViewById(R.id.listview_salesorder);
        dateFromText = (TextView) findViewById(R.id.tv_fromdate);
        dateToText = (TextView) findViewById(R.id.tv_todate);
        totalSalesText = (TextView) findViewById(R.id.tv_totalAllSales_salesorder_report);
        salesCountText = (TextView) findViewById(R.id.tv_numberAllSales_salesorder_report);
        profitText = (TextView) findViewById(R.id.tv_profit_salesorder_report);
        partyLabel = (TextView) findViewById(R.id.tv_Customer_Or_Importer);
        Intent intent = getIntent();
        // reportType must be present in the Intent; it is compared with the two report types at
        // once, and a value matching neither leaves both labels unchanged.
        reportType = intent.getStringExtra(AppUtils.REPORT_TYPE_KEY);
        addressLabel = (TextView) findViewById(R.id.tv_address_report);

        if (reportType.equals(AppUtils.SALE_TYPE)) {
            addressLabel.setText(getString(R.string.product_sales));
            partyLabel.setText(getString(R.string.customer));
        } else if (reportType.equals(AppUtils.PURCHASE_TYPE)) {
            addressLabel.setText(getString(R.string.product_purchases));
            partyLabel.setText(getString(R.string.supplier));
        }

        // Set to the current date
        final Calendar c = Calendar.getInstance();
        // These values are captured once, so each picker always opens on today's date, not on the
        // date currently shown.
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        // The month from Calendar starts at 0, so 1 is added. Day and month are zero-padded,
        // so 5 March 2024 becomes "2024-03-05". The report queries receive this text exactly as
        // shown.
        dateFromText.setText(AppClock.clock.formatDate(year, month, day));
        dateToText.setText(AppClock.clock.formatDate(year, month, day));


        // from date dialog
        dateFromText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(ReportofProduct.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, fromDateListener, year, month, day);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        // The listeners are assigned after the click handlers that use them, which is fine because
        // a click can only happen after onCreate returns.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                dateFromText.setText(AppClock.clock.formatDate(y, m, d));
            }
        };

        // to date dialog
        dateToText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(ReportofProduct.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, toDateListener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                dateToText.setText(AppClock.clock.formatDate(y, m, d));
            }
        };


        // Selecting sales order from the sales order list items to
        // open its details
        salesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The invoice number is read from the row's view, the same cell the adapter fills
                // from column 0.
                TextView invoiceNumberView = view.findViewById(R.id.tv_number_salesorder_report);
                String invoiceNumber = invoiceNumberView.getText().toString();

                Toast.makeText(getBaseContext(), invoiceNumber, Toast.LENGTH_SHORT).show();

                Intent openInvoice = null;
                if (reportType.equals(AppUtils.SALE_TYPE))
                    openInvoice = new Intent(getBaseContext(), DetailsSaleBill.class);
                else if (reportType.equals(AppUtils.PURCHASE_TYPE))
                    openInvoice = new Intent(getBaseContext(), DetailsBuyBill.class);
                else
                    return;

                // The details screens receive the number under the "InvoiceNumber" key.
                openInvoice.putExtra("InvoiceNumber", invoiceNumber);
                startActivity(openInvoice);
            }
        });

        // Restores only the text of the dates and product name; the report itself is not reloaded,
        // so the list stays empty until the user asks again.
        if (savedInstanceState != null) {
            try {

                dateFromText.setText(savedInstanceState.getString("dateFrom"));
                dateToText.setText(savedInstanceState.getString("dateTO"));
                productNameInput.setText(savedInstanceState.getString("productName"));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden each time the screen comes back to the front.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // The inputs are saved only when the last report returned rows, so after an empty or
            // failed report the restore finds none of these keys.
            if (reportRows != null && reportRows.length > 0) {
                outState.putString("dateFrom", dateFromText.getText().toString());
                outState.putString("dateTO", dateToText.getText().toString());
                outState.putString("productName", productNameInput.getText().toString());
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Wraps the report rows for the list: the outer array gives one item per row and each inner
     * array supplies the six cells of that row.
     */
    private class SalesReportAdapter extends ArrayAdapter {

        Context context;
        String[][] data = null;

        public SalesReportAdapter(Context context, String[][] data) {
            super(context, R.layout.single_sales_order_report,
                    R.id.tv_number_salesorder_report, data);
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their holder in the view tag, so findViewById runs only when a
            // row view is first inflated.
            ViewHolder holder = null;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.single_sales_order_report,
                        parent, false);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Cells are bound by position: 0 number, 1 total, 2 date, 3 customer or supplier, 4
            // items, 5 profit.
            holder.numberText.setText(data[position][0]);
            holder.totalText.setText(data[position][1]);
            holder.dateText.setText(data[position][2]);
            holder.customerText.setText(data[position][3]);
            holder.itemsText.setText(data[position][4]);
            holder.profitText.setText(data[position][5]);


            return convertView;
        }

        /**
         * Caches the six cell views of one row layout so a recycled row can be rebound without
         * looking them up again.
         */
        class ViewHolder {
            TextView numberText;
            TextView totalText;
            TextView dateText;
            TextView customerText;
            TextView itemsText;
            TextView profitText;

            ViewHolder(View v) {
                numberText = (TextView) v.findViewById(R.id.tv_number_salesorder_report);
                totalText = (TextView) v.findViewById(R.id.tv_total_salesorder_report);
                dateText = (TextView) v.findViewById(R.id.tv_date_salesorder_report);
                customerText = (TextView) v.findViewById(R.id.tv_customer_salesorder_report);
                itemsText = (TextView) v.findViewById(R.id.tv_numberItems_salesorder_report);
                profitText = (TextView) v.findViewById(R.id.tv_profit_report);
            }
        }
    }
}
