/*
 * Stores and queries an inventory's stock, purchase and sale invoices, customers, suppliers,
 * expenses, categories and added money in one SQLite database managed through SQLiteOpenHelper.
 * onCreate builds eleven tables, and onUpgrade drops all of them and rebuilds them empty, so
 * raising the schema version erases the stored rows. A bill header in BuyBill or SaleBill is tied
 * to its line rows in operationBuybill or operationSalebill only by a shared invoicenumber, and
 * new numbers come from max(invoicenumber) + 1. Most readers copy chosen columns into fixed-width
 * String arrays in a set column order, and a few return open Cursors that the caller must close.
 * Date-range reports compare the text column currentdate, or ExpensesDATE for expenses, against
 * bounds the caller supplies.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.inventory.atdev.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The type Market database.
 */
public class MarketDatabase extends SQLiteOpenHelper {

    /**
     * Kept from the constructor so that the four postponed-bill queries can read the
     * R.string.postponed resource, which they match against each bill's type column.
     */
    private Context context;
    /**
     * Created once per helper instance; getSaleBillsByDateRange is the only method here that hands
     * it a date range.
     */
    private final DateRangeLogger reportLogger = new DateRangeLogger();

    /**
     * Instantiates a new Market database.
     *
     * @param context the context
     */
    public MarketDatabase(Context context) {
        // Opens, or creates on first use, the database file named "market" at schema version 53.
        // When the file on the device holds a lower version, the helper runs onUpgrade, which here
        // drops and recreates every table, so raising this number wipes all products, bills and
        // contacts.
        super(context, "market", null, 53);
        this.context = context;
    }

    /**
     * Runs each time a connection is configured, before onCreate or onUpgrade. With write-ahead
     * logging off, SQLite stays in rollback-journal mode and writes committed changes into the
     * main database file rather than into a separate log file. Foreign-key enforcement is not
     * switched on here, and SQLite leaves it off by default, so the REFERENCES and ON UPDATE
     * CASCADE clauses in the table definitions are not acted on.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.disableWriteAheadLogging();
    }

    /**
     * Runs when the file has no schema yet, and again from onUpgrade after the drops. All
     * statements share one try block, so if one throws, the tables created before it remain, the
     * ones after it are never created, and the catch only logs the error.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("db::", "oncreate DB Called");
        try {
            // Most other methods find products by name_product, which has no UNIQUE constraint, so
            // two rows can share a name, and name-keyed updates and deletes then change both.
            // DOUBLE columns get REAL affinity, while the DATE type gets NUMERIC affinity, so
            // formatted date-time text that is not a number is kept as text in mydatetime.
            db.execSQL("create table products(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name_product VARCHAR(255)," +
                    " quantity_product DOUBLE," +
                    "price_product  DOUBLE," +
                    "EarnProduct DOUBLE," +
                    "alertlow INTEGER," +
                    "currentdate TEXT," +
                    "mydatetime DATE," +
                    "notes VARCHAR(255)," +
                    "barcode VARCHAR(250)," +
                    "category VARCHAR(100)); ");
            // Purchase invoice headers. invoicenumber is a plain INTEGER column, not a key, so its
            // uniqueness depends on callers taking numbers from getNextBuyInvoiceNumber.
            // getTotalPurchases sums paid_money, and the postponed queries sum postpone_money per
            // supplier for rows whose type equals the postponed resource string.
            db.execSQL("create table BuyBill(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name_importer VARCHAR(255)," +
                    "productscounts INTEGER, " +
                    "allearn DOUBLE," +
                    "Total DOUBLE," +
                    "notes VARCHAR(255) NULL," +
                    "currentdate TEXT," +
                    "mydatetime DATE," +
                    "invoicenumber INTEGER," +
                    "paid_money DOUBLE,"
                    +
                    "type VARCHAR(255)," +
                    "postpone_money DOUBLE " +
                    ")");

            // Sale invoice headers, keyed by id_sale but located by invoicenumber in every lookup,
            // update and delete. discount has no counterpart in BuyBill, and insertSaleBill is the
            // only method that writes it; updateSaleBill leaves it unchanged.
            db.execSQL("create table SaleBill(id_sale INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "productscounts INTEGER," +
                    "allearn DOUBLE," +
                    "customer VARCHAR(255)," +
                    "Total DOUBLE," +
                    "notes VARCHAR(255)," +
                    "currentdate TEXT," +
                    "mydatetime DATE," +
                    "invoicenumber INTEGER," +
                    "postpone_money DOUBLE," +
                    "paid_money DOUBLE,"
                    + "type VARCHAR(255),"
                    + "discount DOUBLE,"
                    + "FOREIGN KEY (customer) REFERENCES customers(customer) ON UPDATE CASCADE)");
            // One row per sold item, linked to its header by invoicenumber and to the product by
            // its name in operitem. The line also repeats customer, type and both date columns, so
            // getSaleOperationsReport can filter lines by date and product without joining
            // SaleBill.
            db.execSQL("create table operationSalebill " +
                    "(id_oper INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "operitem VARCHAR(255)," +
                    "operquan DOUBLE," +
                    "opertotal DOUBLE," +
                    "operitemPRICE DOUBLE," +
                    "invoicenumber INTEGER," +
                    "operearn DOUBLE," +
                    "id_sale INTEGER," +
                    "currentdate TEXT," +
                    "mydatetime DATE," +
                    "customer TEXT," +
                    "type TEXT," +
                    "FOREIGN KEY (invoicenumber) REFERENCES SaleBill(invoicenumber) ON UPDATE CASCADE," +
                    "FOREIGN KEY (operitem) REFERENCES products(name_product) ON UPDATE CASCADE " +
                    ");");
            // Purchase counterpart of operationSalebill, with name_importer in place of customer
            // and no id_sale column.
            db.execSQL("create table operationBuybill " +
                    "(id_oper INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "operitem VARCHAR(255)," +
                    "operquan DOUBLE," +
                    "opertotal DOUBLE," +
                    "operitemPRICE DOUBLE," +
                    "invoicenumber INTEGER," +
                    "operearn DOUBLE,"
                    + "currentdate TEXT,"
                    + "mydatetime DATE,"
                    + "name_importer TEXT,"
                    + "type VARCHAR(255),"
                    + "FOREIGN KEY (invoicenumber) REFERENCES BuyBill(invoicenumber) ON UPDATE CASCADE,"
                    + "FOREIGN KEY (operitem) REFERENCES products(name_product) ON UPDATE CASCADE " +
                    ");");
            // Contact rows that the other methods locate by the customer text: getCustomerCursor,
            // updateCustomer and deleteCustomer all match on customer, not on id_cus. Bills hold
            // the same name as plain text, not as an id.
            db.execSQL("create table customers (" +
                    "id_cus INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "customer VARCHAR(255),"
                    + "companyname VARCHAR(255),"
                    + "phone VARCHAR(255),"
                    + "alt_phone VARCHAR(255),"
                    + "email VARCHAR(255),"
                    + "address VARCHAR(400),"
                    + "country VARCHAR(255),"
                    + "city VARCHAR(255),"
                    + "street VARCHAR(255),"
                    + "currentdate TEXT,"
                    + "mydatetime DATE,"
                    + "notes  VARCHAR(255),"
                    + "pospone_money_limit DOUBLE,"
                    + "alert_postpone_days INTEGER)");
            // Same contact layout as customers but without the two postpone columns; rows are
            // matched by supplier_name.
            db.execSQL("create table suppliers (" +
                    "id_sup INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "supplier_name VARCHAR(255),"
                    + "companyname VARCHAR(255),"
                    + "phone VARCHAR(255),"
                    + "alt_phone VARCHAR(255),"
                    + "email VARCHAR(255),"
                    + "address VARCHAR(400),"
                    + "country VARCHAR(255),"
                    + "city VARCHAR(255),"
                    + "street VARCHAR(255),"
                    + "currentdate TEXT,"
                    + "mydatetime DATE,"
                    + "notes  VARCHAR(255))");
            // Each insertBackupDate call adds one row here, carrying both date forms.
            db.execSQL("Create TABLE dateofbackup " +
                    "(id_date INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "currentdate TEXT," +
                    "mydatetime DATE)");
            // Unlike the other tables, expenses are filtered by ExpensesDATE, whose value comes
            // from the callers of insertExpense and updateExpense rather than from AppClock; its
            // TEXT affinity makes the range query compare it as text.
            db.execSQL("Create TABLE expensestable " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "ExpensesStatus VARCHAR(255)," +
                    "ExpensesPrice DOUBLE," +
                    "ExpensesDATE TEXT," +
                    "mydatetime DATE)");
            // Category names stored as free text. Each product keeps its own copy of the name in
            // products.category, so the two tables are linked only by equal text.
            db.execSQL("Create TABLE categories " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "category VARCHAR(255), " +
                    "currentdate TEXT, " +
                    "mydatetime DATE)");
            // Money entries whose money column getTotalMoneyAdded sums into the net balance;
            // currentdate is supplied by the caller of insertMoneyAdded.
            db.execSQL("Create TABLE addedmoney " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "money DOUBLE," +
                    "notes VARCHAR(255)," +
                    "currentdate TEXT," +
                    "mydatetime DATE)");
            // These two calls only write the SQL of the last two tables to the debug log; they
            // create nothing.
            Log.d("devlog", "Create TABLE categories " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "category VARCHAR(255), " +
                    "currentdate TEXT, " +
                    "mydatetime DATE)");
            Log.d("devlog", "Create TABLE addedmoney " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "money DOUBLE," +
                    "notes VARCHAR(255)," +
                    "currentdate TEXT," +
                    "mydatetime DATE)");

        } catch (Exception e) {
            // The error is logged and swallowed, so onCreate returns normally and the helper
            // records version 53 as created even when some tables are missing.
            Log.d("db::", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called for any stored version below 53, with no per-version migration steps. Every table is
     * dropped, and IF EXISTS keeps a table missing from an older schema from stopping the run;
     * onCreate then rebuilds them all empty. For example, going from 52 to 53 loses every product,
     * bill and contact.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("db::", "onUPgrade Called");
        db.execSQL("DROP TABLE IF EXISTS products");
        db.execSQL("DROP TABLE IF EXISTS BuyBill");
        db.execSQL("DROP TABLE IF EXISTS SaleBill");
        db.execSQL("DROP TABLE IF EXISTS operationSalebill");
        db.execSQL("DROP TABLE IF EXISTS operationBuybill");
        db.execSQL("DROP TABLE IF EXISTS customers");
        db.execSQL("DROP TABLE IF EXISTS suppliers");
        db.execSQL("DROP TABLE IF EXISTS dateofbackup");
        db.execSQL("DROP TABLE IF EXISTS expensestable");
        db.execSQL("DROP TABLE IF EXISTS categories");
        db.execSQL("DROP TABLE IF EXISTS addedmoney");
        // All drops have to finish before this call, because the CREATE TABLE statements have no
        // IF NOT EXISTS and would fail on a table that still exists.
        onCreate(db);
    }

    /**
     * Insert product boolean.
     *
     * @param name_product         the name product
     * @param quantity_product     the quantity product
     * @param price_product        the price product
     * @param salePrice            the sale price
     * @param alertlow             the low stock alert level
     * @param barcode              the barcode
     * @param category             the category
     * @param notes                the notes
     * @return the boolean
     */
    public boolean insertProduct(String name_product, String quantity_product, String price_product,
                                 String salePrice, String alertlow, String barcode, String category, String notes) {
        // The numeric fields arrive as strings. put stores them as text, and SQLite's REAL and
        // INTEGER column affinity turns numeric text into a number on insert, so "2.5" is stored
        // in quantity_product as 2.5. This method checks neither the name nor the barcode against
        // existing rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name_product", name_product);
        contentValues.put("quantity_product", quantity_product);
        contentValues.put("price_product", price_product);
        contentValues.put("EarnProduct", salePrice);
        contentValues.put("alertlow", alertlow);
        contentValues.put("barcode", barcode);
        contentValues.put("category", category);
        contentValues.put("notes", notes);
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        // Month and day are zero-padded, so month 3 is stored as "03" and month 10 as "10".
        contentValues.put("currentdate", AppClock.INSTANCE.currentDate());
        long result = db.insert("products", null, contentValues);
        // db.insert returns the new row id, or -1 on failure. AUTOINCREMENT ids start at 1, so any
        // successful insert yields true.
        if (result > 0) return true;
        else return false;
    }

