/*
 * Drives the main screen through Robolectric: each test builds the activity, acts on its views,
 * dialogs or navigation menu, then checks the activity it started, the dialog it shows, a
 * notification or rows in the database. The helpers share one pattern: start and select idle the
 * main looper so posted work runs, next takes the next started-activity intent off the queue, and
 * dialog returns whichever dialog was shown last. As a result, each assertion reads the outcome of
 * the action just before it. The test's own MarketDatabase seeds data before a screen starts and
 * reads back what the screens stored.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.backup.ExportBackup;
import com.inventory.atdev.presentation.activities.backup.ImportBackup;
import com.inventory.atdev.presentation.activities.buybill.BuyBill;
import com.inventory.atdev.presentation.activities.buybill.DetailsBuyBill;
import com.inventory.atdev.presentation.activities.customer.Customers;
import com.inventory.atdev.presentation.activities.customer.PostponeCustomersSuppliers;
import com.inventory.atdev.presentation.activities.langauge.LanguageSelector;
import com.inventory.atdev.presentation.activities.products.Products;
import com.inventory.atdev.presentation.activities.reports.ProductsAdded_Report;
import com.inventory.atdev.presentation.activities.salebill.AddSaleBill;
import com.inventory.atdev.presentation.activities.salebill.DetailsSaleBill;
import com.inventory.atdev.presentation.activities.salebill.SaleBill;
import com.inventory.atdev.presentation.activities.supplier.Suppliers;
import com.inventory.atdev.presentation.activities.upgrade.UpgradeToProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.data.MarketDatabase;
import app.inventory.ui.AddMenuFragment;
import common.AppUtils;
import printer.BluetoothPrinterHelper;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A separate helper on the same application; the seeding and the read-backs only mean
     * something because it works on the same database the activity uses.
     */
    private final MarketDatabase db = new MarketDatabase(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Runs the full create-to-resume lifecycle, then idles for a second so work the activity posts
     * while starting, such as its dialogs and notifications, has run before any assertion.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Advances the paused main looper's clock by one second and runs every task that falls due in
     * that window; tasks delayed longer stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets the drawer's slide run: it advances on each frame drawn. */
    private static void settle(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's size, so the window must already be laid out; a zero width
        // or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms give the drawer one second of looper time and twenty drawn frames
        // to finish sliding.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    /**
     * Removes and returns the next intent the activity started, or null when there is none, so
     * each intent is checked once and a later call moves on to the following one.
     */
    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Calls the activity's navigation handler with the menu item directly instead of tapping the
     * drawer, then idles so any dialog or screen it opens is in place.
     */
    private static void select(MainActivity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle();
    }

    /**
     * The returned dialog may already be dismissed, so callers read it only after an action that
     * shows a new one, or check isShowing.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Finds a home page by the resource its icon was inflated from rather than by position,
     * because the pager's children are not kept in page order; the test fails when no child
     * carries that icon.
     */
    private static View page(MainActivity activity, int iconRes) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView icon = pager.getChildAt(i).findViewById(R.id.img_Shoura);
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == iconRes) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page with that icon");
    }

    @Test
    public void startShowsTheHomePagesTheUpdatesOnceAndHidesTheFailedAd() {
        MainActivity activity = start();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.linear)).getChildCount());
        // The updates dialog is identified by its btn_DONE button.
        assertNotNull(dialog().findViewById(R.id.btn_DONE));
        // GONE rather than INVISIBLE, so the failed ad leaves no empty space.
        assertEquals(View.GONE, activity.findViewById(R.id.my_template).getVisibility());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("All"));
        // After the updates dialog is confirmed, a second start shows no new one. dialog() then
        // still returns the dismissed first dialog, so isShowing is false, whereas a new updates
        // dialog would be the latest and showing.
        dialog().findViewById(R.id.btn_DONE).performClick();

        start();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void homePageCardsOpenTheirScreens() {
        MainActivity activity = start();
        // Each click is followed by next(), so each assertion sees only that click's intent. The
        // customer1 page hosts both the customers and reportsinvntory cards, and they start
        // Suppliers and Setting.
        page(activity, R.drawable.myproducts).findViewById(R.id.products).performClick();
        assertEquals(Products.class.getName(), next(activity).getComponent().getClassName());
        page(activity, R.drawable.customer1).findViewById(R.id.customers).performClick();
        assertEquals(Suppliers.class.getName(), next(activity).getComponent().getClassName());
        page(activity, R.drawable.customer1).findViewById(R.id.reportsinvntory).performClick();
        assertEquals(Setting.class.getName(), next(activity).getComponent().getClassName());
        // Compares with a literal English label, so it depends on the test running with English
        // resources.
        assertEquals("Products", ((TextView) page(activity, R.drawable.myproducts).findViewById(R.id.tv_newsShoura)).getText().toString());
    }

    @Test
    public void homeLabelsStayRightWhenRecreatedOnTheSecondPage() {
        // setup() here skips the idle in start(), and the pager is moved to the first page before
        // recreate, so the rebuild happens while a different page than the opening one is current;
        // each label must still match its page's icon.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(0);
        MainActivity activity = controller.recreate().get();
        idle();
        assertEquals("Customers", ((TextView) page(activity, R.drawable.customer1).findViewById(R.id.tv_newsShoura)).getText().toString());
        assertEquals("Products", ((TextView) page(activity, R.drawable.myproducts).findViewById(R.id.tv_newsShoura)).getText().toString());
    }

    @Test
    public void backClosesTheDrawerThenGoesToTheStartPageThenAsksToLeave() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Opening without animation makes the drawer open at once, so no frames are drawn before
        // the first check.
        drawer.openDrawer(GravityCompat.START, false);
        pager.setCurrentItem(0);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // Closing by back animates, so frames are drawn until the slide ends.
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer and left the pager on page 0.
        assertEquals(0, pager.getCurrentItem());
        // On page 0, back moves to page 1 instead of leaving.
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        // On page 1, back shows a dialog whose id_cancel button starts an intent with the home
        // category.
        activity.onBackPressed();
        dialog().findViewById(R.id.id_cancel).performClick();
        assertTrue(next(activity).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Pairs of drawer menu id and the activity each is expected to start; the casts in the
        // loop unpack them.
        Object[][] targets = {{R.id.customers, Customers.class}, {R.id.invoicesale, SaleBill.class},
                {R.id.invoicebuy, BuyBill.class}, {R.id.backup_data, ExportBackup.class},
                {R.id.importdata, ImportBackup.class}, {R.id.privacypolicy, PrivacyPolicy.class},
                {R.id.setting, Setting.class}, {R.id.AboutApp, AboutApp.class},
                {R.id.contactus, FeatureRequest.class}, {R.id.helping, Help.class},
                {R.id.itemUpgrade, UpgradeToProActivity.class}, {R.id.language, LanguageSelector.class}};
        for (Object[] target : targets) {
            // Reopened without animation on every pass, because each selection is expected to
            // close the drawer.
            drawer.openDrawer(GravityCompat.START, false);
            select(activity, (Integer) target[0]);
            assertEquals(((Class<?>) target[1]).getName(), next(activity).getComponent().getClassName());
            settle(activity);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // Share and rate are checked outside the loop: share starts a chooser, and rate opens a
        // URI ending in the app_id string.
        select(activity, R.id.shareapp);
        assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());
        select(activity, R.id.rateapp);
        assertTrue(next(activity).getData().toString().endsWith(context.getString(R.string.app_id)));
    }

    @Test
    public void addNewMenusOpenTheAddScreensAndAddACategory() {
        MainActivity activity = start();
        // Calls the add button's handler directly, with no view.
        activity.imgbtn_AddNew(null);
        dialog().findViewById(R.id.tv_AddSalesInvoice).performClick();
        assertEquals(AddSaleBill.class.getName(), next(activity).getComponent().getClassName());

        activity.imgbtn_AddNew(null);
        dialog().findViewById(R.id.tv_AddCategory).performClick();
        ((EditText) dialog().findViewById(R.id.et_CAtegory)).setText("Drinks");
        dialog().findViewById(R.id.btn_Add).performClick();
        // The category added through the activity's dialog is visible through the test's own
        // database helper.
        assertTrue(db.isCategoryExists("Drinks"));

        AddMenuFragment menu = new AddMenuFragment();
        // AddMenuFragment is shown on its own through the activity's fragment manager; the idle
        // lets the show transaction commit so getView is no longer null.
        menu.show(activity.getSupportFragmentManager(), "add");
        idle();
        menu.getView().findViewById(R.id.tv_AddExpense).performClick();
        Intent expense = next(activity);
        assertEquals(AddExpenses.class.getName(), expense.getComponent().getClassName());
        // The expense screen is opened in add mode through the type extra.
        assertEquals("add", expense.getStringExtra("type"));

        AddMenuFragment again = new AddMenuFragment();
        again.show(activity.getSupportFragmentManager(), "add");
        idle();
        again.getView().findViewById(R.id.tv_AddCategory).performClick();
        idle();
        ((EditText) dialog().findViewById(R.id.et_CAtegory)).setText("Drinks");
        dialog().findViewById(R.id.btn_Add).performClick();
        assertEquals(context.getString(R.string.name_already_found), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.et_CAtegory)).setText("Snacks");
        dialog().findViewById(R.id.btn_Add).performClick();
        assertTrue(db.isCategoryExists("Snacks"));
    }

    @Test
    public void modifyInvoiceOpensAStoredInvoiceAndRefusesAMissingNumber() {
        // The stored sale bill carries invoice number 7, which the lookups below find or miss.
        db.insertSaleBill(1, 0, "Ali", "10", "7", "2024-1-1", "", "10", "0", 0.0, "cash");
        MainActivity activity = start();
        select(activity, R.id.products);
        EditText number = dialog().findViewById(R.id.et_CAtegory);
        number.setText("8");
        dialog().findViewById(R.id.btn_Add).performClick();
        // An unknown number sets an error on the input field.
        assertEquals(context.getString(R.string.number_invoice_not_found), number.getError().toString());
        // Surrounding spaces are dropped: " 7 " opens the bill and is passed on as "7" in the
        // InvoiceNumber extra.
        number.setText(" 7 ");
        dialog().findViewById(R.id.btn_Add).performClick();
        Intent open = next(activity);
        assertEquals(DetailsSaleBill.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("InvoiceNumber"));

        // Under the suppliers item the same number starts no activity, because only a sale bill
        // was stored, so next returns null.
        select(activity, R.id.suppliers);
        ((EditText) dialog().findViewById(R.id.et_CAtegory)).setText("7");
        dialog().findViewById(R.id.btn_Add).performClick();
        assertEquals(null, next(activity));
    }

    @Test
    public void postponeDialogsListOnlyNamesThatOwe() {
        // The payment type is read from the app's resources rather than written as a literal, so
        // the stored value matches the app's postponed label in the running locale.
        String postponed = context.getString(R.string.postponed);
        db.insertBuyBill(1, 0, "Sam", "50", "1", "2024-1-1", "", "20", "30", postponed);
        MainActivity activity = start();
        select(activity, R.id.pay_Suppliers);
        TextView name = dialog().findViewById(R.id.et_Customers);
        name.setText("Omar");
        dialog().findViewById(R.id.btn_Go).performClick();
        // A name with no postponed invoices gets the supplier_has_not_invoices error on the field;
        // the next intent checked afterwards is the list screen, so the refused name started
        // nothing.
        assertEquals(context.getString(R.string.supplier_has_not_invoices), name.getError().toString());
        name.setText("Sam");
        dialog().findViewById(R.id.btn_Go).performClick();
        Intent list = next(activity);
        assertEquals(PostponeCustomersSuppliers.class.getName(), list.getComponent().getClassName());
        // The chosen name is passed on in the Cus extra.
        assertEquals("Sam", list.getStringExtra("Cus"));

        select(activity, R.id.pay_Customers);
        // The customers item shows a dialog fragment tagged PayDialog.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PayDialog"));
    }

    @Test
    public void printSettingsStoreTheCompanyAndThePrinterType() {
        MainActivity activity = start();
        select(activity, R.id.print);
        ((EditText) dialog().findViewById(R.id.et_NameCompany)).setText("My shop");
        // rd_Currently stores the Bluetooth printer type and rd_postPone the Wifi one; each save
        // is read back through a new BluetoothPrinterHelper.
        dialog().findViewById(R.id.rd_Currently).performClick();
        dialog().findViewById(R.id.btn_Save).performClick();
        assertEquals("My shop", AppUtils.getCompanyName(context));
        assertEquals(context.getString(R.string.Blutooth), new BluetoothPrinterHelper(activity).getPrinterType(activity));

        // Opening the print dialog again and saving overwrites the stored type.
        select(activity, R.id.print);
        dialog().findViewById(R.id.rd_postPone).performClick();
        dialog().findViewById(R.id.btn_Save).performClick();
        assertEquals(context.getString(R.string.Wifi), new BluetoothPrinterHelper(activity).getPrinterType(activity));
    }

    @Test
    public void deleteDataAsksFirstThenClearsTheChosenKindOnly() {
        db.insertProduct("Tea", "5", "1", "2", "1", "", "", "");
        db.insertExpense("Rent", "9", "2024-1-1");
        MainActivity activity = start();
        select(activity, R.id.navmange);
        // Choosing the products kind deletes nothing yet; the rows go only after btn_Delete
        // confirms.
        dialog().findViewById(R.id.tv_AddProduct).performClick();
        assertEquals(1, db.getAllProducts().length);
        dialog().findViewById(R.id.btn_Delete).performClick();
        assertEquals(0, db.getAllProducts().length);
        // The seeded expense is still there, so only the chosen kind is cleared.
        assertEquals(1, db.getAllExpenses().length);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void deletingInvoicesTakesTheirLinesWithThem() {
        // One sale line and one buy line, both under invoice 1; deleting the customer and supplier
        // kinds must remove them.
        db.insertSaleOperation("1", "Tea", 1, 2, 2, 1, "Ali", "cash");
        db.insertBuyOperation("1", "Tea", 1, 1, 1, 1, "Sam", "cash");
        MainActivity activity = start();
        for (int kind : new int[]{R.id.tv_AddCustomer, R.id.tv_AddSupplier}) {
            // The menu item is selected again on each pass, so each kind is picked in a newly
            // shown dialog.
            select(activity, R.id.navmange);
            dialog().findViewById(kind).performClick();
            dialog().findViewById(R.id.btn_Delete).performClick();
        }
        assertEquals(0, db.getSaleOperationsByInvoice("1").getCount());
        assertEquals(0, db.getBuyOperationsByInvoice("1").getCount());
    }

    @Test
    public void stockNotificationsGoOutAtMostOnceADayWhenAllowed() {
        // Seeds one product that the start-up check reports both as low quantity and as out of
        // stock, giving two notifications.
        db.insertProduct("Tea", "0", "1", "2", "5", "", "", "");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A check on this day of the month in an earlier month does not hold back today's.
        String dayOfMonth = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        // Both date keys hold only today's day number as text; commit writes synchronously, so the
        // activity reads these values when it starts.
        context.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppUtils.KEY_LOW_QUANTITY_DATE, dayOfMonth).putString(AppUtils.KEY_OUT_OF_STOCK_DATE, dayOfMonth).commit();
        start();
        List<Notification> sent = shadowOf(manager).getAllNotifications();
        assertEquals(2, sent.size());
        Set<String> reports = new HashSet<>();
        for (Notification notification : sent) {
            // Each notification's content intent is unwrapped from its PendingIntent to check the
            // report screen and its Type extra.
            Intent report = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(ProductsAdded_Report.class.getName(), report.getComponent().getClassName());
            reports.add(report.getStringExtra("Type"));
        }
        assertEquals(new HashSet<>(Arrays.asList("ProductsLowQuantity", "ProductsOutOfStock")), reports);
        // A second start on the same day leaves the count at two.
        start();
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        // clear also drops both stored dates, so with the disabled switch as the only value left,
        // the switch alone must stop the notifications.
        context.getSharedPreferences(AppUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .clear().putBoolean(AppUtils.KEY_NOTIFICATION, false).commit();
        // cancelAll empties the manager's record, so the count after the next start holds only new
        // notifications.
        manager.cancelAll();
        start();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void offlineStartShowsTheNoConnectionSnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline when the activity starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        // Searches every view under the decor for the exact message text.
        assertTrue(hasText(activity.getWindow().getDecorView(), context.getString(R.string.make_sure_internet_connection)));
    }

    /**
     * Depth-first search of the view tree that returns true at the first TextView whose text
     * equals the given string exactly; a view that is neither a TextView nor a ViewGroup ends its
     * branch with false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
