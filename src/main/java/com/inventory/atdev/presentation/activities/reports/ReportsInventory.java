/*
 * Shows a dashboard of inventory counts and turns four of them into PDF reports. onCreate queries
 * MarketDatabase once for each list of rows and writes the length of each returned array into its
 * TextView. Those texts are later parsed back by the click handlers, which open a list screen only
 * when the shown count is above zero. The PDF buttons check storage permissions first, then either
 * run the matching report method at once or request permission with a code from 1 to 4 that
 * onRequestPermissionsResult maps back to the same report. Each report method looks up every
 * product name with a cursor and hands five parallel lists to PdfWriter.
 */
package com.inventory.atdev.presentation.activities.reports;

import common.BaseActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.buybill.BuyBill;
import com.inventory.atdev.presentation.activities.customer.Customers;
import com.inventory.atdev.presentation.activities.products.Products;
import com.inventory.atdev.presentation.activities.salebill.SaleBill;
import com.inventory.atdev.presentation.activities.supplier.Suppliers;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;

import ads.BannerAds;
import app.data.AppClock;
import app.data.MarketDatabase;
import pdf.PdfWriter;

public class ReportsInventory extends BaseActivity {

    /**
     * Assigned in onCreate and then used by the counts and by every report method, so none of
     * those methods may run before onCreate has set it.
     */
    MarketDatabase database;
    //Products
    TextView tvTotalProducts, tvProductsLowQuantity, tvAllCustomer, tvProductsAddedThisMonth, tvProductOutofStock, tvAllSupplier,
    tvAllSalesOrder,tvAllPurchaseInvoice,tvProductAddedToday;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The layout must be set before any findViewById below, or each lookup returns null and
        // the setText calls that follow throw.
        setContentView( R.layout.reports_inventory );
        // Dexter runs this check asynchronously through the listener in requestStoragePermission,
        // so onCreate goes on filling the counts without waiting for the user's answer.
        requestStoragePermission();
        //Database
        database = new MarketDatabase( this );
        tvTotalProducts = findViewById( R.id.tv_totalproducts_report );
        tvAllCustomer = findViewById( R.id.tv_AllCustomerNumber_report );
        tvAllSupplier = findViewById( R.id.tv_allSupplierNumber_report );
        tvProductsLowQuantity = findViewById( R.id.tv_productsLimitQuantity_report );
        tvProductsAddedThisMonth = findViewById( R.id.tv_productsAddedThisMonth_report );
        tvProductOutofStock =findViewById( R.id.tv_productsOutStock_report );
        tvAllSalesOrder = findViewById( R.id.tv_AllSalesOrder_report );
        tvAllPurchaseInvoice = findViewById( R.id.tv_allPurchaseInvoice_report );
        tvProductAddedToday = findViewById( R.id.tv_productsAddedToday_report );

        //Product--------------------------------//
        String[][] products_data = database.getAllProducts();
        //all products numbers
        tvTotalProducts.setText( String.valueOf( products_data.length ) );
        //Products added today
        // Month and day are zero-padded, so on 5 March 2024 this gives "2024-03-05". The date
        // query only matches rows stored in that same format.
        String today =AppClock.clock.currentDate();
        // A failing date query is caught here so the remaining counts still load; the today view
        // then keeps whatever text the layout gave it.
        try {
            String[][] products_added_today_data =database.getProductsByDateRange(today,today);
            tvProductAddedToday.setText( String.valueOf( products_added_today_data.length ) );
        }
        catch (Exception e){
            e.printStackTrace();
        }
        //All customers
        String[][] customer_data = database.getAllCustomers();
        // Each count is simply the number of rows in the returned array. An empty table gives "0",
        // which the click handlers below treat as no data.
        tvAllCustomer.setText( String.valueOf( customer_data.length ) );

