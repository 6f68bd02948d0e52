/*
 * Acts as the hub of the reports section, where each click handler opens one report screen. The
 * bill, product and customer/supplier reports each share one screen, and the REPORT_TYPE_KEY extra
 * tells it whether to show sales or purchases.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.AppUtils;
import common.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.inventory.atdev.R;
import ads.BannerAds;

public class ReportsMain extends BaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.reports_main );
        //Banner Ads
        FrameLayout bannerFrame = findViewById(R.id.banner_frame);
        // The ad is loaded into the frame from the layout; no handler here depends on it.
        BannerAds.loadBanner(this,bannerFrame);


    }


    public void TotalStockReportListener(View view) {
        startActivity( new Intent( this, TotalStockReport.class ) );
    }

    public void EXpensesListener(View view) {
        startActivity( new Intent( this, ExpensesReport.class ) );
    }

    public void BoxReportListener(View view) {
        startActivity( new Intent( this, MyMoneyReport.class ) );
    }

    public void ProfitListener(View view) {
        startActivity( new Intent( this, Profit_Loss_Report.class ) );
    }

    public void img_BackListener(View view) {
        onBackPressed();
    }

    /**
     * The same ReportsofAll screen serves both sale and purchase bills; only the SALE_TYPE or
     * PURCHASE_TYPE extra differs, so that screen must read this key.
     */
    public void tvAllSalesOrderListener(View view) {
        Intent allsaleBillsIntent = new Intent( this,ReportsofAll.class );
        allsaleBillsIntent.putExtra( AppUtils.REPORT_TYPE_KEY, AppUtils.SALE_TYPE);
        startActivity( allsaleBillsIntent );
    }

    public void tvAllBuyBillsListener(View view) {
        Intent allBuyBillsIntent = new Intent( this,ReportsofAll.class );
        allBuyBillsIntent.putExtra( AppUtils.REPORT_TYPE_KEY, AppUtils.PURCHASE_TYPE);
        startActivity( allBuyBillsIntent );
    }

    /**
     * ReportofProduct is opened for sales here and for purchases below, with the type extra
     * choosing which.
     */
    public void tvAllSalesInvoice_of_ProductLiStner(View view) {
        Intent productSalesIntent = new Intent( this,ReportofProduct.class );
        productSalesIntent.putExtra( AppUtils.REPORT_TYPE_KEY, AppUtils.SALE_TYPE);
        startActivity( productSalesIntent );
    }

    /**
     * Customers pair with sales and suppliers with purchases, and both open
     * ReportofCustomerSupplier.
     */
    public void tvAllSalesInvoice_of_CustomerLiStner(View view) {
        Intent customerSalesIntent = new Intent( this,ReportofCustomerSupplier.class );
        customerSalesIntent.putExtra( AppUtils.REPORT_TYPE_KEY, AppUtils.SALE_TYPE);
        startActivity( customerSalesIntent );
    }

    public void tvAllBUYInvoice_of_ProductLiStner(View view) {
        Intent productPurchasesIntent = new Intent( this,ReportofProduct.class );
        productPurchasesIntent.putExtra( AppUtils.REPORT_TYPE_KEY, AppUtils.PURCHASE_TYPE);
        startActivity( productPurchasesIntent );
    }

    public void tvAllBUYInvoice_of_SupplierLiStner(View view) {
        Intent supplierPurchasesIntent = new Intent( this,ReportofCustomerSupplier.class );
        supplierPurchasesIntent.putExtra( AppUtils.REPORT_TYPE_KEY, AppUtils.PURCHASE_TYPE);
        startActivity( supplierPurchasesIntent );
    }
}
