/*
 * Lists suppliers from MarketDatabase, filters them as the user types, and opens AddSupplier or
 * DetailsSupplier. onCreate wires the list, the search toggle, the add button and a text watcher,
 * then loads a banner. onResume reloads every supplier and swaps in the empty-state view when
 * there are none. All paths that change the rows go through bindSuppliers, which puts a fresh
 * SaleBill.InvoiceAdapter on the ListView. The static handlers receive the activity as a parameter
 * and read its private fields directly.
 */
package com.inventory.atdev.presentation.activities.supplier;

import common.AppUtils;
import common.BaseActivity;

import ads.BannerAds;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.salebill.SaleBill;
import com.inventory.atdev.presentation.views.nodatalayout.DefaultDataLayout;

import java.util.Arrays;

import app.data.MarketDatabase;
import state.EmptyStateType;

public final class Suppliers extends BaseActivity {
    private ListView listView;
    private LinearLayout searchLayout ,contentLayout ;
    private DefaultDataLayout defaultDataLayout ;
    private EditText searchInput ;
    private MarketDatabase database ;

    public final void img_BackListener(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suppliers_activity);
        this.database = new MarketDatabase(this);
        this.listView = (ListView)this.findViewById(R.id.listview);
        this.searchLayout = (LinearLayout)this.findViewById(R.id.layoutSearch);
        this.contentLayout = (LinearLayout)this.findViewById(R.id.layout);
        View defaultDataView = this.findViewById(R.id.layDefaultData);
        this.defaultDataLayout = (DefaultDataLayout)defaultDataView;
        // The lambdas pass this activity into static handlers so those handlers can reach its
        // fields and start activities.
        this.listView.setOnItemClickListener((parent, view, position, id) -> onSupplierItemClick(this, parent, view, position, id));
        this.findViewById(R.id.search).setOnClickListener(view -> onSearchClick(this, view));
        this.findViewById(R.id.imv_add).setOnClickListener(view -> onAddClick(this, view));
        this.searchInput = (EditText)this.findViewById(R.id.et_search_supplier);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                EditText input = Suppliers.this.getSearchInput();
                // Non-empty search text filters the list, and clearing the field back to empty
                // reloads every supplier.
                if (!input.getText().toString().equals("") && Suppliers.this.getSearchInput().getText() != null) {
                    String query = Suppliers.this.getSearchInput().getText().toString();
                    if (!query.equals("") && Suppliers.this.getSearchInput().getText() != null) {
                        String[][] FilterData = Suppliers.this.getDatabase().searchSuppliers(query);
                        int length = FilterData.length;
                        // emptyRows is built to match searchSuppliers' result in shape, with each
                        // row an array of three nulls. If the result has two rows that are both
                        // all-null, deepEquals is true and the list is left as it was.
                        String[][] emptyRows = new String[length][];
                        for (int i = 0; i < length; i++) {
                            emptyRows[i] = new String[3];
                        }
                        // leave the list as it is when the search returns only empty rows; no
                        // match at all shows the empty result
                        if (length > 0 && Arrays.deepEquals(FilterData, emptyRows)) {
                            return;
                        }
                        Suppliers.showSuppliers(Suppliers.this, FilterData);
                        return;
                    }
                    AppUtils.showMessage(Suppliers.this.getBaseContext(), Suppliers.this.getString(R.string.supplier));
                    return;
                }
                // suppliers data
                String[][] supplierRows = Suppliers.this.getDatabase().getAllSuppliers();
                Suppliers.showSuppliers(Suppliers.this, supplierRows);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The banner is loaded into banner_frame once per creation, not on each resume.
        BannerAds.loadBanner(this, (FrameLayout)this.findViewById(R.id.banner_frame));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // suppliers data
        String[][] supplierRows = this.database.getAllSuppliers();
        // Rebinding on every resume is what makes rows added, edited or deleted on the other
        // screens appear on return.
        bindSuppliers(supplierRows);
        // No suppliers shows the empty-state view in place of the list.
        if (supplierRows.length == 0) {
            this.defaultDataLayout.showEmptyState(this, EmptyStateType.Supplier);
            this.contentLayout.setVisibility(View.GONE);
        } else {
            this.defaultDataLayout.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            // With four suppliers the toast reads "4" followed by two spaces and the supplier
            // label.
            Toast.makeText(this.getBaseContext(), supplierRows.length + "  " + this.getString(R.string.supplier), Toast.LENGTH_SHORT).show();
        }
    }

    public final EditText getSearchInput() {
        return this.searchInput;
    }

    public final MarketDatabase getDatabase() {
        return database ;
    }
    /**
     * Static entry point used by the text watcher to rebind rows on the given activity.
     */
    public static final void showSuppliers(Suppliers suppliers, String[][] supplierRows)  {
        suppliers.bindSuppliers(supplierRows);
    }

    /**
     * Reads the tapped row's tv_numberAllSales text as the supplier name and passes it as the
     * "supplierName" extra, which DetailsSupplier.onCreate looks up. If this throws, the stack
     * trace is printed and no screen opens.
     */
    private static final void onSupplierItemClick(Suppliers suppliers , AdapterView parent , View view, int position, long id)  {
        try {
            TextView nameView = view.findViewById(R.id.tv_numberAllSales);
            Intent intent = new Intent(suppliers, DetailsSupplier.class);
            intent.putExtra("supplierName", nameView.getText().toString());
            suppliers.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Toggles the search bar. Closing it reloads the full list, undoing any filter, and hides the
     * keyboard; opening it focuses the search field and shows the keyboard.
     */
    private static final void onSearchClick(Suppliers suppliers, View view) {
        if (suppliers.searchLayout.getVisibility() == View.VISIBLE) {
            suppliers.searchLayout.setVisibility(View.GONE);
            // suppliers data
            String[][] supplierRows = suppliers.database.getAllSuppliers();
            suppliers.bindSuppliers(supplierRows);
            AppUtils.hideKeyboard(suppliers.getBaseContext());
        } else {
            suppliers.searchLayout.setVisibility(View.VISIBLE);
            suppliers.searchInput.requestFocus();
            AppUtils.showKeyboard(suppliers.getBaseContext());
        }

    }

    private static final void onAddClick(Suppliers suppliers, View view) {
        Intent intent = new Intent(suppliers.getApplicationContext(), AddSupplier.class);
        suppliers.startActivity(intent);
    }

    /**
     * Each call replaces the previous adapter. It does not switch the empty-state view, so a
     * search with no matches shows an empty list rather than the empty-state layout.
     */
    private final void bindSuppliers(String[][] supplierRows)  {
        SaleBill.InvoiceAdapter dataAdapter = new SaleBill.InvoiceAdapter(this, supplierRows);
        this.listView.setAdapter(dataAdapter);
    }

}
