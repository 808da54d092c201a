/*
 * Checks the Informazioni and Privacy screens reached from MainActivity's drawer. open() picks a
 * drawer item, checks which activity it started, and builds that activity from the captured
 * intent. tap() clicks a button and returns the intent that was started, unwrapping a chooser's
 * inner intent. The rating check runs twice: first with Robolectric not checking intent
 * resolution, then with only a browser able to resolve the web link.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalleren.guidatv.biz.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's Informazioni and Privacy screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the drawer item with this title and builds the screen it starts. */
    private <T extends Activity> T open(String title, Class<T> screen) {
        // Robolectric records started activities without launching them, so the intent is read
        // back and used to build the screen by hand.
        TestSupport.pickDrawerItem(main, title);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps the view and returns the intent it started (the one a chooser offers, for a chooser). */
    private static Intent tap(InfoActivity info, int id) {
        info.findViewById(id).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        // Share and email buttons go through a chooser, so the intent to check is the one held in
        // EXTRA_INTENT.
        return Intent.ACTION_CHOOSER.equals(started.getAction())
                ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    /**
     * The version, then each button: share the app, rate it in the store (the web page when no
     * store app is there), write to the support address, the other apps, Facebook, and the news.
     */
    @Test
    public void infoShowsTheVersionAndEachButtonFires() {
        InfoActivity info = open("Informazioni", InfoActivity.class);
        // The label is built from the app name and the version name.
        assertEquals("Guida TV+ IT 1.0", ((TextView) info.findViewById(R.id.info_label_app_ver)).getText().toString());

        Intent share = tap(info, R.id.info_btn_invita);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the assertion message so a failure shows what was shared.
        assertTrue(text, text.contains("Guida TV+ IT") && text.contains(AppInfo.getPlayStoreUrl()));
        // Activity checking is still off at this point, so the store URI is started as-is.
        assertEquals(Uri.parse("market://details?id=com.dalleren.guidatv"), tap(info, R.id.info_btn_valuta).getData());
        Intent email = tap(info, R.id.info_btn_contatta);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"support@tvguide.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.parse("market://search?q=pub:Example+Developer"), tap(info, R.id.info_btn_altre_app).getData());

        View facebook = info.findViewById(R.id.info_btn_facebook);
        // The view is driven with a raw down then up touch at (0,0), and the next started activity
        // must carry the page URI.
        facebook.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        facebook.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(Uri.parse("https://www.facebook.com/examplepage"), shadowOf(info).getNextStartedActivity().getData());

        info.findViewById(R.id.info_btn_novita).performClick();
        // The main looper is idled so the dialog fragment's transaction runs and its dialog exists
        // before the lookup by tag "novita".
        shadowOf(Looper.getMainLooper()).idle();
        Dialog news = ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("novita")).getDialog();
        assertNotNull(TestSupport.findByText(news.getWindow().getDecorView(), "Novità della versione 1.0"));
        // Each news line is the string resource prefixed with a bullet and two spaces.
        assertNotNull(TestSupport.findByText(news.getWindow().getDecorView(), "•  " + info.getString(R.string.info_news_3)));
        news.findViewById(R.id.button_ok).performClick();
        // The looper is idled again so dismissing through button_ok removes the fragment and the
        // lookup returns null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(info.getSupportFragmentManager().findFragmentByTag("novita"));

        // No store app: only a browser opens the rating link, as its web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.getPlayStoreUrl())), browser);
        // With the store intent unresolvable, the rating button must fall back to the web URL.
        assertEquals(Uri.parse(AppInfo.getPlayStoreUrl()), tap(info, R.id.info_btn_valuta).getData());
    }

    /** Privacy loads the privacy page. */
    @Test
    public void privacyShowsItsPage() {
        PrivacyActivity privacy = open("Privacy", PrivacyActivity.class);
        // The WebView's last loaded URL must be the Italian privacy page.
        assertEquals("https://tvlistings.example/privacy-app.php?l=it",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
