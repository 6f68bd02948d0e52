/*
 * Shows a report of sale or purchase bills over a date range, the kind coming from an intent extra
 * read in onCreate. onCreate wires the views, sets both dates to today and attaches date pickers
 * that rewrite the two date texts. loadReport reads those texts, queries MarketDatabase, binds the
 * rows to ReportAdapter and fills in the totals for sales, paid, postponed, invoice count and
 * profit after expenses. The report loads only from btn_ShowAllSalesOrder or, after recreation,
 * from the saved dates. Tapping a row opens the matching bill detail screen for its invoice
 * number.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.BaseActivity;
import common.AppUtils;

import android.annotation.SuppressLint;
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
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.AppClock;
import app.data.MarketDatabase;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.buybill.DetailsBuyBill;
import com.inventory.atdev.presentation.activities.salebill.DetailsSaleBill;

import ads.AdManager;

public class ReportsofAll extends BaseActivity
{
    /**
     * Set once in onCreate from the intent extra, then compared against SALE_TYPE and
     * PURCHASE_TYPE by loadReport, the label setup and the row click handler.
     */
    private String reportType;
    ListView salesListView;
    TextView fromDateText, toDateText, profitText, totalSalesText, invoiceCountText, addressText, partyLabel;
    /**
     * Rows of the last loaded report. Columns 0 to 5 feed the row views (number, total, date,
     * party, item count, profit), and loadReport also reads 6 as paid and 7 as postponed.
     * onSaveInstanceState saves the dates only when this is non-null and non-empty.
     */
    private String[][] reportRows;
    /**
     * These listeners are assigned after the click handlers that use them, which is fine because
     * they are only read when a picker is built on click.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    private TextView paidText;
    private TextView postponedText;

    /**
     * Passes the date texts to the queries exactly as shown, so their format must match what the
     * database range queries compare against. If reportType matches neither type, reportRows keeps
     * whatever it held before. Any parse failure throws out of here to the caller.
     */
    @SuppressLint("SetTextI18n")
    private void loadReport()
    {
        String fromDate = fromDateText.getText().toString();
        String toDate = toDateText.getText().toString();
        MarketDatabase dataStore = new MarketDatabase(this);
        if (reportType.equals(AppUtils.SALE_TYPE))
        {
            reportRows = dataStore.getSaleBillsByDateRange(fromDate, toDate);
        }
        else if (reportType.equals(AppUtils.PURCHASE_TYPE))
        {
            reportRows = dataStore.getBuyBillsByDateRange(fromDate, toDate);
        }

        // An empty range binds an empty adapter and zero totals too, so no previous rows stay on
        // screen.
        if (reportRows.length <= 0)
        {
            Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
        {
            ReportAdapter adapter = new ReportAdapter(this, reportRows);
            salesListView.setAdapter(adapter);

            double totalSales = 0;
            double totalPaid = 0;
            double totalPostponed = 0;
            for (String[] row : reportRows)
            {
                // a missing postponed amount counts as the negative invoice total
                if (row[7].isEmpty()) row[7] = "-" + row[1];
                // This rewrite changes reportRows itself, so the filled value stays for later
                // reads of the same rows. Example: total "100", paid "40", postponed "" gives a
                // postponed of "-100", adding 100, 40 and -100 to the three sums. A non-numeric
                // cell makes Double.parseDouble throw NumberFormatException.
                totalSales += Double.parseDouble(row[1]);
                totalPaid += Double.parseDouble(row[6]);
                totalPostponed += Double.parseDouble(row[7]);
                Log.d("computeTotal", row[1]);
            }
            // Double concatenation prints the decimal form, so a sum of 150 shows as "150.0".
            totalSalesText.setText(totalSales + "");
            paidText.setText(getString(R.string.paid) + " " + totalPaid);
            postponedText.setText(getString(R.string.total_postponed) + " " + totalPostponed);
            invoiceCountText.setText(reportRows.length + " " + getString(R.string.invoice));


            double totalProfit = 0;
            double profit = 0;


            // Gross profit is the sum of each row's column 5, the same value shown per row.
            for (int i = 0; i < reportRows.length; i++)
            {
                totalProfit += Double.parseDouble(reportRows[i][5]);
                Log.d("computetotal", reportRows[i][5]);
            }
            double totalExpenses = 0;
            // Only the expenses of the chosen date range are subtracted.
            String[][] expenses = dataStore.getExpensesByDateRange(fromDate, toDate);
            for (int j = 0; j < expenses.length; j++)
            {
                // Column 3 of each expense row is read as its amount.
                totalExpenses += Double.parseDouble(expenses[j][3]);
            }

            // Example: row profits of 30 and 20 against expenses of 70 give a profit of -20, which
            // raises the long toast showing the expense total of 70.
            profit = totalProfit - totalExpenses;
            if (profit < 0)
            {
                Toast.makeText(this, getString(R.string.postponed_expenses) + "" +
                        "   " + totalExpenses, Toast.LENGTH_LONG).show();

            }
            profitText.setText(profit + " " + getString(R.string.profit));
        }
    }

    /**
     * Each click raises the shared AppUtils.adCounter before loading. Any exception from
     * loadReport, such as a number that does not parse, is caught and its message shown in a toast
     * instead of ending the activity.
     */
    public void btn_ShowAllSalesOrder(View view)
    {
        try
        {
            AppUtils.adCounter = AppUtils.adCounter + 1;
            Log.d("AdsTEst", AppUtils.adCounter + "");
            // an interstitial is shown on every second click
            if ((AppUtils.adCounter % 2 == 0))
            {
                AdManager.showInterstitial(getApplicationContext());
                Log.d("AdsTEst", AppUtils.adCounter + "");
            }
            loadReport();
        }
        catch (Exception ex)
        {
            Log.d("except", ex.getMessage());
            ex.printStackTrace();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    public void img_BackListener(View view)
    {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reports);
        // The extra must be present, because reportType is dereferenced right below and in every
        // later branch.
        reportType = getIntent().getStringExtra(AppUtils.REPORT_TYPE_KEY);
        salesListView = (ListView) findViewById(R.id.listview_salesorder);
        fromDateText = (TextView) findViewById(R.id.tv_fromdate);
        toDateText = (TextView) findViewById(R.id.tv_todate);
        totalSalesText = (TextView) findViewById(R.id.tv_totalAllSales_salesorder_report);
        invoiceCountText = (TextView) findViewById(R.id.tv_numberAllSales_salesorder_report);
        profitText = (TextView) findViewById(R.id.tv_profit_salesorder_report);
        addressText = (TextView) findViewById(R.id.tv_address_report);
        paidText = (TextView) findViewById(R.id.tv_MoneyPaid);
        postponedText = (TextView) findViewById(R.id.tv_PostponedMoney);
        partyLabel = (TextView) findViewById(R.id.tv_customer_OR_supplier);

        if (reportType.equals(AppUtils.SALE_TYPE))
        {
            partyLabel.setText(getString(R.string.customer));
            addressText.setText(getString(R.string.all_sales));
        }
        else if (reportType.equals(AppUtils.PURCHASE_TYPE))
        {
            partyLabel.setText(getString(R.string.supplier));
            addressText.setText(getString(R.string.all_purchases));
        }

        // Both ends start at today, so the first report covers one day. No report loads here on a
        // fresh start.
        String mToday = AppClock.clock.getTodayDate();
        fromDateText.setText(mToday);
        toDateText.setText(mToday);
        fromDateText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppClock clock = AppClock.clock;
                // The picker opens at the clock's current date, not at the date already shown in
                // the text.
                DatePickerDialog dialog = new DatePickerDialog(ReportsofAll.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth
                        , fromDateListener, clock.getYear(), clock.getMonth(), clock.getDayOfMonth());
                // The transparent window background leaves only the Holo dialog's own frame
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

        fromDateListener = new DatePickerDialog.OnDateSetListener()
        {
            public void onDateSet(DatePicker view, int year, int month, int day)
            {
                // DatePicker months are zero-based, hence the +1. Day and month are zero-padded,
                // so 5 March 2024 becomes "2024-03-05" and compares as text in calendar order.
                fromDateText.setText(AppClock.clock.formatDate(year, month, day));
            }
        };

        toDateText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppClock clock = AppClock.clock;
                DatePickerDialog dialog = new DatePickerDialog(ReportsofAll.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth
                        , toDateListener, clock.getYear(), clock.getMonth(), clock.getDayOfMonth());

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
            }
        });

        toDateListener = new DatePickerDialog.OnDateSetListener()
        {
            public void onDateSet(DatePicker view, int year, int month, int day)
            {
                toDateText.setText(AppClock.clock.formatDate(year, month, day));
            }
        };


        salesListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The invoice number is read back from the row's view rather than from reportRows,
                // so it depends on getView having set that text.
                String invoiceNumber = ((TextView) view.findViewById(R.id.tv_number_salesorder_report)).getText().toString();
                Intent detailIntent;
                if (reportType.equals(AppUtils.SALE_TYPE))
                    detailIntent = new Intent(getBaseContext(), DetailsSaleBill.class);
                else if (reportType.equals(AppUtils.PURCHASE_TYPE))
                    detailIntent = new Intent(getBaseContext(), DetailsBuyBill.class);
                else return;
                detailIntent.putExtra("InvoiceNumber", invoiceNumber);
                startActivity(detailIntent);
            }
        });

        // Dates are saved only when the last report had rows. Otherwise the keys are absent,
        // getString returns null and the report reruns with those values. A failure here is only
        // printed, so the screen still opens.
        if (savedInstanceState != null)
        {
            try
            {
                fromDateText.setText(savedInstanceState.getString("dateFrom"));
                toDateText.setText(savedInstanceState.getString("dateTO"));
                loadReport();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Applied on every resume so the soft keyboard stays hidden when the screen comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (reportRows != null && reportRows.length > 0)
        {
            outState.putString("dateFrom", fromDateText.getText().toString());
            outState.putString("dateTO", toDateText.getText().toString());
        }
    }

    /**
     * The superclass gets the layout and number view id, but getView below binds all six columns
     * itself through a cached holder.
     */
    private class ReportAdapter extends ArrayAdapter
    {
        Context context;
        String[][] rows = null;

        public ReportAdapter(Context c, String[][] data)
        {
            super(c, R.layout.single_sales_order_report, R.id.tv_number_salesorder_report, data);
            context = c;
            rows = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Inflates only when no recycled view is offered; the holder kept in the tag saves the
            // findViewById lookups on reuse.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.single_sales_order_report, parent, false);
                ReportViewHolder viewHolder = new ReportViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ReportViewHolder viewHolder = (ReportViewHolder) convertView.getTag();
            viewHolder.numberText.setText(rows[position][0]);
            viewHolder.totalText.setText(rows[position][1]);
            viewHolder.dateText.setText(rows[position][2]);
            viewHolder.customerText.setText(rows[position][3]);
            viewHolder.numberItemsText.setText(rows[position][4]);
            viewHolder.profitText.setText(rows[position][5]);
            return convertView;
        }

        /**
         * Holds the six row TextViews, found once per inflated row.
         */
        class ReportViewHolder
        {
            TextView numberText, totalText, dateText, customerText, numberItemsText, profitText;

            ReportViewHolder(View view)
            {
                numberText = (TextView) view.findViewById(R.id.tv_number_salesorder_report);
                totalText = (TextView) view.findViewById(R.id.tv_total_salesorder_report);
                dateText = (TextView) view.findViewById(R.id.tv_date_salesorder_report);
                customerText = (TextView) view.findViewById(R.id.tv_customer_salesorder_report);
                numberItemsText = (TextView) view.findViewById(R.id.tv_numberItems_salesorder_report);
                profitText = (TextView) view.findViewById(R.id.tv_profit_report);
            }
        }
    }
}