    /**
     * Insert operation boolean.
     *
     * @param invoiceNumber  the invoice number
     * @param operitem       the operitem
     * @param operquan       the operquan
     * @param opertotal      the opertotal
     * @param operitemPRICE  the operitem price
     * @param operearn       the operearn
     * @param name_importer  the name importer
     * @param type           the type
     * @return the boolean
     */
    public boolean insertBuyOperation(String invoiceNumber,
                                      String operitem, double operquan, double opertotal, double operitemPRICE,
                                      double operearn, String name_importer, String type
    ) {
        // Writes one line item of a purchase invoice; insertBuyBill writes the header separately,
        // and only the shared invoiceNumber links the two. Line total, unit price and operearn are
        // stored as passed and are not computed from the quantity here. Stock levels are not
        // changed here; updateProductQuantity does that.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("operitem", operitem);
        contentValues.put("operquan", operquan);
        contentValues.put("opertotal", opertotal);
        contentValues.put("operitemPRICE", operitemPRICE);
        contentValues.put("invoicenumber", invoiceNumber);
        contentValues.put("operearn", operearn);
        contentValues.put("name_importer", name_importer);
        contentValues.put("type", type);
        // mydatetime is locale-formatted display text, and currentdate is the zero-padded
        // year-month-day text used by the range queries.
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        contentValues.put("currentdate", AppClock.INSTANCE.currentDate());
        long result = db.insert("operationBuybill", null, contentValues);
        if (result > 0) return true;
        else return false;
    }

    /**
     * Insert sale operation boolean.
     *
     * @param invoicenumber  the invoicenumber
     * @param operitem       the operitem
     * @param operquan       the operquan
     * @param opertotal      the opertotal
     * @param operitemPRICE  the operitem price
     * @param operearn       the operearn
     * @param customer       the customer
     * @param type           the type
     * @return the boolean
     */
    public boolean insertSaleOperation(String invoicenumber,
                                       String operitem, double operquan, double opertotal, double operitemPRICE,
                                       double operearn, String customer, String type
    ) {
        // Sale counterpart of insertBuyOperation. It adds one operationSalebill row per sold item,
        // linked to its SaleBill only by invoicenumber, and copies the customer name onto the line
        // so that per-product sale reports can show it.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("operitem", operitem);
        contentValues.put("operquan", operquan);
        contentValues.put("opertotal", opertotal);
        contentValues.put("operitemPRICE", operitemPRICE);
        contentValues.put("invoicenumber", invoicenumber);
        contentValues.put("operearn", operearn);
        contentValues.put("type", type);

        contentValues.put("customer", customer);
        // Sale lines take both timestamps from AppClock, while buy lines take currentdate from it
        // and build mydatetime with DateFormat, the same format as AppClock's.
        AppClock clock = AppClock.INSTANCE;
        contentValues.put("mydatetime", clock.currentDateTime());
        contentValues.put("currentdate", clock.currentDate());
        long result = db.insert("operationSalebill", null, contentValues);
        if (result > 0) return true;
        else return false;
    }

