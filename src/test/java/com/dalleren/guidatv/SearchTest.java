/*
 * Checks the search flow from the toolbar's search view to the results fragment and the
 * recent-query suggestions. setUp keeps the ActivityController, waits for the channel groups, and
 * reads the SearchableInfo from the manifest. search() submits a query, captures the ACTION_SEARCH
 * intent, and delivers it to the running activity with newIntent. It then waits for the fragment
 * built for that query to show either a list or the no-programmes text. The suggestion check
 * depends on the earlier search having been recorded.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalleren.guidatv.biz.ProgramListBiz;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The controller is kept so that captured intents can be delivered with newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SearchableInfo searchable;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The test waits until menu item 1000 exists, so the channel groups are loaded before
        // anything is searched.
        TestSupport.idleUntil(() -> drawer.findItem(1000) != null);
        // Robolectric's SearchManager answers no searchable info, so the test reads it from the
        // manifest's meta-data as the system does.
        searchable = SearchableInfo.getActivityMetaData(activity, activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA), 0);
    }

    /** Submits a query in the options menu's search view and delivers the search it sends. */
    private View search(String query) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.menu_ricerca);
        // The action view is expanded first so the SearchView is in place before it is read.
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        // Without searchable info, submitting would not send a search intent.
        searchView.setSearchableInfo(searchable);
        searchView.setQuery(query, true);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, sent.getAction());
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        // Robolectric records the started activity without launching it, so the captured intent is
        // handed back to the same activity.
        controller.newIntent(sent);
        View[] shown = new View[1];
        TestSupport.idleUntil(() -> {
            // The results live in a framework android.app.Fragment, so the activity's framework
            // FragmentManager is used, not the support one.
            android.app.Fragment f = activity.getFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
            shown[0] = f == null ? null : f.getView();
            // The fragment's parTipologia argument must equal the query, which excludes a fragment
            // left over from an earlier screen or search.
            return shown[0] != null && query.equals(f.getArguments().getString("parTipologia"))
                    && (((RecyclerView) shown[0].findViewById(R.id.listViewProgrammi)).getAdapter() != null
                    || shown[0].findViewById(R.id.noProgramsTextView).getVisibility() == View.VISIBLE);
        });
        assertEquals(query, activity.getSupportActionBar().getTitle());
        // Submitting must collapse the search view.
        assertFalse(item.isActionViewExpanded());
        return shown[0];
    }

    /**
     * A title word lists the matching programmes of the group and is then suggested; a query
     * nothing matches shows the "no programme" text.
     */
    @Test
    public void searchListsMatchingProgrammesAndSuggestsTheQuery() {
        View view = search("Torino");
        RecyclerView list = view.findViewById(R.id.listViewProgrammi);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // After the search, the "principali" group must be non-empty and every programme in it
        // must contain the query in its name.
        assertTrue(ProgramListBiz.filterByGroup("principali").size() > 0);
        for (ProgrammaTV p : ProgramListBiz.filterByGroup("principali")) {
            assertTrue(p.getNome(), p.getNome().contains("Torino"));
        }

        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        String[] suggested = new String[1];
        assertTrue(TestSupport.idleUntil(() -> {
            // The cursor is closed on every poll through try-with-resources. The poll repeats
            // until the saved query is returned for the "Tor" prefix.
            try (Cursor c = searchManager.getSuggestions(searchable, "Tor")) {
                if (!c.moveToFirst()) return false;
                suggested[0] = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY));
                return true;
            }
        }));
        assertEquals("Torino", suggested[0]);

        view = search("Nessuntitolo");
        assertEquals(activity.getString(R.string.programmi_tipologia_nonprogrammato),
                ((TextView) view.findViewById(R.id.noProgramsTextView)).getText().toString());
        // When nothing matches, no adapter is set, so the list stays empty and the no-programmes
        // text shows.
        assertEquals(null, ((RecyclerView) view.findViewById(R.id.listViewProgrammi)).getAdapter());
    }
}
