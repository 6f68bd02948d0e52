/*
 * Lists the money added or taken out between two chosen dates and shows their net sum with an
 * increase or decrease label. Both date fields start on today, and each field's picker writes its
 * formatted choice back into the field. btn_ShowReport passes the field texts to
 * getMoneyAddedByDateRange, binds the rows through MoneyAdapter, and sums column 0, whose sign
 * separates additions from deductions. Tapping a row shows a toast with that row's column 3 and
 * opens no other screen.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.AppUtils;
import common.BaseActivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.inventory.atdev.R;

import java.util.Calendar;

import app.data.AppClock;
import app.data.MarketDatabase;
import ads.AdManager;
import currency.CurrencyProvider;

public class MyMoneyReport extends BaseActivity {

    TextView fromDateView, toDateView, totalView;
    ListView listView;
    MarketDatabase dbHelper;

    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;

    private void initDateFields() {
        // today's date
        final Calendar cal = Calendar.getInstance();
        // These are captured once, so the pickers always open on the setup day, whatever date the
        // field shows later.
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);


        fromDateView.setText(AppClock.clock.formatDate(year, month, day));
        toDateView.setText(AppClock.clock.formatDate(year, month, day));

        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(MyMoneyReport.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, fromDateListener, year, month,
                        day);
                // The dialog's window exists after construction, which lets the background be made
                // transparent before show().
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
            }
        });
        // The listener is assigned after the click listener is created but before any tap, because
        // onClick reads this field only when it runs.
        fromDateListener = new DatePickerDialog.OnDateSetListener() {
            // the callback received when the user "sets" the Date in the DatePickerDialog
            public void onDateSet(DatePicker view, int yearSelected,
                                  int monthOfYear, int dayOfMonth) {
                // The picker month is zero-based like Calendar's, matching the starting values
                // passed to formatDate.
                fromDateView.setText(AppClock.clock.formatDate(yearSelected, monthOfYear, dayOfMonth));

            }
        };

        toDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(MyMoneyReport.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, toDateListener, year, month,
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
     * This has a click handler signature and only passes on to onBackPressed.
     */
    public void BackPressed(View v) {
        onBackPressed();
    }

    /**
     * The shared AppUtils counter is also advanced by the other report screens. An ad appears
     * whenever the increment leaves it even, for example 5 becoming 6.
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
        // In these rows column 0 is a signed amount, column 1 a note and column 2 a date. The
        // click toast reads column 3.
        String[][] data = dbHelper.getMoneyAddedByDateRange(fromDate, toDate);
        Log.d("EXpenses1", "btn_ShowReport: " + data.length);
        // With no rows an empty list and a zero total replace the old ones.
        if (data.length <= 0)
            Toast.makeText(getBaseContext(), getString(R.string.no_data), Toast.LENGTH_LONG).show();
        {
            {
                MoneyAdapter adapter = new MoneyAdapter(getApplicationContext(), data);
                listView.setAdapter(adapter);
                // The listener is replaced on each run so that it captures the current rows array.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // If a row has fewer than four columns, the index error is caught and
                        // printed, and no toast is shown.
                        try {

                            Toast.makeText(MyMoneyReport.this, getString(R.string.date)+"  " + data[position][3], Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            {
                double total = 0;
                for (int i = 0; i < data.length; i++) {
                    // Amounts are signed, so deductions subtract. For example, 100 and -30 give 70
                    // with by_increase, while 20 and -50 give -30 with by_discount.
                    total += Double.parseDouble(data[i][0]);
                }
                String currency = new CurrencyProvider(this).getCurrency();
                // Only a negative total picks by_discount, so a total of exactly 0 is labelled
                // by_increase.
                totalView.setText((total<0?getString(R.string.by_discount):getString(R.string.by_increase))+"   " + total + currency);
            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound after this layout is set and before initDateFields, which writes
        // into the date fields.
        setContentView(R.layout.activity_my_money_report);
        dbHelper = new MarketDatabase(this);

        fromDateView = findViewById(R.id.tv_fromdate);
        toDateView = findViewById(R.id.tv_todate);
        listView = findViewById(R.id.listview);
        totalView = findViewById(R.id.tv_TotalEXpenses);

        initDateFields();

    }

    /**
     * Row views come from single_row_box_reports, whose ids the ViewHolder looks up. The row count
     * still comes from the array given to super.
     */
    private class MoneyAdapter extends ArrayAdapter {
        Context context;
        String[][] data = null;

        public MoneyAdapter(Context context, String[][] data) {
            super(context, R.layout.single_row_expenses, R.id.tv_Statuc, data);
            this.context = context;
            this.data = data;
        }

        class ViewHolder {
            TextView noteView, moneyView, dateView, statusView;

            ViewHolder(View v) {
                noteView = v.findViewById(R.id.tv_Notes);
                moneyView = v.findViewById(R.id.tv_Money);
                dateView = v.findViewById(R.id.tv_Date);
                statusView = v.findViewById(R.id.tv_Statuc);
            }
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            View view = row;
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so view lookups happen only for
            // newly inflated rows.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false because the ListView adds the row itself.
                view = inflater.inflate(R.layout.single_row_box_reports, parent, false);

                holder = new ViewHolder(view);
                view.setTag(holder);

            } else
                holder = (ViewHolder) view.getTag();

            holder.moneyView.setText(data[position][0]);
            holder.noteView.setText(data[position][1]);
            holder.dateView.setText(data[position][2]);
            // The status follows the sign of the amount: 15 shows add, while -15 and 0 both show
            // discount.
            holder.statusView.setText(Double.parseDouble(data[position][0])>0? getString(R.string.add):getString(R.string.discount));


            return view;
        }
    }

}
