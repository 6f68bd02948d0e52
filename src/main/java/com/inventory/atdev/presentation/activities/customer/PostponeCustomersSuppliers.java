/*
 * Lists the postponed invoices of one customer or supplier and shows the sum of their postponed
 * amounts. The type extra selects the mode: "mod_sales" loads sale bills and opens DetailsSaleBill
 * on click, and any other value loads buy bills and opens DetailsBuyBill. The party name comes
 * from the Cus extra. Each row array holds the invoice number at index 0, the postponed amount at
 * 1, the total at 2 and the date-time at 3; the adapter and the total both read this same array.
 */
package com.inventory.atdev.presentation.activities.customer;

import common.AppUtils;
import common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.data.MarketDatabase;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.buybill.DetailsBuyBill;
import com.inventory.atdev.presentation.activities.salebill.DetailsSaleBill;

import ads.AdManager;

public class PostponeCustomersSuppliers extends BaseActivity {


    MarketDatabase database;
    TextView totalPostponedText, headerText, titleText;
    ListView listView;
    ImageView logoImage;
    String type;

    /**
     * The invoice number is read from the clicked row's tv_ID text, which getView fills from
     * column 0, and passed on as the InvoiceNumber extra.
     */
    private void openInvoice(AdapterView<?> parent, final View v, int position,
                             long id) {

        try {

            TextView invoiceNumberView = v.findViewById(R.id.tv_ID);

            Intent intent;
            if (type.equals("mod_sales")) {

                intent = new Intent(getBaseContext(), DetailsSaleBill.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("InvoiceNumber", invoiceNumberView.getText().toString());


            } else {
                intent = new Intent(getBaseContext(), DetailsBuyBill.class);
                intent.putExtra("InvoiceNumber", invoiceNumberView.getText().toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            startActivity(intent);


        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    public void img_BackListener(View view) {
        onBackPressed();
    }

    /**
     * Counts in the static AppUtils.adCounter and shows an interstitial only on even counts: the
     * first opening leaves the counter at 1 with no ad, and the second reaches 2 and shows one.
     */
    private void showInterstitialEveryOther() {

        AppUtils.adCounter += 1;
        Log.d("AdsTEst", "" + AppUtils.adCounter);
        if (AppUtils.adCounter % 2 == 0) {


            AdManager.showInterstitial(this.getApplicationContext());
            Log.d("AdsTEst", "" + AppUtils.adCounter);

        }

    }

    private void setupItemClick() {
        listView.setOnItemClickListener((parent, v, position, id) -> openInvoice(parent, v, position, id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpone_customers);


        database = new MarketDatabase(getApplicationContext());

        listView = (ListView) findViewById(R.id.listview);
        totalPostponedText = (TextView) findViewById(R.id.tv_TotalPostponedMoney);
        headerText = (TextView) findViewById(R.id.top);
        titleText = (TextView) findViewById(R.id.title);
        logoImage = (ImageView) findViewById(R.id.logo);


        // The caller must supply type, because it is compared with equals here and again in
        // openInvoice to choose the detail screen.
        type = getIntent().getStringExtra("type");

        String partyName = getIntent().getStringExtra("Cus");

        String[][] postponedInvoice = null;

        if (type.equals("mod_sales")) {

            headerText.setText(getString(R.string.invoices_required_from_customers) + "  " + partyName);
            postponedInvoice = database.getPostponedSaleBills(partyName);
            titleText.setText(getString(R.string.customers_postponed));
            logoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.customer1));
        } else {
            headerText.setText(getString(R.string.invoices_required_from_suppliers) + " " + partyName);
            postponedInvoice = database.getPostponedBuyBills(partyName);
            titleText.setText(getString(R.string.suppliers_postponed));
            logoImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.supplier));
        }


        Toast.makeText(this, String.valueOf(postponedInvoice.length) + "  " + getString(R.string.invoice), Toast.LENGTH_SHORT).show();

        showInterstitialEveryOther();


        PostponedInvoiceAdapter adapter = new PostponedInvoiceAdapter(PostponeCustomersSuppliers.this, postponedInvoice);

        listView.setAdapter(adapter);

        updateTotal(postponedInvoice);


        setupItemClick();


    }

    /**
     * Sums column 1, treating an empty value as zero, and shows the negated total: rows "-50" and
     * "" give -50.0, shown as 50.0.
     */
    private void updateTotal(String[][] postponedInvoice) {

        double total = 0.0;

        for (int i = 0; i < postponedInvoice.length; i++) {

            String postponed = postponedInvoice[i][1];

            if (postponed.equals("") || postponed.isEmpty()) {

                postponed = "0";
            }
            total += Double.parseDouble(postponed);

        }

        totalPostponedText.setText("" + (total * -1.0));
    }

    /**
     * Passing the row arrays to ArrayAdapter gives it the item count; getView is overridden so
     * rows are bound through the holder instead of the default text view.
     */
    private class PostponedInvoiceAdapter extends ArrayAdapter<Object> {
        Context context;
        String[][] rows = null;

        public PostponedInvoiceAdapter(Context context, String[][] rows) {

            super(context, R.layout.single_postpone_customer, R.id.tv_ID, rows);
            this.context = context;
            this.rows = rows;

        }


        class PostponedInvoiceHolder {
            TextView idText, dateTimeText, totalText, postponedText;

            PostponedInvoiceHolder(View v) {
                idText = (TextView) v.findViewById(R.id.tv_ID);
                dateTimeText = (TextView) v.findViewById(R.id.tv_dateTime);
                totalText = (TextView) v.findViewById(R.id.tv_TotalMoney);
                postponedText = (TextView) v.findViewById(R.id.tv_PostponedMoney);

            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostponedInvoiceHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.single_postpone_customer, parent, false);
                holder = new PostponedInvoiceHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PostponedInvoiceHolder) convertView.getTag();
            }
            String postponed = rows[position][1];
            // When no postponed amount is stored, the row shows the invoice total in its place;
            // otherwise the amount is negated for display, so "-20" appears as "20.0".
            if (postponed.equals("") || postponed.isEmpty()) {

                postponed = rows[position][2];

            } else {

                double doublePostponed = Double.parseDouble(postponed) * -1.0;
                postponed = String.valueOf(doublePostponed);
            }
            holder.idText.setText(rows[position][0]);
            // Column 3 holds the date-time and column 2 the invoice total.
            holder.dateTimeText.setText(rows[position][3]);
            holder.postponedText.setText(postponed);
            holder.totalText.setText(rows[position][2]);

            return convertView;
        }
    }

}
