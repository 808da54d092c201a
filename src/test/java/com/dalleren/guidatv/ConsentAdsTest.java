/*
 * Checks the consent and banner ad behaviour. start() builds MainActivity and waits for the banner
 * container, and showsBanner() reads the shown banner from it. Consent status comes straight from
 * UserMessagingPlatform. The tests cover the consent cycle with a reset, an ad-free purchase
 * recorded before start, and the banner of NotificationActivity.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.dalleren.guidatv.biz.ConsentManager;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.ui.RequestManager;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the app and waits for its first screen (In onda), whose banner place is "inonda". */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner container appears only once the first screen's layout is attached, so waiting
        // for it means the ad code has had its chance to run.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.adViewBackground) != null);
        return activity;
    }

    /** The screen's banner container holds the stand-in's loaded banner, shown. */
    static boolean showsBanner(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.adViewBackground);
        // True only when the container is visible, holds exactly one child that is an AdView, and
        // shows the "Pubblicità" label somewhere inside.
        return container.getVisibility() == View.VISIBLE && container.getChildCount() == 1
                && container.getChildAt(0) instanceof AdView
                && TestSupport.findByText(container, "Pubblicità") != null;
    }

    private int consentStatus() {
        return UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
    }

    /** A fresh install is asked for consent, then the ads start and fill the screen's banner. */
    @Test
    public void consentThenBannerAndResetAsksAgain() {
        // The status moves from REQUIRED before start() to OBTAINED after it, so the consent
        // request runs as part of the activity's startup.
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, consentStatus());
        MainActivity activity = start();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consentStatus());
        assertTrue(ConsentManager.canShowAds(context));
        assertTrue(showsBanner(activity));

        // Settings' reset forgets the consent, so the next start asks again.
        ConsentManager.resetConsent(context);
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, consentStatus());
        // The second start is the one that must ask again after the reset, which brings the status
        // back to OBTAINED.
        start();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consentStatus());
    }

    /** Owning the one-off remove-ads product makes the user ad-free: no banner, no "remove ads". */
    @Test
    public void adFreeUserSeesNoBanner() {
        // The purchase of noads_item_1 is dated 30 days back and is added before the activity
        // exists, so it is already there when startup looks at purchases.
        BillingClient.addTestPurchase("noads_item_1", BillingClient.ProductType.INAPP,
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30), true);
        MainActivity activity = start();
        assertTrue(RequestManager.getInstance(context).isAdsEnabled());
        ViewGroup container = activity.findViewById(R.id.adViewBackground);
        // GONE with no children means no banner was ever added, not just hidden.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        // The remove-ads menu item must be hidden for a user who already owns the product.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_ads).isVisible());
    }

    /**
     * The reminder detail loads its banner into adViewContainer, the very view BannerAdController
     * hides as the activity's placeholder; the banner must still show.
     */
    @Test
    public void reminderDetailShowsItsBanner() {
        Intent intent = new Intent(context, NotificationActivity.class)
                .putExtra("programmaTV", (Parcelable) new ProgrammaTV()).putExtra("normalExit", true);
        NotificationActivity detail = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        ViewGroup container = detail.findViewById(R.id.adViewContainer);
        // adViewContainer must end up visible even though it is also the view treated as the
        // placeholder to hide.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(TestSupport.findByText(container, "Pubblicità"));
    }
}
