/*
 * Sums the whole product table once, when the screen is created, into a product count, a total
 * quantity, a stock value and a sales value. The two values are shown with the currency text from
 * CurrencyProvider. Nothing recomputes them later, so the figures only change when the activity is
 * created again.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.data.MarketDatabase;

import com.inventory.atdev.R;

import currency.CurrencyProvider;

public class TotalStockReport extends BaseActivity
{

    TextView productCountText, quantityText, stockValueText, salesValueText;
    MarketDatabase stockDataStore;

    public void img_BackListener(View view)
    {
        onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_stock_report);
        productCountText = (TextView) findViewById(R.id.tvTotalProcuts);
        quantityText = (TextView) findViewById(R.id.tvTotalQuantitty);
        stockValueText = (TextView) findViewById(R.id.tvTotalStock);
        salesValueText = (TextView) findViewById(R.id.tvTotalSales);
        stockDataStore = new MarketDatabase(this);
        String[][] allProductRows = stockDataStore.getAllProducts();
        double totalQuantity = 0;
        // Kept as a double, so three products display as "3.0".
        double totalProductCount = 0;
        double stockValue = 0;
        double salesValue = 0;
        // Column 1 is the quantity; column 2 times it adds to sales value and column 3 times it to
        // stock value. Example: quantity 4 with 5 in column 2 and 3 in column 3 adds 20 to sales
        // and 12 to stock. A non-numeric cell throws and stops onCreate.
        for (int i = 0; i < allProductRows.length; i++)
        {
            totalProductCount = totalProductCount + 1;
            totalQuantity = totalQuantity + Double.parseDouble(allProductRows[i][1]);
            salesValue = salesValue + Double.parseDouble(allProductRows[i][1])
                    * Double.parseDouble(allProductRows[i][2]);

            stockValue = stockValue+ Double.parseDouble(allProductRows[i][1])
                    * Double.parseDouble(allProductRows[i][3]);
        }

        CurrencyProvider currencyProvider = new CurrencyProvider(this);
        String currency=currencyProvider.getCurrency();
        // The currency suffix is appended to the money fields only, not to the product count and
        // the quantity.
        productCountText.setText(String.valueOf(totalProductCount));
        quantityText.setText(String.valueOf(totalQuantity));
        stockValueText.setText(stockValue + "  " + currency);
        salesValueText.setText(salesValue + "  " + currency);

    }
}
