/*
 * Drives the settings screen end to end under Robolectric: each test starts from
 * TestSupport.freshApp, launches MainActivity and reaches SettingsActivity only by picking its
 * drawer item, so the intent the app really builds is the one tested. Rows are tapped through the
 * settings fragment's RecyclerView, and the main looper is idled after each tap so that toasts,
 * dialogs and preference writes exist before the asserts. Leaving the settings destroys
 * SettingsActivity and restarts the stopped MainActivity, which is how theme and filter changes
 * are seen to reach the main screen. Effects are checked on the real request cache, logo files,
 * favourites, suggestion provider and consent store.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.dalleren.guidatv.biz.ChannelFavorites;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.RequestManager;
import app.ui.SettingsFragment;

/** The settings screen from the drawer; a tall screen so that every row is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "it-rIT-w360dp-h1400dp")
public class SettingsActivityTest {

    /**
     * The launched MainActivity, kept for the whole test because the settings are opened from it
     * and back() restarts it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Application context, so that caches, preferences and content queries outlive the activities
     * that are destroyed and rebuilt.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built: it drops the singletons of earlier tests and
        // points the app at the local guide server.
        TestSupport.freshApp();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        context = main.get().getApplicationContext();
        Menu menu = drawer();
        // Waits until the drawer menu holds item 1000, which is not there right after setup;
        // drawer picks made earlier would find nothing.
        TestSupport.idleUntil(() -> menu.findItem(1000) != null);
    }

    private Menu drawer() {
        return ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu();
    }

    /** Picks the drawer item with this title. */
    private void pick(String title) {
        TestSupport.pickDrawerItem(main.get(), title);
    }

    /** Impostazioni in the drawer: the started screen, with MainActivity stopped behind it. */
    private ActivityController<SettingsActivity> openSettings() {
        pick("Impostazioni");
        // getNextStartedActivity consumes the recorded intent; a pick that started nothing would
        // throw on the next line.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // Pausing and stopping MainActivity mirrors a screen covered by another one, which back()
        // later undoes with restart.
        main.pause().stop();
        // Built from the very intent MainActivity sent, so whatever extras it carries reach the
        // settings screen.
        return Robolectric.buildActivity(SettingsActivity.class, started).setup();
    }

    /** Taps the settings row with this title. */
    private static void tap(SettingsActivity settings, String title) {
        RecyclerView list = ((SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container)).getListView();
        // The match is the title's TextView nested inside the row layout; a missing title gives
        // null and the loop below throws.
        View row = TestSupport.findByText(list, title);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        // The click may post work; idling runs it so the toast, dialog or preference write exists
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the settings and shows MainActivity again. */
    private void back(ActivityController<SettingsActivity> settings) {
        // Settings is fully destroyed before MainActivity runs restart, start and resume, the
        // order of returning with Back, where it can pick up a changed theme or setting.
        settings.pause().stop().destroy();
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int colorPrimary(Context themed) {
        TypedValue value = new TypedValue();
        // With resolveRefs true the attribute's references are followed, so data holds the final
        // colour, which differs between the light and night themes.
        themed.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /** The app's request cache, holding an entry "probe". */
    private Cache probedCache() {
        // The same Cache instance the app's RequestQueue uses, so an action that clears it is seen
        // by "probe" being gone.
        Cache cache = RequestManager.getInstance(context).getRequestQueue().getCache();
        Cache.Entry entry = new Cache.Entry();
        entry.data = new byte[] {1};
        cache.put("probe", entry);
        return cache;
    }

    private int count(Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            // try-with-resources closes the cursor after counting; a null cursor from the provider
            // would throw here.
            return c.getCount();
        }
    }

    /**
     * Clear cache empties the request cache and the logo caches and drops the favourites of unknown
     * channels; clear search history empties the suggestions; reset consent drops the stored
     * consent; night mode says so and the screens, MainActivity on return included, turn dark.
     */
    @Test
    public void actionsClearCachesHistoryConsentAndSwitchTheNightTheme() throws Exception {
        // Every piece of state the actions should clear is seeded first, then checked after the
        // matching tap.
        Cache cache = probedCache();
        File[] logos = {new File(context.getDir("loghiCanaliDir", Context.MODE_PRIVATE), "icona_canale_99.webp"),
                new File(context.getDir("loghiCanaliNightModeDir", Context.MODE_PRIVATE), "icona_canale_99.webp")};
        // createNewFile returns true only when the file did not exist, so each logo starts absent
        // and is created here.
        for (File logo : logos) assertTrue(logo.createNewFile());
        ChannelFavorites favorites = ChannelFavorites.getInstance(context);
        // Channel 1 stays a favourite after clearing while 999 is dropped, as the asserts after
        // the first tap show.
        favorites.setPosition(1, 0);
        favorites.setPosition(999, 1);
        // saveRecentQuery writes off the calling thread, so the provider's suggestions URI is
        // polled until its one row is there.
        new SearchRecentSuggestions(context, MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE).saveRecentQuery("Torino", null);
        Uri suggestions = Uri.parse("content://" + MySuggestionProvider.AUTHORITY + "/suggestions");
        assertTrue(TestSupport.idleUntil(() -> count(suggestions) == 1));
        // Stores the IAB TCF keys the consent SDK reads, so it reports OBTAINED before the reset;
        // commit writes synchronously so the next read sees them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", "11111111111").commit();
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(context);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.getConsentStatus());
        // Light-theme colour, compared later with the colour after switching to night mode.
        int lightPrimary = colorPrimary(main.get());

        ActivityController<SettingsActivity> controller = openSettings();
        SettingsActivity settings = controller.get();
        // The tall-screen qualifier of this class keeps every row laid out, so findByText and tap
        // can reach rows at the bottom.
        assertNotNull(TestSupport.findByText(settings.getWindow().getDecorView(), "Nascondi i canali Sky"));
        // The shown defaults are stored: the links' default (the internal browser) is kept.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_use_internal_browser", false));

        // One tap clears the probe entry, deletes both logo files and drops favourite 999 while
        // keeping 1.
        tap(settings, "Svuota la cache");
        assertEquals(settings.getString(R.string.cache_clear), ShadowToast.getTextOfLatestToast());
        assertNull(cache.get("probe"));
        for (File logo : logos) assertFalse(logo.exists());
        assertTrue(favorites.isFavorite(1));
        assertFalse(favorites.isFavorite(999));

        tap(settings, "Cancella la cronologia delle ricerche");
        assertEquals(settings.getString(R.string.search_history_clear), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(suggestions));

        // Resetting consent drops the stored keys, so the SDK falls back from OBTAINED to
        // REQUIRED.
        tap(settings, "Consenso alla pubblicità personalizzata");
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, consent.getConsentStatus());

        tap(settings, "Tema scuro");
        assertEquals(settings.getString(R.string.night_mode_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_night_mode", false));
        // Returning runs MainActivity's restart, where its theme is read again; activities built
        // afterwards must resolve the same dark colorPrimary.
        back(controller);
        int darkPrimary = colorPrimary(main.get());
        assertNotEquals(lightPrimary, darkPrimary);
        assertEquals(darkPrimary, colorPrimary(Robolectric.buildActivity(InfoActivity.class).setup().get()));
        assertEquals(darkPrimary, colorPrimary(Robolectric.buildActivity(SettingsActivity.class).setup().get()));
    }

    /**
     * Hide-Sky clears the request cache and reaches the list requests as &sky=no, so the Sky group
     * lists nothing; the image choice decides whether the programme images are fetched (no Wi-Fi
     * here, so the default "wifi" fetches none, "sempre" does).
     */
    @Test
    public void hideSkyAndTheImageChoiceReachTheListRequests() {
        // Thread-safe list, since the listener may be called while the test thread streams over
        // it.
        List<String> urls = new CopyOnWriteArrayList<>();
        // Records the URL of every request the app queues from here on, to see which query
        // parameters reach the server.
        RequestManager.getInstance(context).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) urls.add(request.getUrl());
        });

        // Before any change the sky group loads with neither the sky=no parameter nor image
        // requests, as the default choice fetches no images here.
        pick("Prima serata");
        assertTrue(TestSupport.idleUntil(() -> listed() > 0));
        pick("sky");
        assertTrue(TestSupport.idleUntil(() -> listed() > 0 && urls.stream().anyMatch(u -> u.contains("tab=sky"))));
        assertTrue(urls.stream().noneMatch(u -> u.contains("&sky=no") || u.contains("/immagini/")));

        // A fresh probe entry, to show that toggling hide-Sky clears the request cache.
        Cache cache = probedCache();
        ActivityController<SettingsActivity> controller = openSettings();
        tap(controller.get(), "Nascondi i canali Sky");
        assertNull(cache.get("probe"));
        tap(controller.get(), "Immagini dei programmi");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sempre", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_download_immagini", null));
        back(controller);

        // Only requests made after the settings change are kept.
        urls.clear();
        pick("Prima serata");
        // With Sky hidden the sky group lists nothing, so the test waits for the message view
        // instead of a filled list.
        assertTrue(TestSupport.idleUntil(() -> main.get().findViewById(R.id.messageText).getVisibility() == View.VISIBLE));
        assertTrue(urls.stream().anyMatch(u -> u.contains("tab=sky") && u.contains("&sky=no")));
        // The image choice now fetches programme images, seen as a request under /immagini/.
        pick("principali");
        assertTrue(TestSupport.idleUntil(() -> listed() > 0 && urls.stream().anyMatch(u -> u.contains("/immagini/"))));
    }

    /** The programmes listed by the shown day page, 0 until its list arrives. */
    private int listed() {
        RecyclerView list = main.get().findViewById(R.id.programsRecyclerView);
        // Before the day page is built the list or its adapter may be missing; both count as 0.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
