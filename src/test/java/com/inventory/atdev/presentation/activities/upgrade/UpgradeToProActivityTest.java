/*
 * Robolectric tests of the pro upgrade screen against BillingClient, whose static state each test
 * clears with reset after Host.prepare. offerPro registers a subscription with a free first phase
 * and a monthly $2.99 phase. The tests then check the price shown, the toasts from purchase
 * attempts, the acknowledgement of a completed purchase and the connection retries. Analytics
 * events are counted from the log lines tagged AnalyticsLogger.
 */
package com.inventory.atdev.presentation.activities.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class UpgradeToProActivityTest {

    @Before
    public void setUp() {
        Host.prepare();
        BillingClient.reset();
    }

    private static void offerPro() {
        // Of the two pricing phases, the screen shows the second one, $2.99, not the free first
        // phase.
        BillingClient.addProduct(new ProductDetails("prosto_sub", "subs", "Pro", "All features",
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("offer-1", Arrays.asList(
                        new ProductDetails.PricingPhase("Free", "USD", "P1W"),
                        new ProductDetails.PricingPhase("$2.99", "USD", "P1M"))))));
    }

    private static UpgradeToProActivity open() {
        return Robolectric.buildActivity(UpgradeToProActivity.class).setup().get();
    }

    private static String price(UpgradeToProActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_pro_price)).getText().toString();
    }

    private static long logged(String event) {
        // Counts log entries whose message equals the event exactly, so "Purchased" does not also
        // count "PurchasedCompleted".
        return ShadowLog.getLogsForTag("AnalyticsLogger").stream().filter(l -> l.msg.equals(event)).count();
    }

    @Test
    public void showsTheProPriceOnlyWhenTheStoreOffersIt() {
        // With no product offered, the price field stays empty.
        assertEquals("", price(open()));
        offerPro();
        assertEquals("$2.99", price(open()));
    }

    @Test
    public void buyingEndsUnpaid() {
        offerPro();
        UpgradeToProActivity activity = open();
        activity.findViewById(R.id.btn_buy_pro).performClick();
        // The first click ends with a USER CANCELED toast. After a purchase has been completed,
        // the next click shows ITEM ALREADY OWNED.
        assertEquals("USER CANCELED", ShadowToast.getTextOfLatestToast());

        BillingClient.completePurchase("subs", "prosto_sub");
        activity.findViewById(R.id.btn_buy_pro).performClick();
        assertEquals("ITEM ALREADY OWNED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompletedPurchaseIsAcknowledgedOnce() throws InterruptedException {
        offerPro();
        open();
        Purchase purchase = BillingClient.completePurchase("subs", "prosto_sub");
        // Waits for the acknowledgement by polling the log up to 100 times at 50 ms, about 5
        // seconds, until PurchasedCompleted appears.
        for (int i = 0; i < 100 && logged("PurchasedCompleted") == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(purchase.isAcknowledged());
        // A second completed purchase of the same product must not log Purchased or
        // PurchasedCompleted again.
        BillingClient.completePurchase("subs", "prosto_sub");
        assertEquals(1, logged("Purchased"));
        assertEquals(1, logged("PurchasedCompleted"));
    }

    @Test
    public void connectionIsRetriedTwiceThenGivenUp() {
        offerPro();
        // Two dropped connections are still recovered and the price shows. Three are not: the
        // first attempt and both retries fail, so the price stays empty. That gives 2 + 2 = 4
        // RestartConnection entries and one MaxRestartConnection.
        BillingClient.disconnectNext(2);
        assertEquals("$2.99", price(open()));

        BillingClient.disconnectNext(3);
        assertEquals("", price(open()));
        assertEquals(4, logged("RestartConnection"));
        assertEquals(1, logged("MaxRestartConnection"));
        assertEquals("الرجاء المحاولة بعد دقائق مرة اخرى!", ShadowToast.getTextOfLatestToast());
    }
}
