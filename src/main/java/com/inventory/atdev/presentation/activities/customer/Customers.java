/*
 * Lists all customers from MarketDatabase, filters them through a live search box, and opens the
 * detail or add screens. onResume reloads the full list each time the screen becomes visible and
 * switches to an empty-state layout when there are no customers. A row click passes the name
 * column's text as the customerName extra, which DetailsCustomer uses as its lookup key. The
 * static searchInput is shared with the static CustomerListAdapter, which reads it on every row
 * bind to highlight the current query.
 */
package com.inventory.atdev.presentation.activities.customer;

import common.AppUtils;
import common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.data.MarketDatabase;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.views.nodatalayout.DefaultDataLayout;

import java.util.Arrays;

import state.EmptyStateType;
import ads.BannerAds;
import highlight.HighlightBuilder;

public class Customers extends BaseActivity {


    /**
     * Static so that the static adapter class can read the current query; it is assigned in
     * onCreate, and if it were still null, the catch in getView would only skip highlighting.
     */
    static EditText searchInput;
    ListView listView;
    LinearLayout contentLayout, searchLayout;
    MarketDatabase database = null;
    private DefaultDataLayout emptyDataLayout;

    /**
     * Builds a new adapter on each call rather than updating rows, so every reload or search
     * result rebuilds the list from the given array.
     */
    private void showCustomers(String[][] customersList) {

        CustomerListAdapter dataAdapter = new CustomerListAdapter(this, customersList);
        listView.setAdapter(dataAdapter);
    }

    public void img_BackListener(View view) {
        onBackPressed();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity);


        database = new MarketDatabase(this);

        listView = (ListView) findViewById(R.id.listview);
        searchLayout = (LinearLayout) findViewById(R.id.layoutSearch);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        emptyDataLayout = (DefaultDataLayout) findViewById(R.id.layDefaultData);


        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The name is read back from the clicked row's view, so it is whatever getView set
                // there from column 0 of that row.
                try {

                    TextView textViewName = (TextView) v.findViewById(R.id.tv_numberAllSales);
                    Intent intent = new Intent(Customers.this, DetailsCustomer.class);
                    String customerName = textViewName.getText().toString();

                    intent.putExtra("customerName", customerName);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the search bar: hiding it also drops any filter by reloading all
                // customers and closing the keyboard, and showing it puts focus in the search box.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                    showCustomers(database.getAllCustomers());
                    AppUtils.hideKeyboard(getBaseContext());
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    searchInput.requestFocus();
                    AppUtils.showKeyboard(getBaseContext());
                }
            }
        });

        findViewById(R.id.imv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), AddCustomer.class);
                startActivity(myIntent);
            }
        });

        searchInput = (EditText) findViewById(R.id.et_search_customer);


        //Search
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty query, such as after deleting the last character, restores the full
                // list; a non-empty one runs searchCustomers on every change.
                if ((!searchInput.getText().toString().equals("") && searchInput.getText() != null)) {

                    String searchText = searchInput.getText().toString();

                    if ((!searchText.equals("") && searchInput.getText() != null)) {

                        String[][] result = database.searchCustomers(searchText);

                        // A result of all-null pairs with the same length is taken as no match,
                        // and the list then keeps its previous rows; an empty result clears it.
                        if (result.length == 0 || !Arrays.deepEquals(result, new String[result.length][2])) {
                            showCustomers(result);
                        }


                    } else {
                        AppUtils.showMessage(getBaseContext(), getString(R.string.product));
                    }
                } else {

                    showCustomers(database.getAllCustomers());

                }


            }
        });
        //Banner ad
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner_frame);
        BannerAds.loadBanner(this, frameLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // onResume runs after onCreate and whenever the user comes back from AddCustomer or
        // DetailsCustomer, so new, edited or deleted customers appear without any other refresh
        // call.
        String[][] customers = database.getAllCustomers();
        showCustomers(customers);

        // With zero rows, the content area is hidden and the empty-state view is shown; otherwise
        // the reverse happens, and a toast shows the count, for example 12 followed by the
        // customer string.
        if (customers.length <= 0) {
            emptyDataLayout.setVisibility(View.VISIBLE);
            emptyDataLayout.showEmptyState(Customers.this, EmptyStateType.Customer);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyDataLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            Toast.makeText(getBaseContext(), String.valueOf(customers.length) + "  " + getString(R.string.customer), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches the three TextViews of a row so that recycled views skip repeated findViewById
     * lookups.
     */
    static class CustomerRowHolder {
        TextView nameText, dateText, customerNameText;

        CustomerRowHolder(View v) {
            dateText = (TextView) v.findViewById(R.id.tv_date);
            nameText = (TextView) v.findViewById(R.id.tv_numberAllSales);
            customerNameText = (TextView) v.findViewById(R.id.tv_CustomerName);
        }
    }

    /**
     * Each row array holds the name at index 0 and a date at index 1; getItem and getItemId both
     * return the position itself.
     */
    public static class CustomerListAdapter extends BaseAdapter {
        Context context;
        String[][] rows;

        public CustomerListAdapter(Context context, String[][] rows) {
            this.rows = rows;
            this.context = context;

        }

        @Override
        public int getCount() {
            return rows.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomerRowHolder holder = null;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // its holder is stored as the tag; otherwise the stored holder is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.single_invoice, parent, false);
                holder = new CustomerRowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CustomerRowHolder) convertView.getTag();
            }
            holder.nameText.setText(rows[position][0]);
            holder.dateText.setText(rows[position][1]);
            // The row layout has a third text field that customer rows do not fill, so it is
            // hidden.
            holder.customerNameText.setVisibility(View.GONE);

            // Highlight the current search text in the row
            try {
                String searchText = searchInput.getText().toString();

                HighlightBuilder highlightBuilder = new HighlightBuilder();
                highlightBuilder.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_color))
                        .setForegroundColor(Color.RED).addTarget(holder.nameText)
                        .highlight(searchText, HighlightBuilder.DEFAULT_MATCHER);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

    }

}
