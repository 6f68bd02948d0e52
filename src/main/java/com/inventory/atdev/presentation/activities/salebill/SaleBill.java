/*
 * Lists all sale bills and lets the user search them, add a new one or open one's details. Every
 * listing goes through showInvoices, which binds a fresh InvoiceAdapter. The search box filters
 * the list as its text changes, and the adapter reads the same static box to highlight the current
 * word in each row. onResume reloads the list and switches between an empty-state layout and the
 * content, and onDestroy clears the static box when it still belongs to this screen.
 */
package com.inventory.atdev.presentation.activities.salebill;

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

import highlight.HighlightBuilder;
import state.EmptyStateType;
import ads.BannerAds;

public class SaleBill extends BaseActivity
{
    ListView invoiceList;
    MarketDatabase invoiceStore;
    /**
     * The field is static because the static InvoiceAdapter reads it to highlight matches. It
     * holds a view of the latest SaleBill instance, until that instance is destroyed.
     */
    static EditText searchEditText;
    /**
     * searchPanel holds the search box and is toggled by the search button. contentLayout is
     * hidden in favour of dataLayout when there are no bills.
     */
    LinearLayout searchPanel, contentLayout;

    /**
     * Builds a new adapter on every call, so the list always shows exactly the given rows.
     */
    private void showInvoices(String[][] rows)
    {
        InvoiceAdapter adapter = new InvoiceAdapter(this, rows);
        invoiceList.setAdapter(adapter);


    }

    /**
     * Hiding the panel reloads all bills but leaves the search text in place, so the adapter keeps
     * highlighting that word in the full list.
     */
    public void toggleSearch()
    {
        if (searchPanel.getVisibility() == View.VISIBLE)
        {
            searchPanel.setVisibility(View.GONE);
            showInvoices(invoiceStore.getAllSaleBills());
            AppUtils.hideKeyboard(getBaseContext());
        }
        else
        {
            searchPanel.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            AppUtils.showKeyboard(getBaseContext());
        }
    }

    public void img_BackListener(View view)
    {
        onBackPressed();
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private DefaultDataLayout dataLayout;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_bill_activity);
        dataLayout = findViewById(R.id.layDefaultData);
        invoiceList = (ListView) findViewById(R.id.listview);
        searchPanel = (LinearLayout) findViewById(R.id.topPanel);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        invoiceStore = new MarketDatabase(getBaseContext());

        // onResume runs right after this and loads the list again, along with the empty-state
        // check.
        String[][] Allrows = invoiceStore.getAllSaleBills();
        showInvoices(Allrows);

