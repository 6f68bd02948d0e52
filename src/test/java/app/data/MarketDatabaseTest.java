/*
 * Exercises MarketDatabase built on the Robolectric application, with open() creating it before
 * every test. The tests assume an empty store, as the first invoice number of 1 and the final zero
 * counts show. Most tests walk one record kind through insert, lookup, update, search and delete.
 * Bills and their operation lines are joined by the invoice number passed as text. The last two
 * tests check how paid amounts combine into the balance and how date bounds and names filter the
 * reports.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketDatabaseTest {

    private MarketDatabase db;
    /**
     * Payment-type text read from resources in open(). Bills saved with it are the ones the
     * postponed-bill queries return, and switching a bill to cash takes it off that list.
     */
    private String postponed;
    /**
     * Date string from the app clock, so that ranges bounded by today include the rows inserted
     * with it.
     */
    private final String today = AppClock.INSTANCE.currentDate();

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        db = new MarketDatabase(context);
        postponed = context.getString(R.string.postponed);
    }

    @Test
    public void productsAreStoredFoundUpdatedAndDeleted() {
        assertTrue(db.insertProduct("Tea", "10", "2.5", "4", "3", "111", "Drinks", "green"));
        assertEquals(2.5, db.getProductPrice("Tea"), 0);
        assertEquals(4, db.getProductEarn("Tea"), 0);
        // A name that was never inserted still returns a value, 0.001, and not an error.
        assertEquals(0.001, db.getProductQuantity("Coffee"), 0);
        assertTrue(db.isBarcodeExists("111"));
        // Empty input must not count as a stored barcode.
        assertFalse(db.isBarcodeExists(""));
        // Column 3 of the first barcode row holds the price as text, so it is parsed before
        // comparing with 2.5.
        assertEquals(2.5, Double.parseDouble(db.getProductsByBarcode("111")[0][3]), 0);
        // The current name comes first and the new name second; later calls use "Black tea".
        assertTrue(db.updateProduct("Tea", "Black tea", "10", "2", "5", "3", "111", "Drinks", ""));
        assertTrue(db.updateProductQuantity("Black tea", 2));
        // With quantity now 2, the product counts as low stock but not as out of stock.
        assertEquals(1, db.getLowStockProducts().length);
        assertEquals(0, db.getOutOfStockProducts().length);
        // Lowercase "black" finds "Black tea", so the product search ignores case.
        assertEquals(1, db.searchProducts("black").length);
        assertTrue(db.deleteProduct("Black tea"));
        assertEquals(0, db.getAllProducts().length);
    }

    @Test
    public void saleBillWithItsOperationsIsNumberedUpdatedAndDeleted() {
        // An empty sale table starts numbering at 1, and after one stored bill the next number is
        // 2.
        assertEquals(1, db.getNextSaleInvoiceNumber());
        // insertSaleBill returns a number rather than a boolean; a positive value means the bill
        // was stored.
        assertTrue(db.insertSaleBill(1, 3, "Ali", "30", "1", today, "", "20", "10", 0.0, postponed) > 0);
        // The line is tied to its bill by the invoice number given as the string "1".
        assertTrue(db.insertSaleOperation("1", "Tea", 3, 30, 10, 3, "Ali", postponed));
        assertEquals(2, db.getNextSaleInvoiceNumber());
        Cursor lines = db.getSaleOperationsByInvoice("1");
        assertTrue(lines.moveToFirst());
        assertEquals("Tea", lines.getString(lines.getColumnIndex("operitem")));
        // The caller owns the returned cursor and must close it.
        lines.close();
        assertEquals(1, db.getPostponedSaleBills("Ali").length);
        // Setting the paid amount to the full 30, with 0 left and cash as the type, takes the bill
        // off Ali's postponed list.
        assertTrue(db.updateSaleBill(1, 3, "Ali", "30", "1", today, "", "30", "0", "cash"));
        assertEquals(0, db.getPostponedSaleBills("Ali").length);
        assertEquals(1, db.searchSaleBills("Al").length);
        // Lines and bill are removed by separate calls keyed by the same invoice number.
        assertTrue(db.deleteSaleOperations("1"));
        assertTrue(db.deleteSaleBill("1"));
        assertEquals(0, db.getAllSaleBills().length);
    }

    @Test
    public void buyBillWithItsOperationsIsNumberedUpdatedAndDeleted() {
        // Unlike insertSaleBill, this returns a boolean. The buy counter also starts at 1, so
        // after one bill it reports 2.
        assertTrue(db.insertBuyBill(1, 0, "Sam", "50", "1", today, "", "50", "0", "cash"));
        assertTrue(db.insertBuyOperation("1", "Rice", 5, 50, 10, 12, "Sam", "cash"));
        assertEquals(2, db.getNextBuyInvoiceNumber());
        Cursor bill = db.getBuyBillByInvoice("1");
        assertTrue(bill.moveToFirst());
        bill.close();
        // Paying 20 of 50 with the postponed type makes the bill appear among Sam's postponed
        // bills.
        assertTrue(db.updateBuyBill(1, 0, "Sam", "50", "1", today, "", "20", "30", postponed));
        // Column 1 of a postponed buy row is the amount still owed, 30 here.
        assertEquals(30, Double.parseDouble(db.getPostponedBuyBills("Sam")[0][1]), 0);
        assertEquals(1, db.searchBuyBills("Sa").length);
        // The report filters by date range and item name; a range from today to today includes the
        // row dated today.
        assertEquals(1, db.getBuyOperationsReport(today, today, "Rice").length);
        assertTrue(db.deleteBuyOperations("1"));
        assertTrue(db.deleteBuyBill("1"));
        assertEquals(0, db.getAllBuyBills().length);
    }

    @Test
    public void customersAndSuppliersAreStoredSearchedUpdatedAndDeleted() {
        // insertCustomer returns a number while insertSupplier returns a boolean.
        assertTrue(db.insertCustomer("Ali", "Co", "123", "", "", "", "", "", "") > 0);
        assertTrue(db.insertSupplier("Sam", "Mill", "456", "", "", "", "", "", ""));
        // Customer rows hold name and phone; supplier rows hold name, phone and then the second
        // field given at insert.
        assertArrayEquals(new String[]{"Ali", "123"}, db.getAllCustomers()[0]);
        assertArrayEquals(new String[]{"Sam", "456", "Mill"}, db.getAllSuppliers()[0]);
        // The old name comes first. The customer is then found by "B", a substring of its new
        // name.
        assertTrue(db.updateCustomer("Ali", "Ali B", "Co", "999", "", "", "", "", "", ""));
        assertEquals("999", db.searchCustomers("B")[0][1]);
        assertTrue(db.updateSupplier("Sam", "Sami", "Mill", "456", "", "", "", "", "", ""));
        assertEquals(1, db.searchSuppliers("Sami").length);
        assertTrue(db.deleteCustomer("Ali B"));
        assertTrue(db.deleteSupplier("Sami"));
        assertEquals(0, db.getAllCustomers().length + db.getAllSuppliers().length);
    }

    @Test
    public void expensesAreStoredReadUpdatedAndDeleted() {
        assertTrue(db.insertExpense("Rent", "100", today));
        // Column 2 of an expense row is its id, passed back as text to the by-id calls.
        String id = db.getAllExpenses()[0][2];
        assertEquals("Rent", db.getExpenseById(id)[0]);
        assertTrue(db.updateExpense(id, "Power", "40", today));
        // Column 1 of the by-id row is the amount, parsed as a number before comparing.
        assertEquals(40, Double.parseDouble(db.getExpenseById(id)[1]), 0);
        assertEquals(1, db.searchExpenses("Pow").length);
        assertEquals(1, db.getExpensesByDateRange(today, today).length);
        assertTrue(db.deleteExpense(id));
        assertEquals(0, db.getAllExpenses().length);
    }

    @Test
    public void categoriesAreRenamedWithTheirProducts() {
        assertTrue(db.insertCategory("Food"));
        assertTrue(db.isCategoryExists("Food"));
        db.insertProduct("Rice", "1", "1", "2", "0", "", "Food", "");
        // The new name comes first and the old one second. The product is moved by its own call,
        // after which it is listed under Meals.
        assertTrue(db.updateCategory("Meals", "Food"));
        assertTrue(db.updateProductCategory("Rice", "Meals"));
        assertArrayEquals(new String[]{"Rice"}, db.getProductNamesByCategory("Meals"));
        // Lowercase "mea" finds "Meals", so the category search ignores case.
        assertArrayEquals(new String[]{"Meals"}, db.searchCategories("mea"));
        assertTrue(db.deleteCategory("Meals"));
        assertEquals(0, db.getAllCategories().length);
    }

    @Test
    public void netBalanceIsPaidSalesAndAddedCashLessPaidPurchasesAndExpenses() {
        db.insertSaleBill(1, 0, "Ali", "500", "1", today, "", "400", "100", 0.0, postponed);
        db.insertMoneyAdded("100", today, "start");
        db.insertBuyBill(1, 0, "Sam", "300", "1", today, "", "300", "0", "cash");
        db.insertExpense("Rent", "50", today);
        // Only paid amounts count. The sale adds 400 of its 500 and cash added gives 100; the
        // purchase takes 300 and the expense 50, which leaves 150.
        assertEquals(400 + 100 - (300 + 50), db.getNetBalance(), 0);
        assertEquals(1, db.getMoneyAddedByDateRange(today, today).length);
    }

    @Test
    public void reportQueriesFilterByDateRangeAndName() {
        // Dates are stored without zero padding.
        db.insertSaleBill(1, 3, "Ali", "30", "1", "2024-1-5", "", "30", "0", 0.0, "cash");
        db.insertSaleBill(1, 3, "Omar", "40", "2", "2024-1-9", "", "40", "0", 0.0, "cash");
        // Both bounds are inclusive: the bill on 2024-1-9 is counted, and a start of 2024-1-6
        // leaves out the bill on 2024-1-5.
        assertEquals(2, db.getSaleBillsByDateRange("2024-1-1", "2024-1-9").length);
        assertEquals(1, db.getSaleBillsByDateRange("2024-1-6", "2024-1-9").length);
        // Column 1 of a report row holds the total, "40" for Omar's bill.
        assertEquals("40", db.getSaleBillsReport("2024-1-1", "2024-1-9", "Omar")[0][1]);
        db.insertBuyBill(1, 0, "Sam", "10", "1", "2024-1-5", "", "10", "0", "cash");
        assertEquals(1, db.getBuyBillsByDateRange("2024-1-1", "2024-1-5").length);
        // The buy report finds nothing for "sam" against the stored "Sam", so its name filter
        // matches case.
        assertEquals(0, db.getBuyBillsReport("2024-1-1", "2024-1-5", "sam").length);
    }
}
