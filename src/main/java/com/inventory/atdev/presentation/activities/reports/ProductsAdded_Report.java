/*
 * Shows one of four product reports chosen by the Type string extra: products added today, added
 * this month, low in stock, or out of stock. onCreate runs the matching database query and binds
 * the rows through ProductsAdapter. It then shows the row count and a stock value summed as
 * quantity times price, and wires a search box. Each edit of the search text reruns either the
 * plain query, when the box is empty, or the matching search query, then rebuilds the adapter and
 * both totals. Tapping a row opens the product details screen for the name shown in that row.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.AppUtils;
import common.BaseActivity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.products.DetailsProduct;

import java.util.Calendar;

import app.data.AppClock;
import app.data.MarketDatabase;
import ads.AdManager;

public class ProductsAdded_Report extends BaseActivity {
    TextView totalProductsView, totalPriceView, titleView;
    MarketDatabase dbHelper;
    ListView listView;
    EditText searchEdit;
    /**
     * This is read once in onCreate and reused by the search listener, so the report kind stays
     * fixed while the screen is open.
     */
    private String reportType;

    /**
     * This only passes on to onBackPressed, and it has the View-argument signature of a click
     * handler.
     */
    public void img_BackListener(View v) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_added__report);

        // an ad is shown on every second report
        AppUtils.adCounter++;

        Log.d("AdsTEst", "" + AppUtils.adCounter);
        // This runs on every creation, including recreation after a configuration change, so each
        // recreation also advances the shared counter.
        if (AppUtils.adCounter % 2 == 0) {
            AdManager.showInterstitial(getApplicationContext());
            Log.d("AdsTEst", "" + AppUtils.adCounter);
        }

        // The value is compared exactly against four literal names below, so any other spelling or
        // case matches no branch.
        reportType = getIntent().getStringExtra("Type");

        searchEdit = findViewById(R.id.et_search_products);
        totalProductsView = findViewById(R.id.tv_totalProcuts_salesorder_report);
        totalPriceView = findViewById(R.id.tv_totalPrice_products_report);
        titleView = findViewById(R.id.tv_reportProductsAdded);
        listView = findViewById(R.id.listview_salesorder);
        // The database helper must exist before the try block, since each branch queries it.
        dbHelper = new MarketDatabase(this);


        try {
            double totalPrice = 0;
            String[][] data = null;
            // reportType must be set by the caller; a missing extra throws here and is caught below,
            // which shows the message as a toast and leaves the list empty.
            if (reportType.equals("ProductsAddedToday")) {

                titleView.setText(getString(R.string.products_added_today));

                // Today's date is built as zero-padded year-month-day, so a single day acts as
                // both the start and the end of the range.
                String today = AppClock.clock.currentDate();

                data = dbHelper.getProductsByDateRange(today, today);
            } else if (reportType.equals("ProductsAddedThisMonth")) {
                titleView.setText(getString(R.string.products_added_monthly));
                data = dbHelper.getProductsOfMonth();

            } else if (reportType.equals("ProductsLowQuantity")) {
                titleView.setText(getString(R.string.products_less_quantity));
                data = dbHelper.getLowStockProducts();


            } else if (reportType.equals("ProductsOutOfStock")) {

                titleView.setText(getString(R.string.products_out_of_stock));
                data = dbHelper.getOutOfStockProducts();


            }
            // An unknown type leaves data null, which makes data.length below throw into the catch
            // block.
            ProductsAdapter adapter = new ProductsAdapter(this, data);
            listView.setAdapter(adapter);
            // The name is read from the tapped row's own view rather than from data. That keeps it
            // correct after a search has replaced the adapter while this listener stays attached.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    TextView nameProductView = view.findViewById(R.id.tv_product_name_report);
                    String nameProduct = nameProductView.getText().toString();
                    // DetailsProduct receives only the displayed name, under the key productName.
                    startActivity(new Intent(getBaseContext(), DetailsProduct.class).putExtra("productName", nameProduct));

                }
            });
            // The count is the number of rows returned, for example 4 rows shows "4" followed by
            // the products label.
            totalProductsView.setText(String.valueOf(data.length) + " " + getString(R.string.products));
            // The currency is read directly from shared preferences with a fixed fallback, unlike
            // the other report screens, which use CurrencyProvider.
            String currency = getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).getString(AppUtils.KEY_CURRENCY, "جنيه");

            for (int i = 0; i < data.length; i++) {
                // Column 1 is quantity and column 2 is unit price; both parse as decimals, for
                // example 3 times 25 adds 75 and 2.5 times 4 adds 10.
                totalPrice += Double.parseDouble(data[i][1]) * Double.parseDouble(data[i][2]);

            }
            // String.valueOf on a double gives forms such as 85.0, followed by two spaces and the
            // currency.
            totalPriceView.setText(String.valueOf(totalPrice) + "  " + currency);


            // This is added once. It captures currency and uses the fields, so every later query
            // reads the same reportType and currency.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String[][] newData = null;
                    // An empty box restores the unfiltered report by repeating the same per-type
                    // query that onCreate used.
                    if (searchEdit.getText().toString().equals("") || searchEdit.getText() == null) {
                        if (reportType.equals("ProductsAddedToday")) {

                            titleView.setText(getString(R.string.products_added_today));

                            String today = AppClock.clock.currentDate();

                            try {
                                newData = dbHelper.getProductsByDateRange(today, today);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (reportType.equals("ProductsAddedThisMonth")) {
                            titleView.setText(getString(R.string.products_added_monthly));
                            newData = dbHelper.getProductsOfMonth();


                        } else if (reportType.equals("ProductsLowQuantity")) {

                            titleView.setText(getString(R.string.products_less_quantity));
                            newData = dbHelper.getLowStockProducts();


                        } else if (reportType.equals("ProductsOutOfStock")) {
                            titleView.setText(getString(R.string.products_out_of_stock));
                            newData = dbHelper.getOutOfStockProducts();

                        }

                    } else {
                        String search = searchEdit.getText().toString();

                        Calendar cal = Calendar.getInstance();
                        String today = AppClock.clock.currentDate();
                        // Day 1 of the current Calendar month, with the zero-based month passed
                        // the same way as in the date pickers, gives the first day of this month
                        // in the same text form as today.
                        String monthStart = AppClock.clock.formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

                        if (reportType.equals("ProductsAddedToday")) {
                            titleView.setText(getString(R.string.products_added_today));
                            try {
                                newData = dbHelper.searchProductsReport(today, today, search);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (reportType.equals("ProductsAddedThisMonth")) {
                            titleView.setText(getString(R.string.products_added_monthly));
                            try {
                                // Search in the monthly view filters from the 1st of this month
                                // to today, the same month as the monthly list.
                                newData = dbHelper.searchProductsReport(monthStart, today, search);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (reportType.equals("ProductsLowQuantity")) {
                            titleView.setText(getString(R.string.products_less_quantity));

                            // The stock reports search without a date range, just as their plain
                            // queries take no dates.
                            newData = dbHelper.searchLowStockProducts(search);


                        } else if (reportType.equals("ProductsOutOfStock")) {
                            titleView.setText(getString(R.string.products_out_of_stock));

                            newData = dbHelper.searchOutOfStockProducts(search);
                        }

                    }
                    // A fresh adapter replaces the old one on each edit. The item click listener
                    // set in onCreate still works because it reads the tapped row's text.
                    ProductsAdapter adapter = new ProductsAdapter(getBaseContext(), newData);
                    listView.setAdapter(adapter);
                    totalProductsView.setText(String.valueOf(newData.length) + " " + getString(R.string.products));
                    double filteredTotal = 0;
                    for (int i = 0; i < newData.length; i++) {
                        // This uses the same quantity times price formula as the initial total, so
                        // for example two rows of 3×25 and 1×10 give 85.0.
                        filteredTotal += Double.parseDouble(newData[i][1]) * Double.parseDouble(newData[i][2]);

                    }
                    totalPriceView.setText(String.valueOf(filteredTotal) + "  " + currency);

                }
            });


        } catch (Exception e) {
            // The catch covers the initial query, adapter binding, totals and watcher setup, so a
            // failure at any of these steps stops the remaining setup.
            Log.d("except", e.getMessage());

            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * getCount comes from the array passed to super, so every position given to getView indexes a
     * row of data.
     */
    private class ProductsAdapter extends ArrayAdapter {
        Context context;
        String[][] data = null;

        public ProductsAdapter(Context context, String[][] data) {
            super(context, R.layout.single_product_report, R.id.tv_number_salesorder_report, data);
            this.context = context;
            this.data = data;
        }

        class ViewHolder {
            TextView nameView, quantityView, priceView;

            ViewHolder(View v) {
                nameView = v.findViewById(R.id.tv_product_name_report);
                quantityView = v.findViewById(R.id.tv_quantity_report);
                priceView = v.findViewById(R.id.tv_price_report);
            }
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            View view = row;
            ViewHolder holder;
            // A recycled row carries its ViewHolder as its tag, so findViewById runs only for
            // newly inflated rows.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.single_product_report, parent, false);

                holder = new ViewHolder(view);
                view.setTag(holder);

            } else
                holder = (ViewHolder) view.getTag();


            // The three columns shown are the ones the totals read, and the name shown here is
            // what the click handler sends to DetailsProduct.
            holder.nameView.setText(data[position][0]);
            holder.quantityView.setText(data[position][1]);
            holder.priceView.setText(data[position][2]);


            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is applied on every resume, so the keyboard stays hidden on returning from the
        // details screen until the search box is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
