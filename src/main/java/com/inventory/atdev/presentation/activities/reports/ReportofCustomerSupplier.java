/*
 * Shows the bills of one named customer or supplier over a date range, with totals. The report
 * type in the intent picks the side: it chooses which party list fills the name autocomplete,
 * which MarketDatabase query loadReport runs, and which details screen a tapped row opens.
 * loadReport reads the name and date texts and stores the result in the rows field. It binds those
 * rows to the list through SalesOrderAdapter, sums their columns into the total, paid, postponed,
 * count and profit views, and then bumps the shared ad counter. The range and name are saved only
 * once a report has rows, and a restored activity reruns the report.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.BaseActivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.buybill.DetailsBuyBill;
import com.inventory.atdev.presentation.activities.salebill.DetailsSaleBill;

import java.util.ArrayList;
import java.util.Calendar;

import common.AppUtils;
import app.data.AppClock;
import app.data.MarketDatabase;
import currency.CurrencyProvider;
import ads.AdManager;

public class ReportofCustomerSupplier extends BaseActivity {

    TextView fromDateView;
    TextView toDateView;
    ListView listView;

    TextView totalSalesView;
    TextView countView;
    TextView profitView;
    private TextView paidView;
    private TextView postponedView;
    AutoCompleteTextView partyNameInput;
    TextView addressView;


    /**
     * Adapter over the report rows. The first five cells of each String array go to number, total,
     * date, party and profit in that order, and the superclass counts one list item per row.
     */
    class SalesOrderAdapter extends ArrayAdapter {
        String[][] rows = null;
        Context context;

        /**
         * Looks up the five row text views once per inflated row, so recycled rows skip
         * findViewById.
         */
        class ViewHolder {

            TextView numberView;
            TextView totalView;
            TextView dateView;
            TextView customerView;
            TextView profitView;

            ViewHolder(View view) {
                numberView = view.findViewById(R.id.tv_number_salesorder_report);
                totalView = view.findViewById(R.id.tv_total_salesorder_report);
                dateView =  view.findViewById(R.id.tv_date_salesorder_report);
                customerView = view.findViewById(R.id.tv_customer_salesorder_report);
                profitView=view.findViewById(R.id.tv_profit_report);

            }
        }

        public SalesOrderAdapter(Context context, String[][] rows) {
            super(context, R.layout.single_sales_order_report, R.id.tv_number_salesorder_report, rows);
            this.context = context;
            this.rows = rows;

        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder = null;
            // A recycled view already carries its holder as a tag, so only a new one is inflated;
            // attachToRoot is false because the ListView adds the row itself.
            if (view == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.single_sales_order_report,
                        parent, false);

                holder = new ViewHolder(view);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Every cell is written on each call, so a recycled row never keeps text from another
            // position.
            holder.numberView.setText(rows[position][0]);
            holder.totalView.setText(rows[position][1]);
            holder.dateView.setText(rows[position][2]);
            holder.customerView.setText(rows[position][3]);
            holder.profitView.setText(rows[position][4]);
            return view;
        }

    }

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Written by loadReport and read by onSaveInstanceState; it stays null until a report has run.
     */
    String[][] rows = null;
    String partyType;

    /**
     * With an empty name, only the customer or supplier label is shown as a prompt and the method
     * returns, leaving the list and totals unchanged.
     */
    private void loadReport() {
        String party_name = partyNameInput.getText().toString();
        if (party_name.equals("") || partyNameInput.getText() == null) {
            if(partyType.equals(AppUtils.SALE_TYPE)) {
                Toast.makeText(getBaseContext(),getString(R.string.customer), Toast.LENGTH_SHORT).show();


            } else if (partyType.equals(AppUtils.PURCHASE_TYPE)) {
                Toast.makeText(getBaseContext(), getString(R.string.supplier), Toast.LENGTH_SHORT).show();

            }
            return;
        }
        String fromdate = fromDateView.getText().toString();
        String todate = toDateView.getText().toString();

        // A fresh MarketDatabase is opened for each report. The query receives the dates as their
        // formatted text and the party name as typed.
        MarketDatabase db = new MarketDatabase(this);
        if(partyType.equals(AppUtils.SALE_TYPE)) {
            rows = db.getSaleBillsReport(fromdate, todate, party_name);

        } else if (partyType.equals(AppUtils.PURCHASE_TYPE)) {
            rows = db.getBuyBillsReport(fromdate, todate, party_name);

        }

        // An empty result still replaces the adapter, so the list clears and every total below
        // becomes 0.0, with a count of 0.
        if (rows.length > 0) {

        } else {
            Toast.makeText(getBaseContext(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
        }
        SalesOrderAdapter salesOrderAdapter = new SalesOrderAdapter(this, rows);
        listView.setAdapter(salesOrderAdapter);
        double total = 0.00;
        double paid = 0.00;
        double postponed = 0.00;
        // Example: two rows with totals 100 and 50.5, paid 100 and 20, and postponed 0 and 30.5
        // give a total of 150.5, paid 120.0 and postponed 30.5.
        for (int i = 0; i < rows.length; i++) {
            // The total, profit, paid [5] and postponed [6] columns all accept decimals such as
            // "12.5".
            total += Double.parseDouble(rows[i][1]);
            paid += Double.parseDouble(rows[i][5]);
            postponed += Double.parseDouble(rows[i][6]);
            Log.d("computetotal", rows[i][1]);
        }
        CurrencyProvider currencyProvider=new CurrencyProvider(this);

        String currency= currencyProvider.getCurrency();

        totalSalesView.setText(String.valueOf(total) + "  " + currency);
        paidView.setText(getString(R.string.paid)+"  "+paid + "  " + currency);
        postponedView.setText(getString(R.string.total_postponed)+"  "+postponed + "  " + currency);


        countView.setText(String.valueOf(rows.length) + " "  +getString(R.string.invoice));

        double profit = 0.00;
        // Profit sums column 4, the same cell the adapter shows in each row's profit view, so the
        // footer equals the sum of the visible row values.
        for (int i = 0; i < rows.length; i++) {

            profit += Double.parseDouble(rows[i][4]);
        }
        profitView.setText(String.valueOf(profit) + "  "+getString(R.string.profit));
        // Only a report that got past the name check counts toward the shared interstitial
        // counter, and the ad shows when the incremented value is even.
        AppUtils.adCounter++;
        Log.d("AdsTEst",AppUtils.adCounter+"");
        if (AppUtils.adCounter%2==0)
        {

            AdManager.showInterstitial(getApplicationContext());
            Log.d("AdsTEst",AppUtils.adCounter+"");
        }

    }
    MarketDatabase dbHelper;

    /**
     * Exceptions from loadReport, such as a non-numeric total, end up here as a toast. If the
     * message is null, Log.d itself throws from inside the catch.
     */
    public void btn_ShowAllSalesOrderbyCustomer(View v) {
        try {
            loadReport();
        } catch (Exception e) {
            Log.d("exceptTRE", e.getMessage());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Read by the date views' click handlers at tap time, so assigning them later in onCreate
     * still works.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportof_customer_supplier_activity);
        paidView=findViewById(R.id.tv_MoneyPaid);
        postponedView=findViewById(R.id.tv_PostponedMoney);
        // goBack is private, so the back image is wired here in code.
        findViewById(R.id.img_back).setOnClickListener(v -> {
            goBack(v);
        });
        partyNameInput = (AutoCompleteTextView) findViewById(R.id.et_customerORsupplier_name_salebill);

        String[][] parties = null;

        // The report type must be passed in the intent under AppUtils.REPORT_TYPE_KEY; if it is
        // missing, the equals call throws and the screen cannot open.
        partyType=getIntent().getStringExtra(AppUtils.REPORT_TYPE_KEY);
        addressView=findViewById(R.id.tv_address_report);
        // Only column 0 of each party row is offered as an autocomplete suggestion.
        ArrayList<String> partyNameList = new ArrayList<>();
        // Besides choosing the party list, each branch sets the input hint and the heading. With
        // any other type the suggestion list stays empty.
        if(partyType.equals(AppUtils.SALE_TYPE)) {
            dbHelper = new MarketDatabase(this);
             parties = dbHelper.getAllCustomers();

            for (String[] party : parties) {
                partyNameList.add(party[0]);
            }
            partyNameInput.setHint(getString(R.string.search_customer_name));
            addressView.setText(getString(R.string.customer_sales));

        } else if (partyType.equals(AppUtils.PURCHASE_TYPE)) {
            dbHelper =new MarketDatabase(this);

            parties = dbHelper.getAllSuppliers();
            for (String[] party : parties) {
                partyNameList.add(party[0]);
            }
            partyNameInput.setHint(getString(R.string.search_supplier_name));
            addressView.setText(getString(R.string.supplier_purchases));
        }

        ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,partyNameList);
        partyNameInput.setAdapter(adapter);

        listView = findViewById(R.id.listview_salesorder);

        fromDateView = findViewById(R.id.tv_fromdate);
        toDateView = findViewById(R.id.tv_todate);
        totalSalesView = (TextView) findViewById(R.id.tv_totalAllSales_salesorder_report);
        countView = (TextView) findViewById(R.id.tv_numberAllSales_salesorder_report);
        profitView = (TextView) findViewById(R.id.tv_profit_salesorder_report);
        // Today's date is captured once, and both pickers always open on it.
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        // Same zero-padded year-month-day text as the profit report, which is what the date-range
        // queries receive.
        fromDateView.setText(AppClock.clock.formatDate(year, month, day));
        toDateView.setText(AppClock.clock.formatDate(year, month, day));
        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog _dialog = new DatePickerDialog(ReportofCustomerSupplier.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, fromDateListener, year, month, day);
                _dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                _dialog.show();
            }
        });

        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {

                fromDateView.setText(AppClock.clock.formatDate(y, m, d));
            }
        };

        // toDate
        toDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DatePickerDialog _dialog = new DatePickerDialog(ReportofCustomerSupplier.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, toDateListener, year, month, day);
                _dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                _dialog.show();
            }
        });

        toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                toDateView.setText(AppClock.clock.formatDate(y, m, d));
            }
        };


        // wire list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                TextView invoiceNumView = (TextView) view
                        .findViewById(R.id.tv_number_salesorder_report);
                String invoiceNum = invoiceNumView.getText().toString();
                Toast.makeText(getBaseContext(), invoiceNum, Toast.LENGTH_SHORT).show();
                if(partyType.equals(AppUtils.SALE_TYPE)) {
                    Intent detailsIntent = new Intent(getBaseContext(), DetailsSaleBill.class);
                    detailsIntent.putExtra("InvoiceNumber", invoiceNum);
                    startActivity(detailsIntent);
                }
                else if ( partyType.equals(AppUtils.PURCHASE_TYPE)) {
                    Intent detailsIntent = new Intent(getBaseContext(), DetailsBuyBill.class);
                    detailsIntent.putExtra("InvoiceNumber", invoiceNum);
                    startActivity(detailsIntent);
                }
            }
        });
        // Reads the keys that onSaveInstanceState writes and reruns the report; any failure while
        // restoring is only logged, and the screen stays open.
        if (savedInstanceState != null) {
            try {

                fromDateView.setText(savedInstanceState.getString("dateFrom"));
                toDateView.setText(savedInstanceState.getString("dateTO"));
                partyNameInput.setText(savedInstanceState.getString("customer_or_supplier"));
                loadReport();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("errorTR", e.getMessage());
            }
        }
    }
@Override
public void onResume() {
    super.onResume();

    // SOFT_INPUT_STATE_ALWAYS_HIDDEN hides the keyboard whenever the window gains focus, including
    // when it returns from a details screen.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys are written only when the last report had rows. Otherwise the restore in
        // onCreate reads null for all three, and loadReport stops at the empty-name check.
        if (rows != null && rows.length > 0) {
            outState.putString("dateFrom", fromDateView.getText().toString());
            outState.putString("dateTO", toDateView.getText().toString());
            outState.putString("customer_or_supplier", partyNameInput.getText().toString());

        }
    }

}
