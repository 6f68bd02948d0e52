/*
 * Starts the main screen before and after a subscription purchase is completed on BillingClient,
 * and checks the subscribed flag that SubscriptionStatus reports after each start.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import subscription.SubscriptionStatus;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void setUp() {
        Host.prepare();
        // Reset before each test, so a purchase completed in an earlier test cannot mark the user
        // subscribed.
        BillingClient.reset();
    }

    @Test
    public void startMarksTheUserSubscribedOnlyWithAPurchase() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(SubscriptionStatus.Companion.getInstance().isSubscribed());

        BillingClient.completePurchase(BillingClient.ProductType.SUBS, "prosto_sub");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(SubscriptionStatus.Companion.getInstance().isSubscribed());
    }
}
