/*
 * Shows the stored expenses in a list, filters them by search text, and opens AddExpenses to add a
 * new expense or edit a tapped one. Rows arrive as String arrays from MarketDatabase, and
 * showExpenses wraps each array in a fresh ExpenseAdapter, so the list always reflects the array
 * passed in last. The search text lives in a static field that the adapter reads every time it
 * draws a row, so highlighting follows whatever that field holds. onResume reloads all rows and
 * switches between the list and the empty-state layout.
 */
package com.inventory.atdev.presentation.activities;

import common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.views.nodatalayout.DefaultDataLayout;

import java.util.Arrays;

import androidx.core.content.ContextCompat;
import highlight.HighlightBuilder;
import state.EmptyStateType;
import app.data.MarketDatabase;
import ads.BannerAds;

public class Expenses extends BaseActivity {

    /**
     * Static so that the static ExpenseAdapter can read the current search text while drawing
     * rows; it points at the field of the most recently created Expenses screen.
     */
    static EditText searchField;
    MarketDatabase expenseStore;
    ListView listView;
    LinearLayout contentLayout;
    private DefaultDataLayout emptyState;
    LinearLayout searchLayout;

    public void btn_AddEXpenesPlus(View v) {

        // FLAG_ACTIVITY_CLEAR_TOP reuses an AddExpenses already in the task, clearing the
        // activities above it, instead of stacking a second copy; "add" selects its create mode.
        Intent myint = new Intent(getBaseContext(), AddExpenses.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("type", "add");
        startActivity(myint);

    }

    public void img_BackListener(View v) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expenses_activity);
        emptyState = findViewById(R.id.layDefaultData);

        listView = (ListView) findViewById(R.id.listview);
        searchLayout = findViewById(R.id.layoutSearch);
        searchField = findViewById(R.id.et_search_product);
        contentLayout = findViewById(R.id.layout);

        // One store instance serves the initial load, the search, toggleSearch and onResume.
        this.expenseStore = new MarketDatabase(getBaseContext());
        // The list is filled here, and onResume, which always follows onCreate, fills it again and
        // also sets the empty state.
        showExpenses(this.expenseStore.getAllExpenses());
        findViewById(R.id.search).setOnClickListener(v -> toggleSearch());
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit: an empty text restores the full list, and any other text
                // replaces the list with the search results.
                String text = searchField.getText().toString();
                if (text.equals("") || (searchField.getText() == null)) {

                    showExpenses(expenseStore.getAllExpenses());
                } else {

                    String[][] expensesArray = expenseStore.searchExpenses(text);
                    // A search with no matches is taken to return rows of four nulls, which equal a
                    // freshly allocated array of the same size, so a toast is shown and the list
                    // is kept.
                    if (Arrays.deepEquals(expensesArray, new String[expensesArray.length][4])) {
                        Toast.makeText(getBaseContext(), getString(R.string.not_found), Toast.LENGTH_LONG).show();

                    } else
                        showExpenses(expensesArray);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Takes the id at column 2 of the rows shown, searched or not.
                String expenseId = ((ExpenseAdapter) parent.getAdapter()).expenseRows[position][2];
                Log.d("IDEXpensespos", expenseId);
                // "update" together with the row id tells AddExpenses which expense to load for
                // editing.
                Intent inAdd = new Intent(getBaseContext(), AddExpenses.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("type", "update").putExtra("ID", expenseId);
                startActivity(inAdd);

            }
        });
        FrameLayout adtarget = (FrameLayout) findViewById(R.id.banner_frame);
        BannerAds.loadBanner(Expenses.this,adtarget);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every return makes changes saved in AddExpenses show up here, even if a
        // search filter was active before.
        String[][] expensesArray = expenseStore.getAllExpenses();
        showExpenses(expensesArray);
        if (expensesArray.length > 0) {
            emptyState.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // With 3 rows the toast reads "3", two spaces, then the expense label.
            Toast.makeText(getBaseContext(), "" + expensesArray.length + "  " + getString(R.string.expense), Toast.LENGTH_LONG).show();
        } else {
            emptyState.setVisibility(View.VISIBLE);
            emptyState.showEmptyState(this, EmptyStateType.Expenses);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any previous adapter is replaced; the array is kept by reference, not copied.
     */
    private void showExpenses(String[][] expensesArray) {

        ExpenseAdapter adapter = new ExpenseAdapter(this, expensesArray);
        listView.setAdapter(adapter);
    }

    /**
     * Hiding the search bar restores the full list but leaves the typed text in place, so rows
     * keep highlighting it until the field is cleared.
     */
    public void toggleSearch() {
        boolean isSearchVisible = searchLayout.getVisibility() == View.VISIBLE;
        if (isSearchVisible) {
            searchLayout.setVisibility(View.GONE);
            showExpenses(expenseStore.getAllExpenses());
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            searchField.requestFocus();
        }
    }

    /**
     * Each row of the array becomes one list item; getCount is simply the number of rows.
     */
    public static class ExpenseAdapter extends BaseAdapter {

        String[][] expenseRows;
        Context context;

        public ExpenseAdapter(Context context, String[][] expenses) {

            expenseRows = expenses;
            this.context = context;

        }

        public int getCount() {
            return expenseRows.length;
        }

        /**
         * Returns the boxed position, not the row data, so callers read expenseRows directly, as
         * onItemClick does.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row keeps its holder in its tag, which avoids inflating the layout and
            // looking up its views again for every row.
            View row = convertView;
            ExpenseViewHolder holder;
            if (row == null) {

                LayoutInflater inflater;
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.single_invoice, parent,
                        false);
                holder = new ExpenseViewHolder(row);

                row.setTag(holder);
            } else {
                holder = (ExpenseViewHolder) row.getTag();
            }
            // Row columns: 0 statement, 1 date, 3 amount; column 2 is the id used for editing.
            holder.statementView.setText(expenseRows[position][0]);
            holder.dateView.setText(expenseRows[position][1]);
            // A row shorter than four columns shows an empty amount; a row of length 3 sets "".
            holder.amountView.setText(expenseRows[position].length > 3 ? expenseRows[position][3] : "");


            try {
                String searchString = searchField.getText().toString();
                // Highlights every match of the search text in the statement only; failures are
                // logged so the row still renders.
                new HighlightBuilder()
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_color))
                        .setForegroundColor(Color.RED)
                        .addTarget(holder.statementView)
                        .highlight(searchString, HighlightBuilder.DEFAULT_MATCHER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }

    }

    /**
     * Caches the three text views of a row; the statement goes into tv_numberAllSales and the
     * amount into tv_CustomerName.
     */
    static class ExpenseViewHolder {
        TextView dateView;
        TextView statementView;
        TextView amountView;

        ExpenseViewHolder(View v) {
            dateView = v.findViewById(R.id.tv_date);
            statementView = v.findViewById(R.id.tv_numberAllSales);
            amountView = v.findViewById(R.id.tv_CustomerName);

        }

    }

}