        //all Supplier
        String[][] supplier_data = database.getAllSuppliers();
        tvAllSupplier.setText( String.valueOf( supplier_data.length ) );
        //Sale Bill
        String[][] saleBills = database.getAllSaleBills();
        tvAllSalesOrder.setText(String.valueOf( saleBills.length ) );
        //Buy bill
        String[][] buyBills = database.getAllBuyBills();
        tvAllPurchaseInvoice.setText(String.valueOf( buyBills.length ) );
        //low quantity
        String[][] lowStockProducts = database.getLowStockProducts();
        tvProductsLowQuantity.setText( String.valueOf( lowStockProducts.length ) );
        //Products added this month view, filled from this month's products
        try {
            // This is kept in its own try, like the daily query, so a failure here leaves only
            // this one view without a fresh count.
            String[][] products_add_this_month =database.getProductsOfMonth();
            tvProductsAddedThisMonth.setText( String.valueOf( products_add_this_month.length ) );
        }catch (Exception e){
            e.printStackTrace();
        }
        //products out of stock
        String[][] products_data_outofstock = database.getOutOfStockProducts();
        tvProductOutofStock.setText( String.valueOf( products_data_outofstock.length ) );
        //Banner Ads
        FrameLayout bannerFrame = findViewById(R.id.banner_frame);
        // The ad is loaded into the frame from the layout and plays no part in the counts above.
        BannerAds.loadBanner(this,bannerFrame);
    }
    //PDF Report methods
    private void reportProductsAddedToday() {
        // Uses the same date string and query as the daily count in onCreate, then looks up each
        // listed product in full for the PDF.
        try {
            String today = AppClock.clock.currentDate();
            String[][] data = database.getProductsByDateRange(today, today);
            ArrayList<String> nameOFProduct = new ArrayList<>();
            ArrayList<String> profits = new ArrayList<>();
            ArrayList<String> price = new ArrayList<>();
            ArrayList<String> quantity = new ArrayList<>();
            ArrayList<String> categories = new ArrayList<>();
            // Column 0 of each row is used as the product name and is the only column read from
            // these arrays; the details come from a second lookup by that name.
            for (int i = 0; i < data.length; i++) {
                String name = data[i] [0];
                // Only the first row of this cursor is read, so if several rows match one name,
                // just one of them enters the report.
                Cursor data_cursor=  (database.getProductCursor( name ));
                // A name with no row is skipped whole, so the five lists always grow together and
                // index k means the same product in each; for names A, B and C with no row for B,
                // every list ends with two entries.
                if(data_cursor.moveToFirst()){
                    String quantity_pdf = data_cursor.getString( data_cursor.getColumnIndex( "quantity_product" ) );
                    String category_pdf = data_cursor.getString( data_cursor.getColumnIndex( "category" ) );
                    String price_pdf = data_cursor.getString( data_cursor.getColumnIndex( "price_product" ) );
                    String profit_pdf = data_cursor.getString( data_cursor.getColumnIndex( "EarnProduct" ) );
                    nameOFProduct.add( name );
                    profits.add( profit_pdf );
                    quantity.add( quantity_pdf );
                    categories.add( category_pdf );
                    price.add( price_pdf );
                }
                // Closed on every pass, whether or not a row was found, so at most one cursor is
                // open at a time.
                data_cursor.close();
            }
            PdfWriter pdfWriter = new PdfWriter();
            // setData takes name, quantity, category, profit and price in that order, which
            // differs from the order the lists are declared in above.
            pdfWriter.setData( nameOFProduct, quantity, categories, profits, price );
            pdfWriter.writePdf( this, getString( R.string.products_added_today ) );
        } catch (Exception e) {
            // Any failure, including one while writing the file, is only printed to the log, so
            // the user sees no message.
            e.printStackTrace();
        }
    }
    /**
     * Follows the same lookup and PDF steps as the daily report, but over the rows
     * getLowStockProducts returns.
     */
    private void reportProductsLowQuantity() {
        try {
            String[][] data = database.getLowStockProducts();
            ArrayList<String> nameOFProduct = new ArrayList<>();
            ArrayList<String> profits = new ArrayList<>();
            ArrayList<String> price = new ArrayList<>();
            ArrayList<String> quantity = new ArrayList<>();
            ArrayList<String> categories = new ArrayList<>();
            for (int i = 0; i < data.length; i++) {
                String name = data[i] [0];
                Cursor data_cursor=  (database.getProductCursor( name ));
                if(data_cursor.moveToFirst()){
                    String quantity_pdf = data_cursor.getString( data_cursor.getColumnIndex( "quantity_product" ) );
                    String category_pdf = data_cursor.getString( data_cursor.getColumnIndex( "category" ) );
                    String price_pdf = data_cursor.getString( data_cursor.getColumnIndex( "price_product" ) );
                    String profit_pdf = data_cursor.getString( data_cursor.getColumnIndex( "EarnProduct" ) );
                    nameOFProduct.add( name );
                    profits.add( profit_pdf );
                    quantity.add( quantity_pdf );
                    categories.add( category_pdf );
                    price.add( price_pdf );
                }
                data_cursor.close();
            }
            PdfWriter pdfWriter = new PdfWriter();
            pdfWriter.setData( nameOFProduct, quantity, categories, profits, price );
            pdfWriter.writePdf( this, getString( R.string.products_less_quantity ) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Covers every product. Unlike the other three report methods it has no try/catch, so an
     * exception here reaches whichever caller started it.
     */
    private void reportTotalStock() {
        String[][] data = database.getAllProducts();
        ArrayList<String> nameOFProduct = new ArrayList<>();
        ArrayList<String> profits = new ArrayList<>();
        ArrayList<String> price = new ArrayList<>();
        ArrayList<String> quantity = new ArrayList<>();
        ArrayList<String> categories = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            String name = data[i] [0];
            Cursor data_cursor=  (database.getProductCursor( name ));
            if(data_cursor.moveToFirst()){
                String quantity_pdf = data_cursor.getString( data_cursor.getColumnIndex( "quantity_product" ) );
                String category_pdf = data_cursor.getString( data_cursor.getColumnIndex( "category" ) );
                String price_pdf = data_cursor.getString( data_cursor.getColumnIndex( "price_product" ) );
                String profit_pdf = data_cursor.getString( data_cursor.getColumnIndex( "EarnProduct" ) );
                nameOFProduct.add( name );
                profits.add( profit_pdf );
                quantity.add( quantity_pdf );
                categories.add( category_pdf );
                price.add( price_pdf );
            }
            data_cursor.close();
        }
        PdfWriter pdfWriter = new PdfWriter();
        pdfWriter.setData( nameOFProduct, quantity, categories, profits, price );
        pdfWriter.writePdf( this, getString( R.string.total_stock_report ) );
    }
    /**
     * Follows the same lookup and PDF steps, but over the rows getOutOfStockProducts returns.
     */
    private void reportOutOfStock() {
        try {
            String[][] data = database.getOutOfStockProducts();
            ArrayList<String> nameOFProduct = new ArrayList<>();
            ArrayList<String> profits = new ArrayList<>();
            ArrayList<String> price = new ArrayList<>();
            ArrayList<String> quantity = new ArrayList<>();
            ArrayList<String> categories = new ArrayList<>();
            for (int i = 0; i < data.length; i++) {
                String name = data[i] [0];
                Cursor data_cursor=  (database.getProductCursor( name ));
                if(data_cursor.moveToFirst()){
                    String quantity_pdf = data_cursor.getString( data_cursor.getColumnIndex( "quantity_product" ) );
                    String category_pdf = data_cursor.getString( data_cursor.getColumnIndex( "category" ) );
                    String price_pdf = data_cursor.getString( data_cursor.getColumnIndex( "price_product" ) );
                    String profit_pdf = data_cursor.getString( data_cursor.getColumnIndex( "EarnProduct" ) );
                    nameOFProduct.add( name );
                    profits.add( profit_pdf );
                    quantity.add( quantity_pdf );
                    categories.add( category_pdf );
                    price.add( price_pdf );
                }
                data_cursor.close();
            }
            PdfWriter pdfWriter = new PdfWriter();
            pdfWriter.setData( nameOFProduct, quantity, categories, profits, price );
            pdfWriter.writePdf( this, getString( R.string.products_out_of_stock ) );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for write access once when the screen opens. Only a grant is logged, and the denied and
     * rationale callbacks do nothing, so a refusal is met only when a PDF button checks the
     * permissions again.
     */
    private void requestStoragePermission() {
        Dexter.withActivity( this ).withPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE )
                .withListener( new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Log.d( "PRINTPDF", "Granted succ " + response.getPermissionName() );
                    }


                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                    }
                } ).check();

    }
    /**
     * The count shown in the view acts as the gate: it is parsed back to a number, and zero shows
     * a no-data toast instead of opening the bill list.
     */
    public void AllBuyBillsListner(View view) {
        String countText = tvAllPurchaseInvoice.getText().toString();
        // The text was set from an array length in onCreate, so it parses as a whole number of
        // zero or more.
        double value = Integer.parseInt( countText );
        if (value > 0) {
            startActivity( new Intent( this, BuyBill.class ) );
        } else {
            Toast.makeText( this, getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
        }
    }
    /**
     * Same gate as the bill handler above, read from the customer count.
     */
    public void AllCustomersListener(View view) {
        String countText = tvAllCustomer.getText().toString();
        double value = Integer.parseInt( countText );
        if (value > 0) {
            startActivity( new Intent( this, Customers.class ) );
        } else {
            Toast.makeText( this, getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
        }
    }
    /**
     * Same gate, read from the total product count.
     */
    public void AllProductsLisnter(View view) {
        String countText = tvTotalProducts.getText().toString();
        double value = Integer.parseInt( countText );
        if (value > 0) {

            startActivity( new Intent( this, Products.class ) );

        } else {
            Toast.makeText( this, getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
        }
    }
    /**
     * Same gate, read from the sale bill count.
     */
    public void AllSalesOrderListener(View view) {
        String countText = tvAllSalesOrder.getText().toString();
        double value = Integer.parseInt( countText );
        if (value > 0) {
            startActivity( new Intent( this, SaleBill.class ) );
        } else {
            Toast.makeText( this, getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Same gate, read from the supplier count.
     */
    public void AllSuppliersListener(View view) {
        String countText = tvAllSupplier.getText().toString();
        double value = Integer.parseInt( countText );
        if (value > 0) {
            startActivity( new Intent( this, Suppliers.class ) );
        } else {
            Toast.makeText( this, getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
        }
    }

    public void PDF_PRoductsLowQuantity(View view) {
        // From API 23 (M) on, permissions are granted at run time, so both storage permissions are
        // checked here before any PDF is written.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                // The method is looked up by name through reflection. If it cannot be found or
                // invoked, the exception is printed and the permission check below still runs.
                StrictMode.class.getMethod( "disableDeathOnFileUriExposure" ).invoke( null );
                Log.d( "permissiontestat", "disableDeathOnFileUriExposure" );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both read and write must already be granted to write now. Otherwise write alone is
            // requested with code 3, which onRequestPermissionsResult maps back to this
            // low-quantity report.
            if (checkSelfPermission( android.Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission( android.Manifest.permission.READ_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v( "permissiontestat", "Permissions is granted" );
                reportProductsLowQuantity();
            } else {

                Log.v( "permissiontestat", "Permission is revoked" );
                ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3 );

            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v( "permissiontestat", "Permission is granted" );
            reportProductsLowQuantity();
        }
    }

    /**
     * Same flow as the low-quantity button, using request code 2 for the products-added-today
     * report.
     */
    public void PDFProductaAddedTOday(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                StrictMode.class.getMethod( "disableDeathOnFileUriExposure" ).invoke( null );
                Log.d( "permissiontestat", "disableDeathOnFileUriExposure" );
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkSelfPermission( android.Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission( android.Manifest.permission.READ_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v( "permissiontestat", "Permissions is granted" );
                reportProductsAddedToday();
            } else {

                Log.v( "permissiontestat", "Permission is revoked" );
                ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2 );

            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v( "permissiontestat", "Permission is granted" );
            reportProductsAddedToday();
        }
    }

    /**
     * Same flow, using request code 1 for the total stock report over all products.
     */
    public void PDF_AllProducts(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                StrictMode.class.getMethod( "disableDeathOnFileUriExposure" ).invoke( null );
                Log.d( "permissiontestat", "disableDeathOnFileUriExposure" );
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkSelfPermission( android.Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission( android.Manifest.permission.READ_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v( "permissiontestat", "Permissions is granted" );
                reportTotalStock();
            } else {

                Log.v( "permissiontestat", "Permission is revoked" );
                ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1 );

            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v( "permissiontestat", "Permission is granted" );
            reportTotalStock();
        }
    }

    /**
     * Same flow, using request code 4 for the out-of-stock report.
     */
    public void PDF_OutOfStockProducts(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                StrictMode.class.getMethod( "disableDeathOnFileUriExposure" ).invoke( null );
                Log.d( "permissiontestat", "disableDeathOnFileUriExposure" );
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkSelfPermission( android.Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission( android.Manifest.permission.READ_EXTERNAL_STORAGE )
                    == PackageManager.PERMISSION_GRANTED) {

                Log.v( "permissiontestat", "Permissions is granted" );
                reportOutOfStock();
            } else {

                Log.v( "permissiontestat", "Permission is revoked" );
                ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4 );

            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v( "permissiontestat", "Permission is granted" );
            reportOutOfStock();
        }
    }

    /**
     * Opens the shared list screen with Type "ProductsAddedToday" only if the daily count is above
     * zero. If the daily query failed in onCreate, the view may hold text that does not parse; the
     * resulting exception is caught and printed, and nothing opens.
     */
    public void ProducrsAddedTodayListner(View view) {
        try {
            String countText = tvProductAddedToday.getText().toString();
            double value = Integer.parseInt( countText );
            if (value > 0) {
                Intent ProductsAddedIntent = new Intent( this, ProductsAdded_Report.class );
                ProductsAddedIntent.putExtra( "Type", "ProductsAddedToday" );
                startActivity( ProductsAddedIntent );
            } else {
                Toast.makeText( this, getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The gate reads the month view, which is filled from this month's products, and the list
     * screen is given the "ProductsAddedThisMonth" type.
     */
    public void ProductsAddedThisMonthListner(View view) {
        try {
            String countText = tvProductsAddedThisMonth.getText().toString();
            double value = Integer.parseInt( countText );
            if (value > 0) {
                Intent ProductsAddedIntent = new Intent( this, ProductsAdded_Report.class );
                ProductsAddedIntent.putExtra( "Type", "ProductsAddedThisMonth" );
                startActivity( ProductsAddedIntent );
            } else {
                Toast.makeText( getApplicationContext(), getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same gate on the low-quantity count; the list screen receives Type "ProductsLowQuantity".
     */
    public void ProductsLowQUantityListener(View view) {
        try {
            String countText = tvProductsLowQuantity.getText().toString();
            double value = Integer.parseInt( countText );
            if (value > 0) {
                Intent ProductsAddedIntent = new Intent( this, ProductsAdded_Report.class );
                ProductsAddedIntent.putExtra( "Type", "ProductsLowQuantity" );
                startActivity( ProductsAddedIntent );
            } else {
                Toast.makeText( getApplicationContext(), getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same gate on the out-of-stock count; the list screen receives Type "ProductsOutOfStock".
     */
    public void ProductsoutOfStockListener(View view) {
        try {
            String countText = tvProductOutofStock.getText().toString();
            double value = Integer.parseInt( countText );
            if (value > 0) {
                Intent ProductsAddedIntent = new Intent( this, ProductsAdded_Report.class );
                ProductsAddedIntent.putExtra( "Type", "ProductsOutOfStock" );
                startActivity( ProductsAddedIntent );
            } else {
                Toast.makeText( getApplicationContext(), getString( R.string.no_data ), Toast.LENGTH_SHORT ).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves the screen the same way the system back button does.
     */
    public void img_BackListener(View view) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // results are empty when the request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // permissions[0] exists here because grantResults is non-empty and each request from
            // this screen names one permission.
            Log.v( "permissiontestat", "Permission: " + permissions[0] + "was " + grantResults[0] );
            // These codes match those the four PDF buttons pass to requestPermissions: 1 total
            // stock, 2 added today, 3 low quantity, 4 out of stock. For example, a grant after
            // PDF_AllProducts arrives with code 1 and the total stock PDF is written without a
            // second tap. A denial writes nothing.
            if (requestCode == 1) {
                reportTotalStock();
            } else if (requestCode == 2) {
                reportProductsAddedToday();
            } else if (requestCode == 3) {
                reportProductsLowQuantity();
            } else if (requestCode == 4) {
                reportOutOfStock();
            }
        }
    }
}
