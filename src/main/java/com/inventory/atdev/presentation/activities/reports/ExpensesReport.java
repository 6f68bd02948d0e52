/*
 * Shows the expenses recorded between two chosen dates as a list with a total, and opens the edit
 * screen for a tapped entry. onCreate binds the views and the database, then initDateFields puts
 * today's date in both date fields and ties each field to a date picker whose listener writes the
 * chosen date back into that field. btn_ShowReport reads the two field texts as they are, queries
 * the database with them, and passes the rows to ExpensesAdapter. It then sums column 3 into the
 * total. The adapter, the item click handler and the total all read the same rows array, so list
 * position n is always row n.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.AppUtils;
import common.BaseActivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.AddExpenses;

import java.util.Calendar;

import app.data.AppClock;
import app.data.MarketDatabase;
import ads.AdManager;
import currency.CurrencyProvider;

public class ExpensesReport extends BaseActivity {

    TextView fromDateView, toDateView, totalView;
    ListView listView;
    MarketDatabase dbHelper;

    /**
     * These are assigned after the click listeners are set. That order works because each onClick
     * reads the field only when a tap happens, and by then it has been filled.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;

    private void initDateFields() {
        // today's date
        final Calendar cal = Calendar.getInstance();
        // These are captured once as final locals, so both pickers always open on the day the
        // screen was created, not on the date the field currently shows.
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);


        // Months from Calendar are zero-based, so one is added: January shows as 2024-01-05, zero
        // padded, and this exact text is what gets passed to the database query.
        fromDateView.setText(AppClock.clock.formatDate(year, month, day));
        toDateView.setText(AppClock.clock.formatDate(year, month, day));

        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window exists once the dialog is constructed, so the transparent background
                // can be set before show().
                DatePickerDialog dialog = new DatePickerDialog(ExpensesReport.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, fromDateListener, year, month,
                        day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
            }
        });
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            // the callback received when the user "sets" the Date in the DatePickerDialog
            public void onDateSet(DatePicker view, int yearSelected,
                                  int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so formatDate gets it in the
                // same form as the starting date.
                fromDateView.setText(AppClock.clock.formatDate(yearSelected, monthOfYear, dayOfMonth));

            }
        };

        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(ExpensesReport.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, toDateListener, year, month,
                        day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
            }
        });
        toDateListener = new DatePickerDialog.OnDateSetListener() {
            // the callback received when the user "sets" the Date in the DatePickerDialog
            public void onDateSet(DatePicker view, int yearSelected,
                                  int monthOfYear, int dayOfMonth) {
                toDateView.setText(AppClock.clock.formatDate(yearSelected, monthOfYear, dayOfMonth));
            }
        };
    }

    /**
     * This has the View-argument signature of a click handler and only passes on to onBackPressed.
     */
    public void BackPressed(View v) {
        onBackPressed();
    }

    /**
     * The counter lives in AppUtils and ProductsAdapted_Report advances it too, so the ad depends
     * on both screens. For example, if the counter is 3 it becomes 4 here and the interstitial
     * shows.
     */
    public void btn_ShowReport(View v) {

        // an ad is shown on every second report
        AppUtils.adCounter++;

        Log.d("AdsTEst", "" + AppUtils.adCounter);
        if (AppUtils.adCounter % 2 == 0) {
            AdManager.showInterstitial(getApplicationContext());
            Log.d("AdsTEst", "" + AppUtils.adCounter);
        }
        String fromDate = fromDateView.getText().toString();
        String toDate = toDateView.getText().toString();
        // Each row is a String array; this screen reads column 0 as the record ID, 1 as the date,
        // 2 as the status text and 3 as the amount.
        String[][] data = dbHelper.getExpensesByDateRange(fromDate, toDate);
        Log.d("EXpenses1", "btn_ShowReport: " + data.length);
        // On an empty result the toast shows and an empty adapter and a zero total replace the
        // previous ones.
        if (data.length <= 0)
            Toast.makeText(getBaseContext(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
        {
            {
                ExpensesAdapter adapter = new ExpensesAdapter(getApplicationContext(), data);
                listView.setAdapter(adapter);
                // The listener is set again on every run so that it captures this run's rows
                // array; the tapped position then indexes the same rows the adapter shows.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The ID is read from the rows shown: column 0 of the tapped row is the
                        // record ID passed to the edit screen.
                        String ID = data[position][0];
                        Log.d("IDEXpensespos", ID);
                        // AddExpenses receives the extras type=update and ID. CLEAR_TOP removes
                        // any activities above an existing AddExpenses in the task instead of
                        // stacking a new copy on top.
                        startActivity(new Intent(getBaseContext(), AddExpenses.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .putExtra("type", "update")
                                .putExtra("ID", ID));
                    }
                });
            }

            {
                double totalExp = 0;
                for (int i = 0; i < data.length; i++) {
                    // Each amount must parse as a double, otherwise NumberFormatException leaves
                    // the click handler before the total is set. For example, 12.5 and 30 sum to
                    // 42.5.
                    totalExp += Double.parseDouble(data[i][3]);
                }
                String currency = new CurrencyProvider(this).getCurrency();
                // Double concatenation prints values such as 42.5 or 40.0, and the currency text
                // follows directly with no space.
                totalView.setText(totalExp + currency);
            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_report);
        dbHelper = new MarketDatabase(this);

        fromDateView = findViewById(R.id.tv_fromdate);
        toDateView = findViewById(R.id.tv_todate);
        listView = findViewById(R.id.listview);
        totalView = findViewById(R.id.tv_TotalEXpenses);

        // The views must already be found here, because initDateFields writes into both date
        // fields and attaches their listeners.
        initDateFields();

    }


    /**
     * getCount comes from the array given to super, so every position passed to getView is within
     * data. Overriding getView means rows are filled from the ViewHolder rather than from the text
     * view id given to super.
     */
    private class ExpensesAdapter extends ArrayAdapter {
        Context context;
        String[][] data = null;

        public ExpensesAdapter(Context context, String[][] data) {
            super(context, R.layout.single_row_expenses, R.id.tv_Statuc, data);
            this.context = context;
            this.data = data;
        }

        class ViewHolder {
            TextView statusView, moneyView, dateView;

            ViewHolder(View v) {
                statusView = v.findViewById(R.id.tv_Statuc);
                moneyView = v.findViewById(R.id.tv_Money);
                dateView = v.findViewById(R.id.tv_Date);
            }
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            View view = row;
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false because the ListView attaches the returned row itself.
                view = inflater.inflate(R.layout.single_row_expenses, parent, false);

                holder = new ViewHolder(view);
                view.setTag(holder);

            } else
                holder = (ViewHolder) view.getTag();

            // Column 2 is shown as the status here, column 0 is the ID used on item click and
            // column 1 is the date.
            holder.statusView.setText(data[position][2]);
            holder.moneyView.setText(data[position][3]);
            holder.dateView.setText(data[position][1]);


            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action bar's up button, and it is handled the same way as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
