/*
 * Builds a profit-and-loss summary for a chosen date range. Two tappable text views hold the start
 * and end dates, and each opens a date picker that writes the formatted date back. Pressing the
 * show button runs computeReport, which reads both texts and queries sale bills, expenses and buy
 * bills from MarketDatabase for that range. It then sums their columns and writes counts and
 * totals, with the currency suffix, into the result views. The dates survive recreation through
 * the saved-state bundle, and a restored activity recomputes at once; a native ad fills a template
 * view, and an interstitial appears when the static AppUtils counter, shared with the
 * customer/supplier report, reaches an even value.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.BaseActivity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.inventory.atdev.R;

import java.util.Calendar;

import common.AppUtils;
import currency.CurrencyProvider;
import app.data.AppClock;
import app.data.MarketDatabase;
import ads.AdManager;

/**
 * Screen that totals sale bills, buy bills and expenses for a date range and shows the
 * resulting profit or loss in the configured currency.
 */
public class Profit_Loss_Report extends BaseActivity {
    TextView fromDateView;
    TextView toDateView;
    TextView expensesView;
    /**
     * Assigned in onCreate after the click listeners that use it; those listeners read the field
     * only when tapped, so it is set by then.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener;
    private DatePickerDialog.OnDateSetListener toDateListener;
    /**
     * Opened once in onCreate and reused by every computeReport call.
     */
    MarketDatabase dbHelper;
    TextView totalSalesView;
    TextView salesCountView;
    TextView profitView;
    TextView saleBillPaidView;
    TextView buyBillPaidView;
    TextView buyTotalView;
    TextView buyCountView;
    /**
     * Requests one native ad for the template view. On load the template is styled and made
     * visible; on a failure with any code other than 3 it is hidden, while code 3 leaves its
     * visibility as it was.
     */
    private void loadNativeAd() {
        final TemplateView template = findViewById(R.id.my_template);
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_id_ads))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        ColorDrawable background= new ColorDrawable(0xe0e0e0);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background)
                                .build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (errorCode != 3) {
                            template.setVisibility(View.GONE);


                        }
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
        // Logs whether the request is still in flight right after loadAd returns, not whether an
        // ad arrived.
        Log.d("testADSNA", "initAdsNative: "+adLoader.isLoading());
    }

    /**
     * The sale, buy and expense queries are filtered by the two date strings, so the expense figure
     * and the profit include only the expenses of the range. Any parse or query failure aborts the
     * rest of the method, leaving the remaining views with their previous text, and is shown only
     * as a short toast.
     */
    private void computeReport() {
        try {
            String fromdate = fromDateView.getText().toString();
            String todate = toDateView.getText().toString();
            // Rows are read by index: column 1 feeds the sales total, column 6 the paid sum and
            // column 5 the profit, and the row count is shown as the invoice count.
            String[][] salesOrderList = dbHelper.getSaleBillsByDateRange(fromdate, todate);
            double profit = 0;
            salesCountView.setText(String.valueOf(salesOrderList.length) + "  " + getString(R.string.invoice));

            double paidSale  = 0.00;
            double Totalsale=0.00;
            for (int i = 0; i < salesOrderList.length; i++) {
                // A null or non-numeric cell throws here, and the catch below ends the report.
                Totalsale+=Double.parseDouble(salesOrderList[i][1]);
                paidSale+=Double.parseDouble(salesOrderList[i][6]);
            }
            CurrencyProvider currencyProvider=new CurrencyProvider(this);

            String currency= currencyProvider.getCurrency();;
            // Doubles print through Java's default conversion, so 1500 shows as "1500.0" and sums
            // of ten million or more switch to exponent form such as "1.0E7".
            totalSalesView.setText(Totalsale + "  " + currency);
            saleBillPaidView.setText(paidSale + "  " + currency);

            for (int i = 0; i < salesOrderList.length; i++) {


                profit+=Double.parseDouble(salesOrderList[i][5]);

                Log.d("computetotal", salesOrderList[i][5]);
            }
            //RETRIEVE EXPENSES
            String[][] expenseList=dbHelper.getExpensesByDateRange(fromdate, todate);

            double totalExpense=0;
            for (int i = 0; i < expenseList.length; i++) {
                // Column 3 of each expense row is the amount. With no expenses the total stays 0,
                // so profit equals the column-5 sum.
                totalExpense+=Double.parseDouble(expenseList[i][3]);
            }
            expensesView.setText(String.valueOf(totalExpense)+" "+currency);
            // Example: sale rows adding up to 40 in column 5, with expenses of 100, give a profit
            // of -60.0, and the toast below shows the label followed by 60.0.
            profit=profit-totalExpense;
            profitView.setText(String.valueOf(profit)+ " " + currency);
            if(profit<0)
            {

                String message=getString(R.string.postponed_expenses)+"   "+ (profit * -1);
                Toast.makeText(this,message, Toast.LENGTH_LONG).show();
            }
            // Buy-bill figures take no part in profit; they only fill the buy count, total and
            // paid views.
            String[][] buyOrdersList = dbHelper.getBuyBillsByDateRange(fromdate, todate);
            buyCountView.setText(String.valueOf(buyOrdersList.length) + " " + getString(R.string.invoice));

            double total_buy=0;
            double paidBuyBill  = 0.00;
            for (int i = 0; i < buyOrdersList.length; i++) {
                total_buy+=Double.parseDouble(buyOrdersList[i][1]);
                paidBuyBill+=Double.parseDouble(buyOrdersList[i][6]);
            }
            //TOTAL PAID BILLS


            buyTotalView.setText(total_buy + "  " + currency);
            buyBillPaidView.setText(paidBuyBill + "  " + currency);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recomputes the report with the dates currently shown, then increments the shared ad counter.
     * The interstitial appears only when the new count is even, so going from 3 to 4 shows it and
     * going from 4 to 5 does not.
     */
    public void btn_ShowProfit(View v) {
        computeReport();
        AppUtils.adCounter++;
        Log.d("AdsTEst",AppUtils.adCounter+"");
        if (AppUtils.adCounter%2==0)
        {

            AdManager.showInterstitial(getApplicationContext());
            Log.d("AdsTEst",AppUtils.adCounter+"");
        }

    }

    public void img_BackListener(View v) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit__loss__report_activity);
        dbHelper = new MarketDatabase(this);
        fromDateView = findViewById(R.id.tv_fromdate);
        toDateView = findViewById(R.id.tv_todate);
        expensesView=findViewById(R.id.tvEXpenses);
        totalSalesView = (TextView) findViewById(R.id.tv_totalAllSales_salesorder_report);
        salesCountView = (TextView) findViewById(R.id.tv_numberAllSales_salesorder_report);
        saleBillPaidView=findViewById(R.id.saleBillPaidMoney);
        buyBillPaidView=findViewById(R.id.BuyBillPaidMoney);
        buyTotalView=findViewById(R.id.tv_total_buybills_report);
        buyCountView=findViewById(R.id.tvtotal_numberBuybills_report);
        profitView = (TextView) findViewById(R.id.tv_profit_salesorder_report);
        // Today's date is captured once here, so both pickers always open on it rather than on the
        // date currently shown in the view.
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        // Dates are written as zero-padded year-month-day, and the month is shifted from
        // Calendar's 0-based value, e.g. 2 March becomes "…-03-02". Whatever date matching the
        // database does depends on this exact text.
        fromDateView.setText(AppClock.clock.formatDate(year, month, day));
        toDateView.setText(AppClock.clock.formatDate(year, month, day));
        fromDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog _dialog = new DatePickerDialog(Profit_Loss_Report.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, fromDateListener, year, month, day);
                _dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                _dialog.show();
            }
        });

        // formatDate receives the picker's raw year, month and day, the same values Calendar gives
        // the initial call, so picked dates get the same text form.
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
                DatePickerDialog _dialog = new DatePickerDialog(Profit_Loss_Report.this,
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
        // Restores the saved range before computing, so the figures match the dates on screen. On
        // a first launch nothing is computed until the button is pressed.
        if (savedInstanceState != null) {
            fromDateView.setText(savedInstanceState.getString("fromdate"));
            toDateView.setText(savedInstanceState.getString("todate"));
            computeReport();
        }
        loadNativeAd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both dates are saved every time, so any recreation restores the range and recomputes.
        outState.putString("fromdate", fromDateView.getText().toString());
        outState.putString("todate", toDateView.getText().toString());
    }
}
