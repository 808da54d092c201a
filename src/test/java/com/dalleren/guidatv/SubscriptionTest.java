/*
 * Exercises the remove-ads purchase from the toolbar through SubscriptionActivity and the billing
 * client, and the expiry of the one-off product. removeAds taps the menu item, builds the page
 * from the intent MainActivity started for a result, clicks one of its buttons and hands the
 * result code and intent back to MainActivity as the framework would. Purchases are queued or
 * added on BillingClient before the step that reads them, and restart clears the static state a
 * new process would lack, so the next ConsentAdsTest.start decides ads from the stored flags
 * alone.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalleren.guidatv.biz.BannerAdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.RequestManager;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * Application context, shared by the preference reads and the RequestManager lookups.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        context = RuntimeEnvironment.getApplication();
    }

    private static MenuItem removeAdsItem(MainActivity activity) {
        // Its visibility tells whether ads can still be removed.
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.menu_ads);
    }

    /** Taps "remove ads", then a button of the subscription page, and hands its result back. */
    private static void removeAds(MainActivity activity, int button) {
        // Fails when the user is already ad-free and the item is hidden.
        assertTrue(removeAdsItem(activity).isVisible());
        ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.menu_ads, 0);
        // Consumes the pending request; the same intent is passed to receiveResult, which uses it
        // to find the request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SubscriptionActivity.class.getName(), started.intent.getComponent().getClassName());
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class, started.intent).setup().get();
        page.findViewById(button).performClick();
        // Both buttons must finish the page, so its result code and intent are final when read
        // below.
        assertTrue(page.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops what a new process would not have; the preferences and the store's purchases stay. */
    private static void restart() {
        // Both live in static fields; left set, the old singleton or started flag would decide the
        // next start.
        TestSupport.setStatic(RequestManager.class, "instance", null);
        TestSupport.setStatic(BannerAdController.class, "started", false);
    }

    private boolean adFree() {
        // True after the subscription is sold, together with the stored afs flag and no banner.
        return RequestManager.getInstance(context).isAdsEnabled();
    }

    /**
     * Cancel changes nothing; confirm runs the billing flow, which the stand-in answers unpaid;
     * once the stand-in sells the subscription, the user is ad-free, is asked to restart, and the
     * restarted app shows no banner.
     */
    @Test
    public void removeAdsSubscription() {
        MainActivity activity = ConsentAdsTest.start();
        assertTrue(ConsentAdsTest.showsBanner(activity));

        // The primary button leaves the state unchanged.
        removeAds(activity, R.id.primary_button);
        assertFalse(adFree());
        // With no pending purchase the billing flow ends unpaid: no ad-free state and no success
        // dialog.
        removeAds(activity, R.id.secondary_button);
        assertFalse(adFree());
        assertNull(activity.getFragmentManager().findFragmentByTag("purchase_success_dialog"));

        // Queues noads_mensile_1 as the purchase the next billing flow returns.
        BillingClient.setPendingTestPurchase("noads_mensile_1");
        removeAds(activity, R.id.secondary_button);
        assertTrue(adFree());
        // afs is the stored flag the next process reads back.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("afs", false));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("purchase_success_dialog");
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(TestSupport.findByText(dialog.getDialog().getWindow().getDecorView(),
                activity.getString(R.string.confirm_exit)));

        // The dialog ends the process; the next one reads the ad-free state back.
        restart();
        MainActivity restarted = ConsentAdsTest.start();
        assertFalse(ConsentAdsTest.showsBanner(restarted));
        assertFalse(removeAdsItem(restarted).isVisible());
    }

    /** The one-off product counts for 365 days; after that it is consumed and ads come back. */
    @Test
    public void expiredProductClearsAdFree() {
        // Starts with afp set, so the test can see the expiry clear it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("afp", true).commit();
        // Bought 400 days ago, past the 365 days the product counts for.
        BillingClient.addTestPurchase("noads_item_1", BillingClient.ProductType.INAPP,
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(400), true);
        MainActivity activity = ConsentAdsTest.start();
        assertFalse(adFree());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("afp", true));
        // The query's callback adds every INAPP purchase still owned; none is, as the expired one
        // was consumed.
        List<Object> owned = new ArrayList<>();
        activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> owned.addAll(purchases));
        assertTrue(owned.isEmpty());

        // This start's ads were decided on the stored flag, before the query; the next one shows them.
        restart();
        assertTrue(ConsentAdsTest.showsBanner(ConsentAdsTest.start()));
    }
}