    /**
     * Gets all expenses.
     *
     * @return the all expenses
     */
    public String[][] getAllExpenses() {
        // Reads every expense in stored order into rows of status, date, id and price. The array
        // is sized from getCount before the loop. On an empty table moveToFirst finds no row and
        // isAfterLast is already true, so a zero-length array is returned; the other array readers
        // here behave the same way.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.query("expensestable", null, null, null, null, null, null);
        String[][] data = new String[res.getCount()][4];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            data[i][0] = res.getString(res.getColumnIndex("ExpensesStatus"));
            data[i][1] = res.getString(res.getColumnIndex("ExpensesDATE"));
            data[i][2] = res.getString(res.getColumnIndex("id"));
            data[i][3] = res.getString(res.getColumnIndex("ExpensesPrice"));
            i++;
            res.moveToNext();
        }
        res.close();
        return data;
    }

    /**
     * Insert customer long.
     *
     * @param customer    the customer
     * @param companyName the company name
     * @param phone       the phone
     * @param altphone    the altphone
     * @param address     the address
     * @param country     the country
     * @param city        the city
     * @param street      the street
     * @param notes       the notes
     * @return the long
     */
    public long insertCustomer(String customer, String companyName, String phone, String altphone,
                               String address,
                               String country, String city, String street, String notes
    ) {
        // Unlike the boolean inserts, this returns the raw row id from db.insert, so callers get
        // -1 on failure. Duplicate names are accepted, and the name-keyed update and delete
        // methods then act on all rows with that name.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("customer", customer);
        contentValues.put("companyname", companyName);
        contentValues.put("phone", phone);
        contentValues.put("alt_phone", altphone);
        contentValues.put("address", address);
        contentValues.put("country", country);
        contentValues.put("city", city);
        contentValues.put("street", street);
        contentValues.put("notes", notes);
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        contentValues.put("currentdate", AppClock.INSTANCE.currentDate());
        return db.insert("customers", null, contentValues);

    }

    /**
     * Update sale bill boolean.
     *
     * @param productscounts the productscounts
     * @param allearn        the allearn
     * @param customer       the customer
     * @param totalPrice     the total price
     * @param invoiceNumber  the invoice number
     * @param currentdate    the currentdate
     * @param notes          the notes
     * @param paid_money     the paid money
     * @param postpone_money the postpone money
     * @param type           the type
     * @return the boolean
     */
    public boolean updateSaleBill(int productscounts, double allearn, String customer,
                                  String totalPrice, String invoiceNumber, String currentdate, String notes,
                                  String paid_money,
                                  String postpone_money, String type
    ) {

        // Rewrites the sale header found by invoicenumber; every SaleBill row holding that number
        // is changed. invoicenumber, discount and mydatetime are not in the values and keep what
        // was stored. currentdate is replaced with the caller's value, which can move the bill
        // into a different date range in the reports.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("productscounts", productscounts);
        contentValues.put("allearn", allearn);
        contentValues.put("customer", customer);
        contentValues.put("Total", totalPrice);
        contentValues.put("notes", notes);
        contentValues.put("currentdate", currentdate);
        contentValues.put("paid_money", paid_money);
        contentValues.put("postpone_money", postpone_money);
        contentValues.put("type", type);
        // update returns the number of rows changed, so false means no bill has this number. The
        // line items in operationSalebill are not touched.
        long result = db.update("SaleBill", contentValues, "invoicenumber =?", new String[]{String.valueOf(invoiceNumber)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Insert sale bill long.
     *
     * @param productscounts the productscounts
     * @param allearn        the allearn
     * @param customer       the customer
     * @param totalPrice     the total price
     * @param invoiceNumber  the invoice number
     * @param currentdate    the currentdate
     * @param notes          the notes
     * @param paid_money     the paid money
     * @param postpone_money the postpone money
     * @param discount       the discount
     * @param type           the type
     * @return the long
     */
    public long insertSaleBill(int productscounts, double allearn, String customer, String totalPrice, String invoiceNumber, String currentdate, String notes, String paid_money,
                               String postpone_money, Double discount, String type
    ) {

        // invoiceNumber arrives as text, but the column has INTEGER affinity, so numeric text such
        // as "12" is stored as the integer 12; that is what lets getNextSaleInvoiceNumber take a
        // numeric max. currentdate comes from the caller, and a null discount is stored as NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("productscounts", productscounts);
        contentValues.put("allearn", allearn);
        contentValues.put("customer", customer);
        contentValues.put("Total", totalPrice);
        contentValues.put("invoicenumber", invoiceNumber);
        contentValues.put("notes", notes);
        contentValues.put("paid_money", paid_money);
        contentValues.put("postpone_money", postpone_money);
        contentValues.put("type", type);
        contentValues.put("discount", discount);
        contentValues.put("currentdate", currentdate);
        contentValues.put("mydatetime", AppClock.INSTANCE.currentDateTime());
        // The raw row id is returned instead of a boolean, and -1 means the insert failed.
        return db.insert("SaleBill", null, contentValues);
    }

    /**
     * Search sale bills string [ ] [ ].
     *
     * @param searchThis the search this
     * @return the string [ ] [ ]
     */
    public String[][] searchSaleBills(String searchThis) {
        // Wraps the term in % on both sides for both columns, so it matches anywhere in the
        // invoice number, read as text by LIKE, or in the customer name: "12" finds invoices 12,
        // 112 and 120. LIKE ignores ASCII letter case, and a % or _ inside the term acts as a
        // wildcard. Each row holds invoice number, currentdate and customer.
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select * from SaleBill where invoicenumber like ? OR customer like ?",
                new String[]{"%" + searchThis + "%", "%" + searchThis + "%"});
        String[][] ret = new String[cursor.getCount()][3];
        int i = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ret[i][0] = cursor.getString(cursor.getColumnIndex("invoicenumber"));
            ret[i][1] = cursor.getString(cursor.getColumnIndex("currentdate"));
            ret[i][2] = cursor.getString(cursor.getColumnIndex("customer"));
            cursor.moveToNext();
            i++;
        }
        cursor.close();
        return ret;
    }

    /**
     * Search buy bills by exact invoice number or partial importer name.
     *
     * @param searchThis the search this
     * @return the string [ ] [ ]
     */
    public String[][] searchBuyBills(String searchThis) {
        // Unlike searchSaleBills, the invoice pattern has no % around it, so the invoice number
        // must equal the whole term, while the importer name may contain it anywhere. For example,
        // "12" finds invoice 12 but not 112, yet it also finds an importer named "A12B".
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select * from BuyBill where invoicenumber like ? OR name_importer like ?",
                new String[]{String.valueOf(searchThis), "%" + searchThis + "%"});
        String[][] ret = new String[cursor.getCount()][3];
        int i = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ret[i][0] = cursor.getString(cursor.getColumnIndex("invoicenumber"));
            ret[i][1] = cursor.getString(cursor.getColumnIndex("currentdate"));
            ret[i][2] = cursor.getString(cursor.getColumnIndex("name_importer"));
            cursor.moveToNext();
            i++;
        }
        cursor.close();
        return ret;
    }

    /**
     * Max buy invoice number int.
     *
     * @return the int
     */
    public int getNextBuyInvoiceNumber() {
        // An aggregate with no GROUP BY returns exactly one row, holding NULL when BuyBill is
        // empty. getInt reads NULL as 0, so the first purchase invoice gets number 1, and after
        // invoices 1 to 7 the result is 8. The return of 0 is reached only if the cursor has no
        // row at all.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.query("BuyBill", new String[]{"max(invoicenumber)"}, null, null, null, null, null);
        if (res.moveToNext()) {
            int next = res.getInt(0) + 1;
            res.close();
            return next;
        }
        res.close();
        return 0;

    }

    /**
     * Same max + 1 rule over SaleBill. It is counted apart from the buy numbering, so a sale
     * invoice and a purchase invoice can carry the same number; the table that holds each line
     * tells them apart.
     */
    public int getNextSaleInvoiceNumber() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.query("SaleBill", new String[]{"max(invoicenumber)"}, null, null, null, null, null);
        if (res.moveToNext()) {
            int next = res.getInt(0) + 1;
            res.close();
            return next;
        }
        res.close();
        return 0;

    }

    /**
     * Gets total sales.
     *
     * @return the total sales
     */
    public double getTotalSales() {
        // Adds up paid_money over every sale bill in Java rather than with SUM. getDouble reads a
        // NULL cell as 0, so a bill with no paid amount adds nothing. Postponed amounts are not
        // counted, because only paid_money is read.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select paid_money from SaleBill", null);
        double totalSales = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            double paid = res.getDouble(res.getColumnIndex("paid_money"));
            Log.d("selectTotAL", "SAles : " + paid);
            totalSales += paid;
            res.moveToNext();
        }
        res.close();
        return totalSales;
    }

    /**
     * Gets total purchases.
     *
     * @return the total purchases
     */
    public double getTotalPurchases() {
        // Purchase counterpart of getTotalSales: the paid_money of all BuyBill rows, which
        // getNetBalance subtracts.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select paid_money from BuyBill", null);
        double totalPurchase = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            double paid = res.getDouble(res.getColumnIndex("paid_money"));
            Log.d("selectTotALp", "Purchase : " + paid);
            totalPurchase += paid;
            res.moveToNext();
        }
        res.close();
        return totalPurchase;
    }

    /**
     * Gets total money added.
     *
     * @return the total money added
     */
    public double getTotalMoneyAdded() {
        // Sum of all addedmoney.money values regardless of date; NULL cells count as 0.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select money from addedmoney", null);
        double moneyAdded = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            double money = res.getDouble(res.getColumnIndex("money"));
            Log.d("selectTotALm", "Money : " + money);
            moneyAdded += money;
            res.moveToNext();
        }
        res.close();
        return moneyAdded;
    }

    /**
     * Gets total expenses.
     *
     * @return the total expenses
     */
    public double getTotalExpenses() {
        // Sum of ExpensesPrice over all expenses, whatever their ExpensesDATE.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select ExpensesPrice from expensestable", null);
        double totalExpenses = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            double price = res.getDouble(res.getColumnIndex("ExpensesPrice"));
            Log.d("selectTotALe", "ExpensesPrice : " + price);
            totalExpenses += price;
            res.moveToNext();
        }
        res.close();
        return totalExpenses;
    }

    /**
     * Gets net balance.
     *
     * @return the net balance
     */
    public double getNetBalance() {
        // Runs the four totals as four separate queries and combines them as sales plus added
        // money minus purchases and expenses. With sales 500, added money 100, purchases 300 and
        // expenses 50, the result is 500 + 100 - (300 + 50) = 250; the result can be negative.
        double totalSales = getTotalSales();
        double totalPurchase = getTotalPurchases();
        double moneyAdded = getTotalMoneyAdded();
        double totalExpenses = getTotalExpenses();
        Log.d("selectTotALq", "TotalSales : " + totalSales);
        Log.d("selectTotALq", "MoneyAdded : " + moneyAdded);
        Log.d("selectTotALq", "TotalPurchase : " + totalPurchase);
        Log.d("selectTotALq", "TotalExpenses : " + totalExpenses);
        return totalSales + moneyAdded - (totalPurchase + totalExpenses);
    }

    /**
     * Search products report string [ ] [ ].
     *
     * @param fromDate   the from date
     * @param toDate     the to date
     * @param searchThis the search this
     * @return the string [ ] [ ]
     */
    public String[][] searchProductsReport(String fromDate, String toDate, String searchThis) {
        // Filters products by the date their row was inserted, not by the date of any sale, and
        // matches the name anywhere in it. Each row is name, quantity, EarnProduct and
        // price_product, the column order shared by the other four-column product readers here.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from products " +
                "WHERE currentdate >= ? AND " +
                " currentdate <= ? AND name_product LIKE ?";
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate), "%" + searchThis + "%"});
        // currentdate is TEXT, so >= and <= compare it as text. fromDate and toDate must use the
        // same zero-padded year-month-day format, in which text order is calendar order.
        String[][] ret = new String[res.getCount()][4];
        int i = 0;
        Log.d("uquery", query);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            ret[i][0] = res.getString(res.getColumnIndex("name_product"));
            ret[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            ret[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            ret[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;
        }
        res.close();
        return ret;
    }

    /**
     * Gets products by date range.
     *
     * @param fromDate the from date
     * @param toDate   the to date
     * @return the products by date range
     */
    public String[][] getProductsByDateRange(String fromDate, String toDate) {
        // Same as searchProductsReport without the name filter. Both bounds are inclusive, so
        // passing the same day as from and to returns the products added on that day.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from products " +
                "WHERE currentdate >= ? AND " +
                " currentdate <= ? ";
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate)});
        String[][] ret = new String[res.getCount()][4];
        int i = 0;
        Log.d("uquery", query);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            ret[i][0] = res.getString(res.getColumnIndex("name_product"));
            ret[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            ret[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            ret[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;
        }
        res.close();
        return ret;
    }

    /**
     * Gets products.
     *
     * @return the products
     */
    public String[][] getAllProducts() {
        // Copies every product into rows of name, quantity, EarnProduct and price_product, in
        // stored order.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from products", null);
        String[][] products = new String[res.getCount()][4];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            products[i][0] = res.getString(res.getColumnIndex("name_product"));
            products[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            products[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            products[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;
        }
        return products;
    }

    /**
     * Gets products with the given barcode.
     *
     * @param barcode the barcode
     * @return name, quantity, sale price and purchase price of each match
     */
    public String[][] getProductsByBarcode(String barcode) {
        // Matches the barcode exactly and can return several rows, because barcode is not unique.
        // Columns are read by name, not by position, so the array order is name, quantity,
        // EarnProduct and price_product even though the columns list gives price before
        // EarnProduct. The cursor starts before the first row, so while(moveToNext()) visits each
        // row once.
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {"name_product", "quantity_product", "price_product", "EarnProduct"};
        Cursor cursor = db.query("products", columns, "barcode = ?", new String[]{String.valueOf(barcode)}, null, null, null);
        String[][] products = new String[cursor.getCount()][4];
        int i = 0;
        while (cursor.moveToNext()) {
            products[i][0] = cursor.getString(cursor.getColumnIndex("name_product"));
            products[i][1] = cursor.getString(cursor.getColumnIndex("quantity_product"));
            products[i][2] = cursor.getString(cursor.getColumnIndex("EarnProduct"));
            products[i][3] = cursor.getString(cursor.getColumnIndex("price_product"));
            i++;
        }
        cursor.close();
        return products;
    }

    /**
     * Category names only, one per row in stored order; a name inserted twice appears twice.
     */
    public String[] getAllCategories() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.query("categories", null, null, null, null, null, null);
        String[] categories = new String[res.getCount()];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            categories[i] = res.getString(res.getColumnIndex("category"));
            res.moveToNext();
            i++;
        }
        res.close();
        return categories;
    }


    /**
     * Gets all customers.
     *
     * @return the customers
     */
    public String[][] getAllCustomers() {
        // One pair of customer name and phone for each customer row.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from customers", null);
        String[][] customers = new String[res.getCount()][2];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            customers[i][0] = res.getString(res.getColumnIndex("customer"));
            customers[i][1] = res.getString(res.getColumnIndex("phone"));
            res.moveToNext();
            i++;
        }
        return customers;
    }


    /**
     * Customer names containing the term anywhere, ignoring ASCII case, returned as the same name
     * and phone pairs as getAllCustomers.
     */
    public String[][] searchCustomers(String searchThis) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(
                "select * from customers where customer like ?", new String[]{"%" + searchThis + "%"});
        String[][] ret = new String[cursor.getCount()][2];
        int i = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ret[i][0] = cursor.getString(cursor.getColumnIndex("customer"));
            ret[i][1] = cursor.getString(cursor.getColumnIndex("phone"));
            cursor.moveToNext();
            i++;
        }
        cursor.close();
        return ret;
    }

    /**
     * Returns three columns rather than four: name, quantity and EarnProduct, leaving out
     * price_product.
     */
    public String[][] searchProducts(String searchThis) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(
                "select * from products where name_product like ?", new String[]{"%" + searchThis + "%"});
        String[][] ret = new String[cursor.getCount()][3];
        int i = 0;
        while (cursor.moveToNext()) {
            ret[i][0] = cursor.getString(cursor.getColumnIndex("name_product"));
            ret[i][1] = cursor.getString(cursor.getColumnIndex("quantity_product"));
            ret[i][2] = cursor.getString(cursor.getColumnIndex("EarnProduct"));

            i++;
        }
        cursor.close();
        return ret;
    }

    /**
     * Supplier names containing the term; rows are supplier_name, phone and companyname, the
     * layout of getAllSuppliers.
     */
    public String[][] searchSuppliers(String searchThis) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(
                "select * from suppliers where supplier_name like ?", new String[]{"%" + searchThis + "%"});
        String[][] ret = new String[cursor.getCount()][3];
        int i = 0;
        while (cursor.moveToNext()) {
            ret[i][0] = cursor.getString(cursor.getColumnIndex("supplier_name"));
            ret[i][1] = cursor.getString(cursor.getColumnIndex("phone"));
            ret[i][2] = cursor.getString(cursor.getColumnIndex("companyname"));

            i++;
        }
        cursor.close();
        return ret;
    }

    /**
     * Gets buy bills report.
     *
     * @param fromDate          the from date
     * @param toDate            the to date
     * @param selected_importer the selected importer
     * @return the buy bills report
     */
    public String[][] getBuyBillsReport(final String fromDate, final String toDate, String selected_importer) {
        // Bills of one importer within an inclusive currentdate range. The importer must equal
        // name_importer exactly, letter case included, since = uses binary comparison. Rows hold
        // seven values: invoice, Total, date, product count, allearn, paid and postponed money.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from BuyBill " +
                "WHERE currentdate >= ? AND " +
                " currentdate <= ? And name_importer=?";
        Log.d("uquery", query);
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(selected_importer)});
        String[][] billData = new String[res.getCount()][7];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            billData[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            billData[i][1] = res.getString(res.getColumnIndex("Total"));
            billData[i][2] = res.getString(res.getColumnIndex("currentdate"));
            billData[i][3] = res.getString(res.getColumnIndex("productscounts"));
            billData[i][4] = res.getString(res.getColumnIndex("allearn"));
            billData[i][5] = res.getString(res.getColumnIndex("paid_money"));
            billData[i][6] = res.getString(res.getColumnIndex("postpone_money"));
            res.moveToNext();
            i++;
        }
        res.close();
        return billData;
    }

    /**
     * Gets buy operations by invoice.
     *
     * @param invoiceNumber the invoice number
     * @return the buy operation data
     */
    public Cursor getBuyOperationsByInvoice(String invoiceNumber) {
        // The caller owns the returned cursor and must close it. The moveToNext done here for
        // logging leaves the cursor on its first row when the invoice has lines, so a caller
        // should read the current row before advancing, or call moveToFirst, or the first line is
        // skipped.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor operationcursor = db.query("operationBuybill", new String[]{"operitem", "operquan",
                        "opertotal", "operearn", "operitemPRICE"}, "invoicenumber=?", new String[]{String.valueOf(invoiceNumber)}, null,
                null, null);
        if (operationcursor.moveToNext()) Log.d("operationScursor", "cursor works");
        return operationcursor;
    }

    /**
     * Gets sale bills report.
     *
     * @param fromDate the from date
     * @param toDate   the to date
     * @param customer the customer
     * @return the sale bills report
     */
    public String[][] getSaleBillsReport(String fromDate, String toDate, String customer) {
        // Sale counterpart of getBuyBillsReport, matching the customer name exactly and returning
        // the same seven columns.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from SaleBill " +
                "WHERE currentdate >= ? AND " +
                " currentdate <= ? And customer=?";
        Log.d("uquery", query);
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(customer)});
        String[][] billData = new String[res.getCount()][7];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            billData[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            billData[i][1] = res.getString(res.getColumnIndex("Total"));
            billData[i][2] = res.getString(res.getColumnIndex("currentdate"));
            billData[i][3] = res.getString(res.getColumnIndex("productscounts"));
            billData[i][4] = res.getString(res.getColumnIndex("allearn"));
            billData[i][5] = res.getString(res.getColumnIndex("paid_money"));
            billData[i][6] = res.getString(res.getColumnIndex("postpone_money"));
            res.moveToNext();
            i++;
        }
        res.close();
        return billData;
    }

    /**
     * Gets product names.
     *
     * @return the product names
     */
    public ArrayList getProductNames() {
        // Returns a raw ArrayList of name strings. If opening the database or running the query
        // throws before the list is created, the exception is printed and null is returned, so
        // callers have to handle null as well as an empty list.
        ArrayList productnameList = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT name_product FROM products";
            Log.d("query", query);
            Cursor cursor = db.rawQuery(query, null);
            productnameList = new ArrayList();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
                productnameList.add(cursor.getString(cursor.getColumnIndex("name_product")));
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return productnameList;
    }

    /**
     * Gets product names by category.
     *
     * @param categorytext the category
     * @return the product names
     */
    public String[] getProductNamesByCategory(String categorytext) {
        // Matches products.category by exact text. Renaming a category with updateCategory does
        // not change the names stored on products, so those products still match the old name
        // until updateProductCategory changes them.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT name_product" +
                " FROM products " +
                "WHERE category=?;";
        Log.d("query", query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(categorytext)});
        String[] products = new String[cursor.getCount()];
        int i = 0;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String prodname = cursor.getString(cursor.getColumnIndex("name_product"));
            Log.d("queryCAtegirieA", "Product existed : " + prodname);
            products[i] = prodname;
            cursor.moveToNext();
            i++;
        }
        cursor.close();
        return products;
    }


    /**
     * Reads price_product from the first product whose name matches exactly; if several rows share
     * the name, only the first is used. When no product has this name, the method returns 0.001
     * instead of a price.
     */
    public double getProductPrice(String product) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT price_product" +
                " FROM products " +
                "WHERE name_product=?;";
        Log.d("saleprice", query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(product)});
        if (cursor.moveToNext()) {
            Log.d("saleprice", "Product existed :during select Price");
            double price = cursor.getDouble(cursor.getColumnIndex("price_product"));
            Log.d("saleprice", "Price = " + price);
            cursor.close();
            return price;
        } else {
            Log.d("saleprice", "Product not existed :during select EArn");
            return 0.001;
        }
    }

    /**
     * Gets product quantity.
     *
     * @param item the item
     * @return the product quantity
     */
    public double getProductQuantity(String item) {
        // A found product returns its quantity from inside the try; a missing product and any
        // exception both end at the final return of 0.001.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT quantity_product" +
                    " FROM products " +
                    "WHERE name_product=?;";
            Log.d("query", query);
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(item)});

            if (cursor.moveToNext()) {
                Log.d("query", "Product existed :during select Quantity");
                double quantity = cursor.getDouble(cursor.getColumnIndex("quantity_product"));
                Log.d("query", "Quantity = " + quantity);
                return quantity;

            } else {
                Log.d("query", "Product not existed :during select Quantity");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0.001;
    }


    /**
     * Delete buy operations boolean.
     *
     * @param invoiceNumber the invoice number
     * @return the boolean
     */
    public boolean deleteBuyOperations(String invoiceNumber) {
        // Removes every purchase line with this invoice number and leaves the BuyBill header to
        // deleteBuyBill. false means no line matched, which is also the result for an invoice that
        // had no lines. Stock quantities are not restored here.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete("operationBuybill", "invoicenumber=?", new String[]{String.valueOf(invoiceNumber)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Substring match on category names, ignoring ASCII case like the other LIKE searches here.
     */
    public String[] searchCategories(String category) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from categories where category like ?;", new String[]{"%" + category + "%"});
        String[] categories = new String[res.getCount()];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            categories[i] = res.getString(res.getColumnIndex("category"));
            res.moveToNext();
            i++;
        }
        res.close();
        return categories;
    }

    /**
     * Delete sale operations boolean.
     *
     * @param invoiceNumber the invoice number
     * @return the boolean
     */
    public boolean deleteSaleOperations(String invoiceNumber) {
        // Sale counterpart of deleteBuyOperations; the SaleBill rows stay until deleteSaleBill
        // removes them.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete("operationSalebill", "invoicenumber=?", new String[]{String.valueOf(invoiceNumber)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Gets sale operations by invoice.
     *
     * @param invoiceNumber the invoice number
     * @return the sale operations by invoice
     */
    public Cursor getSaleOperationsByInvoice(String invoiceNumber) {
        // Same contract as getBuyOperationsByInvoice: the caller closes the cursor, which is
        // already on the first line when the invoice has any.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor operationcursor = db.query("operationSalebill", new String[]{"operitem", "operquan",
                        "opertotal", "operearn", "operitemPRICE"}, "invoicenumber=?", new String[]{String.valueOf(invoiceNumber)}, null,
                null, null);
        if (operationcursor.moveToNext()) Log.d("operationScursor", "cursor works");
        return operationcursor;
    }

    /**
     * Gets customer cursor.
     *
     * @param customer the customer
     * @return the customer cursor
     */
    public Cursor getCustomerCursor(String customer) {
        // Returns all columns of the customers whose name matches exactly, or null if opening the
        // database or the query throws. This cursor has not been advanced, and the caller must
        // close it.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.rawQuery("SELECT * " +
                    "FROM customers " +
                    "WHERE customer=?;", new String[]{String.valueOf(customer)});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Is category exists boolean.
     *
     * @param category the category
     * @return the boolean
     */
    public boolean isCategoryExists(String category) {
        // Exact-text lookup in categories. It returns false both when no row matches and when the
        // query throws, so a failure reads the same as an absent category.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT category" + " FROM categories where " + "category=?;";
            Log.d("queryCategory", query);
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(category)});
            if (cursor.moveToNext()) {
                Log.d("queryCategory", "Category existed :during select");
                cursor.close();
                return true;
            } else {
                Log.d("queryCategory", "Category NOT existed :during select");
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gets supplier cursor.
     *
     * @param supplier the supplier
     * @return the supplier cursor
     */
    public Cursor getSupplierCursor(String supplier) {
        // Supplier counterpart of getCustomerCursor, matching supplier_name exactly and returning
        // null on an exception.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.rawQuery("SELECT * " +
                    "FROM suppliers " +
                    "WHERE supplier_name=?;", new String[]{String.valueOf(supplier)});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gets product cursor.
     *
     * @param product the product
     * @return the product cursor
     */
    public Cursor getProductCursor(String product) {
        // Full product rows for an exact name, or null on an exception; a shared name gives
        // several rows.
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.rawQuery("SELECT * " +
                    "FROM products " +
                    "WHERE name_product=?;", new String[]{String.valueOf(product)});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds rows by oldName and writes all eight editable fields, which can also rename the
     * product. Operation lines keep the product name in operitem, and this writes only the
     * products table, so earlier lines still show the old name. currentdate is not rewritten, so
     * the product stays at its original place in the date-range reports.
     */
    public boolean updateProduct(String oldName, String name, String quantity, String price, String earn, String alertlow, String barcode, String category, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name_product", name);
        contentValues.put("quantity_product", quantity);
        contentValues.put("price_product", price);
        contentValues.put("EarnProduct", earn);
        contentValues.put("barcode", barcode);
        contentValues.put("category", category);
        contentValues.put("alertlow", alertlow);
        contentValues.put("notes", notes);

        long result = db.update("products", contentValues, "name_product=?", new String[]{String.valueOf(oldName)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * One row of supplier_name, phone and companyname for each supplier.
     */
    public String[][] getAllSuppliers() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from suppliers", null);
        String[][] suppliers = new String[res.getCount()][3];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            suppliers[i][0] = res.getString(res.getColumnIndex("supplier_name"));
            suppliers[i][1] = res.getString(res.getColumnIndex("phone"));
            suppliers[i][2] = res.getString(res.getColumnIndex("companyname"));

            res.moveToNext();
            i++;
        }
        return suppliers;
    }

    /**
     * Same lookup as getProductPrice but reads EarnProduct; it also returns 0.001 when no product
     * has this name.
     */
    public double getProductEarn(String selectedProduct) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT EarnProduct" +
                " FROM products " +
                "WHERE name_product=?;";
        Log.d("saleprice", query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(selectedProduct)});
        if (cursor.moveToNext()) {
            Log.d("saleprice", "Product existed :during select Price");
            double salePrice = cursor.getDouble(cursor.getColumnIndex("EarnProduct"));
            Log.d("saleprice", "Price = " + salePrice);
            cursor.close();
            return salePrice;
        } else {
            Log.d("saleprice", "Product not existed :during select EArn");
            return 0.001;
        }
    }

    /**
     * Gets money added by date range.
     *
     * @param fromDate the from date
     * @param toDate   the to date
     * @return the money added by date range
     */
    public String[][] getMoneyAddedByDateRange(String fromDate, String toDate) {
        // Inclusive range over currentdate, which insertMoneyAdded takes from its caller, so the
        // bounds must use the format those callers wrote. Rows hold money, notes, currentdate and
        // mydatetime.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from addedmoney " +
                "WHERE currentdate >= ? AND " +
                " currentdate <= ? ";
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate)});
        String[][] data = new String[res.getCount()][4];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            data[i][0] = res.getString(res.getColumnIndex("money"));
            data[i][1] = res.getString(res.getColumnIndex("notes"));
            data[i][2] = res.getString(res.getColumnIndex("currentdate"));
            data[i][3] = res.getString(res.getColumnIndex("mydatetime"));
            Log.d("selectMoney", data[i][0]);
            res.moveToNext();
            i++;
        }
        res.close();
        return data;
    }

    /**
     * Gets buy bills by date range.
     *
     * @param fromDate the from date
     * @param toDate   the to date
     * @return the buy bills by date range
     */
    public String[][] getBuyBillsByDateRange(String fromDate, String toDate) {
        // Bills from all importers within the inclusive range, eight columns per row.
        // name_importer sits at index 3, so product count and the money columns are one index to
        // the right of where they sit in getBuyBillsReport.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from BuyBill " +
                "WHERE currentdate >= ? AND " +
                " currentdate <= ? ";
        Log.d("uquery", query);
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate)});
        String[][] billData = new String[res.getCount()][8];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            billData[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            billData[i][1] = res.getString(res.getColumnIndex("Total"));
            billData[i][2] = res.getString(res.getColumnIndex("currentdate"));
            billData[i][3] = res.getString(res.getColumnIndex("name_importer"));
            billData[i][4] = res.getString(res.getColumnIndex("productscounts"));
            billData[i][5] = res.getString(res.getColumnIndex("allearn"));
            billData[i][6] = res.getString(res.getColumnIndex("paid_money"));
            billData[i][7] = res.getString(res.getColumnIndex("postpone_money"));
            res.moveToNext();
            i++;
        }
        res.close();
        return billData;
    }


    /**
     * Insert buy bill boolean.
     *
     * @param productscounts the productscounts
     * @param allearn        the allearn
     * @param importer       the importer
     * @param totalPrice     the total price
     * @param invoiceNumber  the invoice number
     * @param currentdate    the currentdate
     * @param notes          the notes
     * @param paid_money     the paid money
     * @param postpone_money the postpone money
     * @param type           the type
     * @return the boolean
     */
    public boolean insertBuyBill(int productscounts, double allearn, String importer, String totalPrice,
                                 String invoiceNumber, String currentdate, String notes, String paid_money, String postpone_money,
                                 String type) {
        // Header row of a purchase invoice, written apart from its insertBuyOperation lines.
        // Unlike insertSaleBill, it reports success as a boolean and has no discount. currentdate
        // comes from the caller, and mydatetime is formatted here in the device's default locale.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("productscounts", productscounts);
        contentValues.put("allearn", allearn);
        contentValues.put("name_importer", importer);
        contentValues.put("Total", totalPrice);
        contentValues.put("invoicenumber", invoiceNumber);
        contentValues.put("notes", notes);
        contentValues.put("paid_money", paid_money);
        contentValues.put("postpone_money", postpone_money);
        contentValues.put("type", type);
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        contentValues.put("currentdate", currentdate);
        long result = db.insert("BuyBill", null, contentValues);
        if (result > 0) return true;
        else return false;
    }


    /**
     * Insert supplier boolean.
     *
     * @param suppliername the suppliername
     * @param companyName  the company name
     * @param phone        the phone
     * @param altphone     the altphone
     * @param address      the address
     * @param country      the country
     * @param city         the city
     * @param street       the street
     * @param notes        the notes
     * @return the boolean
     */
    public boolean insertSupplier(String suppliername, String companyName, String phone, String altphone,
                                  String address,
                                  String country, String city, String street, String notes
    ) {
        // Takes the same fields as insertCustomer but returns true only when db.insert gives a row
        // id above zero.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("supplier_name", suppliername);
        contentValues.put("companyname", companyName);
        contentValues.put("phone", phone);
        contentValues.put("alt_phone", altphone);
        contentValues.put("address", address);
        contentValues.put("country", country);
        contentValues.put("city", city);
        contentValues.put("street", street);
        contentValues.put("notes", notes);
        contentValues.put("currentdate", AppClock.INSTANCE.currentDate());
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        long result = db.insert("suppliers", null, contentValues);
        if (result > 0) return true;
        else return false;
    }

    /**
     * Delete buy bill boolean.
     *
     * @param invoiceNumber the invoice number
     * @return the boolean
     */
    public boolean deleteBuyBill(String invoiceNumber) {
        // Deletes the header rows with this invoice number; their lines stay in operationBuybill
        // until deleteBuyOperations removes them.
        SQLiteDatabase db = this.getReadableDatabase();
        long result = db.delete("BuyBill", "invoicenumber =?", new String[]{String.valueOf(invoiceNumber)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Delete sale bill boolean.
     *
     * @param invoiceNumber the invoice number
     * @return the boolean
     */
    public boolean deleteSaleBill(String invoiceNumber) {
        // Removes only the SaleBill headers with this number; deleteSaleOperations removes the
        // lines.
        SQLiteDatabase db = this.getReadableDatabase();
        long result = db.delete("SaleBill", "invoicenumber =?", new String[]{String.valueOf(invoiceNumber)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Delete product boolean.
     *
     * @param productName the product name
     * @return the boolean
     */
    public boolean deleteProduct(String productName) {
        // Deletes every product row with this exact name; past invoice lines that name it in
        // operitem stay in place.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete("products", "name_product=?", new String[]{String.valueOf(productName)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Update product quantity boolean.
     *
     * @param productName the product name
     * @param quantity    the quantity
     * @return the boolean
     */
    public boolean updateProductQuantity(String productName, double quantity) {
        // Sets stock to the absolute value given rather than adding a change, so the caller works
        // out the new level first: reading 10 with getProductQuantity and selling 3 means passing
        // 7.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("quantity_product", quantity);
        long result = db.update("products", contentValues, "name_product=?", new String[]{String.valueOf(productName)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Update product category boolean.
     *
     * @param name     the name
     * @param category the category
     * @return the boolean
     */
    public boolean updateProductCategory(String name, String category) {
        // Changes the category text of the products with this name only; the categories table is
        // not touched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category", category);
        long result = db.update("products", contentValues, "name_product=?", new String[]{String.valueOf(name)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Delete customer boolean.
     *
     * @param customer the customer
     * @return the boolean
     */
    public boolean deleteCustomer(String customer) {
        // Removes every contact with this name; SaleBill and operationSalebill rows keep the name
        // as text.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete("customers", "customer=?", new String[]{String.valueOf(customer)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Delete supplier boolean.
     *
     * @param supplier the supplier
     * @return the boolean
     */
    public boolean deleteSupplier(String supplier) {
        // Supplier counterpart of deleteCustomer; BuyBill rows keep their name_importer text.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete("suppliers", "supplier_name=?", new String[]{String.valueOf(supplier)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Update customer boolean.
     *
     * @param oldName      the old name
     * @param customerName the customer name
     * @param companyName  the company name
     * @param phone        the phone
     * @param altphone     the altphone
     * @param address      the address
     * @param country      the country
     * @param city         the city
     * @param street       the street
     * @param notes        the notes
     * @return the boolean
     */
    public boolean updateCustomer(String oldName, String customerName, String companyName, String phone,
                                  String altphone,
                                  String address,
                                  String country, String city, String street, String notes
    ) {
        // Rewrites the contacts found by oldName, possibly under a new name. Bills store the
        // customer name as text, so earlier bills, postponed totals and customer reports keep the
        // old name.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("customer", customerName);
        contentValues.put("companyname", companyName);
        contentValues.put("phone", phone);
        contentValues.put("alt_phone", altphone);
        contentValues.put("address", address);
        contentValues.put("country", country);
        contentValues.put("city", city);
        contentValues.put("street", street);
        contentValues.put("notes", notes);
        long result = db.update("customers", contentValues, "customer=?", new String[]{String.valueOf(oldName)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Update supplier boolean.
     *
     * @param oldName      the old name
     * @param suppliername the suppliername
     * @param companyName  the company name
     * @param phone        the phone
     * @param altphone     the altphone
     * @param address      the address
     * @param country      the country
     * @param city         the city
     * @param street       the street
     * @param notes        the notes
     * @return the boolean
     */
    public boolean updateSupplier(String oldName, String suppliername, String companyName, String phone,
                                  String altphone,
                                  String address,
                                  String country, String city, String street, String notes
    ) {
        // Supplier counterpart of updateCustomer, matched on supplier_name; earlier BuyBill rows
        // keep their old name_importer.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("supplier_name", suppliername);
        contentValues.put("companyname", companyName);
        contentValues.put("phone", phone);
        contentValues.put("alt_phone", altphone);
        contentValues.put("address", address);
        contentValues.put("country", country);
        contentValues.put("city", city);
        contentValues.put("street", street);
        contentValues.put("notes", notes);
        long result = db.update("suppliers", contentValues, "supplier_name=?", new String[]{String.valueOf(oldName)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Update category boolean.
     *
     * @param newCategory the new category
     * @param category    the category to rename
     * @return the boolean
     */
    public boolean updateCategory(String newCategory, String category) {
        // The new name comes first, then the name it replaces. Only rows in categories change;
        // products.category keeps the old text until updateProductCategory changes each product.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category", newCategory);
        long result = db.update("categories", contentValues, "category=?", new String[]{String.valueOf(category)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Delete category boolean.
     *
     * @param category the category
     * @return the boolean
     */
    public boolean deleteCategory(String category) {
        // Removes the category name; products filed under it keep that text in their own category
        // column.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete("categories", "category=?", new String[]{String.valueOf(category)});
        if (result > 0) return true;
        else return false;
    }


    /**
     * Compares ExpensesDATE, not currentdate, as text against the bounds, so the bounds need the
     * format the expenses were entered with. Each row holds id, date, status, price and
     * mydatetime, which differs from getAllExpenses' order.
     */
    public String[][] getExpensesByDateRange(String fromDate, String toDate) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("" +
                "SELECT * from expensestable " +
                "WHERE ExpensesDATE >= ? AND " +
                " ExpensesDATE <= ? ", new String[]{String.valueOf(fromDate), String.valueOf(toDate)});
        String[][] data = new String[res.getCount()][5];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            data[i][0] = res.getString(res.getColumnIndex("id"));
            data[i][1] = res.getString(res.getColumnIndex("ExpensesDATE"));
            data[i][2] = res.getString(res.getColumnIndex("ExpensesStatus"));
            data[i][3] = res.getString(res.getColumnIndex("ExpensesPrice"));
            data[i][4] = res.getString(res.getColumnIndex("mydatetime"));
            Log.d("selectEXPE", data[i][2]);
            res.moveToNext();
            i++;
        }
        res.close();
        return data;
    }

    /**
     * Matches the term anywhere in ExpensesStatus, ignoring ASCII case.
     */
    public String[][] searchExpenses(String searchThis) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from expensestable where " +
                "ExpensesStatus like ?", new String[]{"%" + searchThis + "%"});
        // Each match gives status, date, id and price, in getAllExpenses' order.
        String[][] data = new String[res.getCount()][4];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            data[i][0] = res.getString(res.getColumnIndex("ExpensesStatus"));
            data[i][1] = res.getString(res.getColumnIndex("ExpensesDATE"));
            data[i][2] = res.getString(res.getColumnIndex("id"));
            data[i][3] = res.getString(res.getColumnIndex("ExpensesPrice"));
            res.moveToNext();
            i++;
        }
        res.close();
        return data;
    }

    /**
     * The id is passed as text, and SQLite converts it to a number before comparing it with the
     * integer key. When no row has that id, the array is still returned, with all four slots null.
     * The order here is status, price, date and mydatetime.
     */
    public String[] getExpenseById(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.query("expensestable", new String[]{"ExpensesStatus", "ExpensesPrice", "ExpensesDATE", "mydatetime"}, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        String[] expense = new String[4];
        if (res.moveToNext()) {
            expense[0] = res.getString(res.getColumnIndex("ExpensesStatus"));
            expense[1] = res.getString(res.getColumnIndex("ExpensesPrice"));
            expense[2] = res.getString(res.getColumnIndex("ExpensesDATE"));
            expense[3] = res.getString(res.getColumnIndex("mydatetime"));
        }
        res.close();
        return expense;
    }

    /**
     * Adds the name without checking for an existing one; isCategoryExists performs that check
     * separately.
     */
    public boolean insertCategory(String category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category", category);
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        contentValues.put("currentdate", AppClock.INSTANCE.currentDate());
        long result = db.insert("categories", null, contentValues);
        if (result > 0) return true;
        else return false;
    }

    /**
     * currentDate comes from the caller, not from AppClock, and is the value
     * getMoneyAddedByDateRange filters on. Numeric text in money is stored as a number because of
     * the column's REAL affinity.
     */
    public boolean insertMoneyAdded(String money, String currentDate, String notes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("money", money);
        contentValues.put("currentdate", currentDate);
        contentValues.put("notes", notes);
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        long result = db.insert("addedmoney", null, contentValues);
        if (result > 0) return true;
        else return false;
    }

    /**
     * Changes status, price and ExpensesDATE of one expense by id; mydatetime keeps the time of
     * the original insert.
     */
    public boolean updateExpense(String id, String expensesStatus, String expensesPrice, String expensesDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ExpensesStatus", expensesStatus);
        contentValues.put("ExpensesPrice", expensesPrice);
        contentValues.put("ExpensesDATE", expensesDate);
        long result = db.update("expensestable", contentValues, "id=?", new String[]{String.valueOf(id)});
        if (result > 0) return true;
        else return false;
    }


    /**
     * Deletes at most one row, since id is the primary key.
     */
    public boolean deleteExpense(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = db.delete("expensestable", "id=?", new String[]{String.valueOf(id)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * expensestime goes into ExpensesDATE, the column the expense range query compares, while
     * mydatetime records the time of the insert.
     */
    public boolean insertExpense(String expensesStatus, String expensesPrice, String expensestime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ExpensesStatus", expensesStatus);
        contentValues.put("ExpensesPrice", expensesPrice);
        contentValues.put("ExpensesDATE", expensestime);
        contentValues.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        long result = db.insert("expensestable", null, contentValues);
        if (result > 0) return true;
        else return false;
    }

    /**
     * Clear products.
     */
    public void clearProducts() {
        // Empties products with a single DELETE. AUTOINCREMENT keeps counting from the highest id
        // ever used, so new products do not reuse old ids.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + "products");
        // Closes the connection shared by all users of this helper; the next getWritableDatabase
        // or getReadableDatabase call opens it again. The other clear methods close it the same
        // way.
        db.close();
    }

    /**
     * Clear sale bills.
     */
    public void clearSaleBills() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The sale bill headers are cleared with their operationSalebill lines.
        db.execSQL("delete from " + "SaleBill");
        db.execSQL("delete from " + "operationSalebill");
        db.close();
    }

    /**
     * Clear customers.
     */
    public void clearCustomers() {
        // Removes all contacts; bills keep their customer names as text.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + "customers");
        db.close();
    }

    /**
     * Clear suppliers.
     */
    public void clearSuppliers() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + "suppliers");
        db.close();
    }

    /**
     * Clear buy bills.
     */
    public void clearBuyBills() {
        SQLiteDatabase db = this.getWritableDatabase();
        // BuyBill rows are cleared with their operationBuybill lines.
        db.execSQL("delete from " + "BuyBill");
        db.execSQL("delete from " + "operationBuybill");
        db.close();
    }

    /**
     * Clear expenses.
     */
    public void clearExpenses() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties expensestable, which sets getTotalExpenses to 0 and so changes getNetBalance.
        db.execSQL("delete from " + "expensestable");
        db.close();
    }

    /**
     * Gets buy bill by invoice.
     *
     * @param invoiceNumber the invoice number
     * @return the buy bill by invoice
     */
    public Cursor getBuyBillByInvoice(String invoiceNumber) {
        // The returned cursor is open and, because of the moveToNext done for logging, already on
        // the first matching header when one exists. Callers read the current row directly and
        // must close the cursor.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + "BuyBill" + " where invoicenumber=?", new String[]{String.valueOf(invoiceNumber)});
        if (res.moveToNext()) Log.d("buybillcursor", "cursor date works");
        return res;
    }

    /**
     * Gets sale bill by invoice.
     *
     * @param invoiceNumber the invoice number
     * @return the sale bill by invoice
     */
    public Cursor getSaleBillByInvoice(String invoiceNumber) {
        // Same positioning rule and caller-closes contract as getBuyBillByInvoice, over SaleBill.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + "SaleBill" + " where invoicenumber=?", new String[]{String.valueOf(invoiceNumber)});
        if (res.moveToNext()) Log.d("salebillcursor", "cursor date works");
        return res;
    }

    /**
     * Gets postponed buy bills.
     *
     * @param supplier the supplier
     * @return the postponed buy bills
     */
    public String[][] getPostponedBuyBills(String supplier) {
        // The postponed marker is a localized string resource, so a bill counts as postponed only
        // when its type text equals that string in the current locale; bills saved while another
        // language was active do not match.
        String postponed = context.getString(R.string.postponed);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from BuyBill where name_importer=? AND type=?",
                new String[]{String.valueOf(supplier), postponed});

        // This moveToNext only drives the log line; moveToFirst further down rewinds before rows
        // are copied.
        if (res.moveToNext()) Log.d("salebillcursor", "cursor date works");

        // Each row holds invoice number, postponed amount, Total and mydatetime.
        String[][] bills = new String[res.getCount()][4];

        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            bills[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            bills[i][1] = res.getString(res.getColumnIndex("postpone_money"));
            bills[i][2] = res.getString(res.getColumnIndex("Total"));
            bills[i][3] = res.getString(res.getColumnIndex("mydatetime"));
            res.moveToNext();
            i++;

        }
        res.close();
        return bills;
    }

    /**
     * Insert backup date boolean.
     *
     * @return the boolean
     */
    public boolean insertBackupDate() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("currentdate", AppClock.INSTANCE.currentDate());
        cv.put("mydatetime", DateFormat.getDateTimeInstance().format(new Date()));
        long result = db.insert("dateofbackup", null, cv);
        if (result > 0) return true;
        else return false;
    }


    /**
     * Gets sale bills by date range.
     *
     * @param fromDate the from date
     * @param toDate   the to date
     * @return the sale bills by date range
     */
    public String[][] getSaleBillsByDateRange(final String fromDate, final String toDate) {
        // Sale bills of all customers within the inclusive currentdate range, eight columns per
        // row with customer at index 3. reportLogger receives the bounds before the query runs.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from SaleBill WHERE currentdate >= ? AND currentdate <= ?";
        reportLogger.log(fromDate, toDate);
        Log.d("FromSaleBill::", query);
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate)});
        String[][] billData = new String[res.getCount()][8];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            billData[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            billData[i][1] = res.getString(res.getColumnIndex("Total"));
            billData[i][2] = res.getString(res.getColumnIndex("currentdate"));
            billData[i][3] = res.getString(res.getColumnIndex("customer"));
            billData[i][4] = res.getString(res.getColumnIndex("productscounts"));
            billData[i][5] = res.getString(res.getColumnIndex("allearn"));
            billData[i][6] = res.getString(res.getColumnIndex("paid_money"));
            billData[i][7] = res.getString(res.getColumnIndex("postpone_money"));
            res.moveToNext();
            i++;
        }
        res.close();
        return billData;
    }

    /**
     * Every purchase bill as invoice, currentdate and importer, the same three-column layout that
     * searchBuyBills returns.
     */
    public String[][] getAllBuyBills() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from BuyBill", null);
        String[][] data = new String[res.getCount()][3];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            data[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            data[i][1] = res.getString(res.getColumnIndex("currentdate"));
            data[i][2] = res.getString(res.getColumnIndex("name_importer"));
            res.moveToNext();
            i++;
        }
        res.close();
        return data;
    }

    /**
     * Every sale bill as invoice, currentdate and customer, matching the layout of
     * searchSaleBills.
     */
    public String[][] getAllSaleBills() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.query("SaleBill", null, null, null, null, null, null);
        String[][] data = new String[res.getCount()][3];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            data[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            data[i][1] = res.getString(res.getColumnIndex("currentdate"));
            data[i][2] = res.getString(res.getColumnIndex("customer"));
            res.moveToNext();
            i++;
        }
        res.close();
        return data;
    }

    /**
     * Rewrites a BuyBill header found by invoicenumber, as updateSaleBill does for sales.
     * invoicenumber and mydatetime keep their stored values, and the operationBuybill lines are
     * not touched.
     */
    public boolean updateBuyBill(int productscounts, double allearn, String name_importer, String totalPrice, String invoiceNumber, String currentdate, String notes, String paid_money, String postpone_money, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("productscounts", productscounts);
        contentValues.put("allearn", allearn);
        contentValues.put("name_importer", name_importer);
        contentValues.put("Total", totalPrice);
        contentValues.put("notes", notes);
        contentValues.put("currentdate", currentdate);
        contentValues.put("type",type);
        contentValues.put("paid_money",paid_money);
        contentValues.put("postpone_money",postpone_money);
        long result = db.update("BuyBill", contentValues, "invoicenumber =?", new String[]{String.valueOf(invoiceNumber)});
        if (result > 0) return true;
        else return false;
    }

    /**
     * Customer counterpart of getPostponedBuyBills, with the same localized type match and the
     * same four-column rows.
     */
    public String[][] getPostponedSaleBills(String customer) {
        String postponed = context.getString(R.string.postponed);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from SaleBill where customer=? AND type=?",
                new String[]{String.valueOf(customer), postponed});
        // The moveToNext done for logging is undone by the moveToFirst before the loop.
        if (res.moveToNext()) Log.d("salebillcursor", "cursor date works");
        String[][] bills = new String[res.getCount()][4];

        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            bills[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            bills[i][1] = res.getString(res.getColumnIndex("postpone_money"));
            bills[i][2] = res.getString(res.getColumnIndex("Total"));
            bills[i][3] = res.getString(res.getColumnIndex("mydatetime"));
            res.moveToNext();
            i++;

        }
        res.close();
        return bills;
    }

    /**
     * Each customer with postponed sale bills and the sum of their postponed money.
     */
    public String[][] getPostponedCustomers() {
        // Groups postponed SaleBill rows by customer and sums postpone_money in SQL. Bills of 40
        // and 60 for one customer give one row with that name and "100.0", the REAL sum read back
        // as text. A customer whose postponed bills all have NULL amounts gets a null total.
        String postponed = context.getString(R.string.postponed);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select customer, sum(postpone_money) from SaleBill where type=? group by customer",
                new String[]{postponed});
        String[][] customers = new String[res.getCount()][2];
        int i = 0;
        while (res.moveToNext()) {
            customers[i][0] = res.getString(0);
            customers[i][1] = res.getString(1);
            i++;
        }
        res.close();
        return customers;
    }

    /**
     * Each supplier with postponed buy bills and the sum of their postponed money.
     */
    public String[][] getPostponedSuppliers() {
        // Same grouping over BuyBill, by name_importer, giving each supplier's postponed total.
        String postponed = context.getString(R.string.postponed);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select name_importer, sum(postpone_money) from BuyBill where type=? group by name_importer",
                new String[]{postponed});
        String[][] suppliers = new String[res.getCount()][2];
        int i = 0;
        while (res.moveToNext()) {
            suppliers[i][0] = res.getString(0);
            suppliers[i][1] = res.getString(1);
            i++;
        }
        res.close();
        return suppliers;
    }

    /**
     * Lists products with zero or negative stock, so negative quantities are included too.
     */
    public String[][] getOutOfStockProducts() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from products WHERE quantity_product <= 0";

        Cursor res = db.rawQuery(query, null);
        String[][] products = new String[res.getCount()][4];
        int i = 0;

        Log.d("uquery", query);
        res.moveToFirst();
        while (!res.isAfterLast()) {

            products[i][0] = res.getString(res.getColumnIndex("name_product"));
            products[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            products[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            products[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;

        }
        res.close();
        return products;
    }

    /**
     * Compares each product with its own alertlow: quantity 3 with alertlow 5 is listed, and so is
     * 5 with 5, but 6 with 5 is not. A NULL alertlow makes the comparison NULL, which leaves that
     * product out.
     */
    public String[][] getLowStockProducts() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from products WHERE quantity_product <= alertlow";

        Cursor res = db.rawQuery(query, null);
        String[][] products = new String[res.getCount()][4];
        int i = 0;
        Log.d("uquery", query);
        res.moveToFirst();
        while (!res.isAfterLast()) {

            products[i][0] = res.getString(res.getColumnIndex("name_product"));
            products[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            products[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            products[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;

        }
        res.close();
        return products;
    }

    /**
     * Low-stock rule of getLowStockProducts plus a substring match on the product name.
     */
    public String[][] searchLowStockProducts(String searchThis) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from products WHERE quantity_product <= alertlow AND " + "name_product" + " LIKE ?";

        Cursor res = db.rawQuery(query, new String[]{"%" + searchThis + "%"});
        String[][] products = new String[res.getCount()][4];
        int i = 0;
        Log.d("uquery", query);
        res.moveToFirst();
        while (!res.isAfterLast()) {

            products[i][0] = res.getString(res.getColumnIndex("name_product"));
            products[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            products[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            products[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;

        }
        res.close();
        return products;
    }

    /**
     * Out-of-stock rule of getOutOfStockProducts plus a substring match on the product name.
     */
    public String[][] searchOutOfStockProducts(String searchThis) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from products WHERE quantity_product <= 0 AND " + "name_product" + " LIKE ?";

        Cursor res = db.rawQuery(query, new String[]{"%" + searchThis + "%"});
        String[][] products = new String[res.getCount()][4];
        int i = 0;
        Log.d("uquery", query);
        res.moveToFirst();
        while (!res.isAfterLast()) {

            products[i][0] = res.getString(res.getColumnIndex("name_product"));
            products[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            products[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            products[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;

        }
        res.close();
        return products;
    }

    /**
     * Despite the parameter name, operitem must equal searchThis exactly, so this lists one
     * product's purchase lines in the inclusive range. Each row holds invoice, quantity, date,
     * importer, line total and operearn.
     */
    public String[][] getBuyOperationsReport(String fromDate, String toDate, String searchThis) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from operationBuybill" +
                " WHERE currentdate >= ? AND " +
                " currentdate <= ?" + " AND operitem=?";
        Log.d("uquery", query);
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(searchThis)});
        String[][] billData = new String[res.getCount()][6];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            billData[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            billData[i][1] = res.getString(res.getColumnIndex("operquan"));
            billData[i][2] = res.getString(res.getColumnIndex("currentdate"));
            billData[i][3] = res.getString(res.getColumnIndex("name_importer"));
            billData[i][4] = res.getString(res.getColumnIndex("opertotal"));
            billData[i][5] = res.getString(res.getColumnIndex("operearn"));
            res.moveToNext();
            i++;
        }
        res.close();
        return billData;
    }

    /**
     * Sale counterpart of getBuyOperationsReport, listing one product's sale lines with the
     * customer at index 3.
     */
    public String[][] getSaleOperationsReport(String fromDate, String toDate, String searchThis) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * from operationSalebill" +
                " WHERE currentdate >= ? AND " +
                " currentdate <= ?" + " AND operitem=?";
        Log.d("uquery", query);
        Cursor res = db.rawQuery(query, new String[]{String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(searchThis)});
        String[][] billData = new String[res.getCount()][6];
        int i = 0;
        res.moveToFirst();
        while (!res.isAfterLast()) {
            billData[i][0] = res.getString(res.getColumnIndex("invoicenumber"));
            billData[i][1] = res.getString(res.getColumnIndex("operquan"));
            billData[i][2] = res.getString(res.getColumnIndex("currentdate"));
            billData[i][3] = res.getString(res.getColumnIndex("customer"));
            billData[i][4] = res.getString(res.getColumnIndex("opertotal"));
            billData[i][5] = res.getString(res.getColumnIndex("operearn"));
            res.moveToNext();
            i++;
        }
        res.close();
        return billData;
    }

    /**
     * Finds products inserted in the current month by matching a prefix of currentdate. The
     * pattern keeps the first eight characters of the date that AppClock formats for day 1 of the
     * month and appends %.
     */
    public String[][] getProductsOfMonth() {
        SQLiteDatabase db = this.getReadableDatabase();
        final Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        String query = "SELECT * FROM products where currentdate LIKE ?";


        // currentdate of this month starts with its padded "year-month-", e.g. "2024-03-".
        Cursor res = db.rawQuery(query, new String[]{AppClock.INSTANCE.formatDate(cal.get(Calendar.YEAR), month, 1).substring(0, 8) + "%"});
        String[][] products = new String[res.getCount()][4];
        int i = 0;
        // query is reused only to build a log line with the match count; this text is never run.
        query = "SELECT * FROM products where currentdate   :  " + res.getCount();
        Log.d("uquerymonth", query);
        res.moveToFirst();
        while (!res.isAfterLast()) {

            products[i][0] = res.getString(res.getColumnIndex("name_product"));
            products[i][1] = res.getString(res.getColumnIndex("quantity_product"));
            products[i][2] = res.getString(res.getColumnIndex("EarnProduct"));
            products[i][3] = res.getString(res.getColumnIndex("price_product"));
            res.moveToNext();
            i++;

        }
        res.close();
        return products;
    }

    /**
     * An empty barcode yields false, whatever rows exist. Any exception yields true. For example,
     * a null barcode is queried as the text "null", then throws at equals, and the catch returns
     * true.
     */
    public boolean isBarcodeExists(String barcode) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * " +
                    "FROM products " +
                    "WHERE barcode=?;", new String[]{String.valueOf(barcode)});
            if (barcode.equals("")) return false;
            else if (cursor.moveToFirst()) return true;
            else return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