        View addButton = findViewById(R.id.imv_add);
        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A sale needs products, so the add screen opens only when at least one product
                // exists; otherwise a message asks for one.
                String[][] data = invoiceStore.getAllProducts();
                if (data.length > 0)
                {
                    Intent addIntent = new Intent(getBaseContext(), AddSaleBill.class);
                    startActivity(addIntent);
                }
                else
                {
                    AppUtils.showMessage(getBaseContext(), getString(R.string.add_product));
                }


            }
        });

        invoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // The invoice number comes from the tapped row's text, which getView fills
                    // from column 0. CLEAR_TOP reuses an existing DetailsSaleBill in the task
                    // instead of stacking another.
                    TextView invoiceNumberTextView = (TextView) view.findViewById(R.id.tv_numberAllSales);
                    Intent detailIntent = new Intent(getBaseContext(), DetailsSaleBill.class);
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    detailIntent.putExtra("InvoiceNumber", invoiceNumberTextView.getText().toString());
                    startActivity(detailIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        searchEditText = (EditText) findViewById(R.id.et_search_salebill);
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            // Runs on each edit. Empty text brings back all bills; otherwise the whole current
            // text is searched, so typing "12" queries searchSaleBills("12").
            public void afterTextChanged(Editable s)
            {
                if (searchEditText.getText().toString().equals("") || searchEditText.getText() == null)
                {
                    String[][] allInvoices = invoiceStore.getAllSaleBills();
                    showInvoices(allInvoices);
                }
                else
                {
                    String searchword = searchEditText.getText().toString();
                    if (!searchword.equals(""))
                    {
                        if (searchEditText.getText() != null)
                        {
                            // The comparison grid has searchResults.length rows of two nulls each.
                            // A result with zero rows therefore equals it and shows the not-found
                            // toast. On any miss the list keeps its previous rows.
                            String[][] searchResults = invoiceStore.searchSaleBills(searchword);
                            // a grid of empty cells means nothing matched
                            if (!Arrays.deepEquals(searchResults, new String[searchResults.length][2]))
                                showInvoices(searchResults);
                            else
                                Toast.makeText(getBaseContext(), getString(R.string.invoice_not_found), Toast.LENGTH_SHORT).show();
                        }
                        else Toast.makeText(getBaseContext(), getString(R.string.fill_data_first),
                                Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(getBaseContext(), getString(R.string.fill_data_first), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        View searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleSearch();
            }
        });
        // Loads a banner ad into the layout's banner frame.
        BannerAds.loadBanner(this, (FrameLayout) findViewById(R.id.banner_frame));
    }

    /**
     * Caches the three row TextViews; the adapter stores it in each inflated row's tag.
     */
    static class InvoiceViewHolder
    {
        TextView dateText, numberText, customerText;

        InvoiceViewHolder(View v)
        {
            dateText = (TextView) v.findViewById(R.id.tv_date);
            numberText = (TextView) v.findViewById(R.id.tv_numberAllSales);
            customerText = (TextView) v.findViewById(R.id.tv_CustomerName);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        String[][] InvoiceInfo = invoiceStore.getAllSaleBills();
        showInvoices(InvoiceInfo);

        // With no bills, the empty-state layout replaces the list content; otherwise the content
        // returns and a toast reports the bill count on each resume.
        if (InvoiceInfo.length <= 0)
        {
            dataLayout.setVisibility(View.VISIBLE);
            dataLayout.showEmptyState(this, EmptyStateType.SaleBill);
            contentLayout.setVisibility(View.GONE);
        }
        else
        {
            dataLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getBaseContext(), InvoiceInfo.length + "  " + getString(R.string.invoice), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The static field must not keep this finished screen alive; a newer SaleBill may already
        // have put its own box there.
        if (searchEditText == findViewById(R.id.et_search_salebill))
            searchEditText = null;
    }

    /**
     * Static, so it holds no reference to the activity; it reaches the search box only through the
     * static field. getItem returns the position, not the row.
     */
    public static class InvoiceAdapter extends BaseAdapter
    {
        String[][] invoices;
        Context context;

        public InvoiceAdapter(Context c, String[][] resultData)
        {
            invoices = resultData;
            context = c;
        }

        @Override
        public int getCount()
        {
            return invoices.length;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.single_invoice, parent, false);
                InvoiceViewHolder viewHolder = new InvoiceViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            InvoiceViewHolder holder = (InvoiceViewHolder) convertView.getTag();
            holder.numberText.setText(invoices[position][0]);
            holder.dateText.setText(invoices[position][1]);

            // A blank customer in column 2 shows the not_found string instead of an empty cell.
            if (invoices[position][2].isEmpty() || invoices[position][2].equals(""))
            {
                holder.customerText.setText(context.getString(R.string.not_found));
            }
            else
                holder.customerText.setText(invoices[position][2]);


            // Once onDestroy has cleared the static field, reading it throws here; the exception
            // is only printed and the row is returned without highlighting.
            try
            {
                // highlight the current search word in the number and customer columns
                String word = searchEditText.getText().toString();
                HighlightBuilder builder = new HighlightBuilder();
                builder.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_color))
                        .setForegroundColor(Color.RED)
                        .addTarget(holder.numberText)
                        .addTarget(holder.customerText)
                        .highlight(word, HighlightBuilder.DEFAULT_MATCHER);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            return convertView;
        }
    }
}
