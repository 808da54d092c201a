/*
 * Helpers for the pager-screen tests that drive the drawer, locate the visible ViewPager's pages
 * and compare their lists with the test server's decoded answers. page orders the pager's children
 * by on-screen position. titles reads only the cards laid out on a page, and shows checks those
 * against served, which fetches and decodes the server's answer the same way the app does.
 * failThenRetryThenEmpty chains these into one scripted path. That path changes AppConfig.baseUrl
 * and a shared preference, so it expects a fresh app, and it leaves the base URL pointing at the
 * test server.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.biz.PayloadCodec;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import config.AppConfig;

/** Shared by the list screens' tests: the drawer, the shown pager's pages and the server's answers. */
final class ListScreens {

    private ListScreens() {
    }

    /** Picks the drawer item with this title (a screen or a channel group) once the groups are listed. */
    static void open(Activity activity, String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The assertion fails the test if the item never appears, instead of picking from an
        // incomplete menu.
        assertTrue(TestSupport.idleUntil(() -> menu.findItem(1000) != null));
        TestSupport.pickDrawerItem(activity, title);
        // Settling the drawer lets its close and the content change finish before callers look up
        // views.
        TestSupport.settle(activity.findViewById(R.id.drawer_layout));
    }

    /** Page {@code position} of the shown pager (pages sit left to right). */
    static View page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Besides the pages, the pager's children can include a PagerTabStrip decor view,
            // which is skipped; the pages are then sorted by left edge rather than trusting child
            // order.
            if (!(pager.getChildAt(i) instanceof PagerTabStrip)) pages.add(pager.getChildAt(i));
        }
        pages.sort(Comparator.comparingInt(View::getLeft));
        // Returns null when that page is not attached yet, e.g. position 1 before the pager
        // creates it; titles and shows treat null as an empty list.
        return pages.size() > position ? pages.get(position) : null;
    }

    /** The titles of the cards laid out in a page's list (those that fit on the screen). */
    static List<String> titles(Activity activity, int position, int listId) {
        List<String> titles = new ArrayList<>();
        View page = page(activity, position);
        RecyclerView list = page == null ? null : page.findViewById(listId);
        // Only attached children are read, so the list holds the cards on screen, not the
        // adapter's whole content.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Whether a page's list holds exactly the served programmes, in order. */
    static boolean shows(Activity activity, int position, int listId, List<String> served) {
        View page = page(activity, position);
        RecyclerView list = page == null ? null : page.findViewById(listId);
        List<String> titles = titles(activity, position, listId);
        // The adapter count must equal the served size, but titles are compared as a prefix,
        // because only visible cards are read; e.g. 20 served with 6 on screen needs a count of 20
        // and the 6 titles equal to served items 0 to 5. An empty page never passes.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == served.size()
                && !titles.isEmpty() && titles.equals(served.subList(0, titles.size()));
    }

    /**
     * A pager screen's error path: with the server down the first page shows the connection error
     * in {@code messageId} and the button {@code retryId}; the button reloads the list; with sky
     * hidden the sky group's page shows {@code emptyText} and the button.
     */
    static void failThenRetryThenEmpty(Activity activity, String screen, int listId, int messageId, int retryId,
            String emptyText) throws Exception {
        // Selects the principali group before the screen is opened.
        open(activity, "principali");
        // The base URL is changed before the screen opens, so its first load goes to a local port
        // where the connection fails.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        open(activity, screen);
        TextView message = page(activity, 0).findViewById(messageId);
        View retry = page(activity, 0).findViewById(retryId);
        // The page's views are looked up once; the checks after the retry read these same objects.
        assertTrue(TestSupport.idleUntil(() -> message.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.connection_error), message.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Restored before the click so the reload reaches the test server.
        AppConfig.baseUrl = TestSupport.server().baseUrl();
        retry.performClick();
        assertTrue(TestSupport.idleUntil(() -> !titles(activity, 0, listId).isEmpty()));
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());

        // commit writes synchronously, so the preference is in place before the sky group is
        // opened.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_key_hide_sky", true).commit();
        open(activity, "sky");
        TextView empty = page(activity, 0).findViewById(messageId);
        assertTrue(TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(emptyText, empty.getText().toString());
        // The refresh button stays visible on the empty path as well.
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(retryId).getVisibility());
    }

    /** The programme names the guide server answers to {@code pathAndQuery}, decoded as the app does. */
    static List<String> served(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(TestSupport.server().baseUrl() + pathAndQuery).openStream()) {
            // The body is decoded with PayloadCodec.decryptPayload into a JSON array; the names
            // keep the server's order, which shows relies on.
            JSONArray programmes = new JSONArray(PayloadCodec.decryptPayload(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            List<String> names = new ArrayList<>();
            for (int i = 0; i < programmes.length(); i++) names.add(programmes.getJSONObject(i).getString("nome"));
            return names;
        }
    }
}
