/*
 * Shows purchase bills from MarketDatabase as rows of number, date and customer, reloaded on every
 * resume, with an empty-state layout when there are none. A toggled search panel filters the rows
 * through searchBuyBills as the user types. The adapter highlights the query in each row by
 * reading the static searchEditText. Tapping a row opens DetailsBuyBill with that row's number,
 * and the add button opens AddBuyBill only when products exist.
 */
package com.inventory.atdev.presentation.activities.buybill;

import common.BaseActivity;
import common.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.views.nodatalayout.DefaultDataLayout;

import java.util.Arrays;

import app.data.MarketDatabase;
import state.EmptyStateType;
import ads.BannerAds;
import highlight.HighlightBuilder;

public class BuyBill extends BaseActivity {

    /**
     * Created in onCreate; every list load, search and product check goes through it.
     */
    MarketDatabase invoiceRepository = null;
    ListView invoiceList;
    /**
     * Static so the static InvoiceAdapter can read the current query for highlighting; it holds a
     * view from the latest activity instance, until that instance is destroyed.
     */
    static EditText searchEditText;
    private DefaultDataLayout emptyLayout;
    LinearLayout searchPanel, contentLayout;

    public void img_BackListener(View v) {
        onBackPressed();
    }

    private void openAddInvoice() {
        // A purchase bill needs at least one product; with none, only a message is shown.
        if (invoiceRepository.getAllProducts().length > 0) {
            Intent i = new Intent(getBaseContext(), AddBuyBill.class);
            // CLEAR_TOP brings an existing instance of the target forward by removing the
            // activities above it, instead of stacking a duplicate.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }else {
            AppUtils.showMessage(getBaseContext(), getString(R.string.no_products));
        }
    }

    /**
     * Each call sets a new adapter, so the rows always match the given array.
     */
    private void showInvoices(String[][] invoices) {
        InvoiceAdapter adapter = new InvoiceAdapter(getBaseContext(), invoices);
        invoiceList.setAdapter(adapter);
    }

    public void toggleSearchPanel() {
        // Hiding the panel reloads every bill whatever the box holds; showing it focuses the box
        // and raises the keyboard.
        if (searchPanel.getVisibility() == View.VISIBLE) {
            searchPanel.setVisibility(View.GONE);
            showInvoices(invoiceRepository.getAllBuyBills());
            AppUtils.hideKeyboard(getBaseContext());
        } else {
            searchPanel.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            AppUtils.showKeyboard(getBaseContext());
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.buy_bill_activity);

        emptyLayout = findViewById(R.id.layDefaultData);
        searchEditText = (EditText) findViewById(R.id.et_search_buybill);
        invoiceList = (ListView) findViewById(R.id.listview);
        searchPanel = (LinearLayout) findViewById(R.id.topPanel);
        contentLayout = findViewById(R.id.layout);
        invoiceRepository = new MarketDatabase(getBaseContext());

        invoiceList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {
                try {
                    // The invoice number comes from the tapped row's text, that is, from what the
                    // adapter displayed rather than from the data array.
                    TextView invoiceNumberView = (TextView) v.findViewById(R.id.tv_numberAllSales);
                    Intent intent = new Intent(getBaseContext(), DetailsBuyBill.class);
                    intent.putExtra("InvoiceNumber", invoiceNumberView.getText().toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSearchPanel();
            }
        });

        findViewById(R.id.imv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddInvoice();
            }
        });


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows every bill, so clearing the query undoes a search.
                if (searchEditText.getText().toString().equals("") || searchEditText.getText() == null) {

                    showInvoices(invoiceRepository.getAllBuyBills());
                } else {
                    String searchQuery = searchEditText.getText().toString();
                    if (!searchQuery.equals("") && searchEditText.getText() != null) {

                        String[][] invoices = invoiceRepository.searchBuyBills(searchQuery);
                        // an all-null result means nothing matched
                        if (!Arrays.deepEquals(invoices, new String[invoices.length][3])) {

                            showInvoices(invoices);

                        } else {

                            Toast.makeText(getBaseContext(), getString(R.string.invoice_not_found), Toast.LENGTH_LONG).show();
                        }

                    } else {

                        Toast.makeText(getBaseContext(), "please fill data firstly!!", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        BannerAds.loadBanner(this, (FrameLayout) findViewById(R.id.banner_frame));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so bills changed on other screens show up when returning here.
        String[][] invoices = invoiceRepository.getAllBuyBills();

        showInvoices(invoices);

        // With no bills, the empty-state layout replaces the content; otherwise a short toast
        // gives the count, such as "5 " followed by the invoice string.
        if (invoices.length <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.showEmptyState(this, EmptyStateType.PurchaseBill);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            Toast.makeText(getBaseContext(), invoices.length + " " + getString(R.string.invoice), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field must not keep this finished screen alive; a newer BuyBill may already
        // have put its own box there.
        if (searchEditText == findViewById(R.id.et_search_buybill)) searchEditText = null;
    }

    /**
     * Static, so it holds no reference to the activity and reaches the query only through the
     * static searchEditText.
     */
    public static class InvoiceAdapter extends BaseAdapter {
        String[][] invoices;
        Context context;

        public InvoiceAdapter(Context context, String[][] invoices) {
            this.invoices = invoices;
            this.context = context;
        }

        @Override
        public int getCount() {
            return invoices.length;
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
        public View getView(int position, View view, ViewGroup container) {
            InvoiceViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.single_invoice, container, false);
                viewHolder = new InvoiceViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (InvoiceViewHolder) view.getTag();
            }

            // Each row needs at least three columns: 0 is the number, 1 the date and 2 the
            // customer.
            viewHolder.numberView.setText(invoices[position][0]);
            viewHolder.dateView.setText(invoices[position][1]);
            viewHolder.customerView.setText(invoices[position][2]);

            // Highlights the query only in the number and customer views, with a yellow background
            // and red text. If searchEditText is null after its activity was destroyed, the
            // exception is printed and the row is returned without highlight.
            try {
                String searchkeyStr = searchEditText.getText().toString();
                HighlightBuilder hb = new HighlightBuilder();
                hb.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_color))
                        .setForegroundColor(Color.RED)
                        .addTarget(viewHolder.numberView)
                        .addTarget(viewHolder.customerView)
                        .highlight(searchkeyStr, HighlightBuilder.DEFAULT_MATCHER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

    }

    /**
     * Caches the three text views, found once per inflated row, so recycled rows skip the lookups.
     */
    static class InvoiceViewHolder {
        TextView dateView;
        TextView numberView;
        TextView customerView;

        InvoiceViewHolder(View view) {
            this.dateView = (TextView) view.findViewById(R.id.tv_date);
            this.numberView = (TextView) view.findViewById(R.id.tv_numberAllSales);
            this.customerView = (TextView) view.findViewById(R.id.tv_CustomerName);
        }
    }

}
