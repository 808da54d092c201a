/*
 * Robolectric tests for the "In onda / A seguire" screen, run from a fresh app each time. Each
 * test opens the screen from the drawer and checks both tabs against what the test server answers
 * for the same group and moment. They also check that the tabs share scrolling, that group
 * switches replace the pages, that a card tap opens the detail, and the error and empty path. The
 * helper at builds the server query. assertTabs waits for both tabs to fill and accepts a match
 * with a query made now or one made just before the drawer pick, because the app's own query time
 * falls between the two.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class InOndaFragmentTest {

    /**
     * Both tabs use this same list id, so ListScreens tells them apart by page position, not by
     * id.
     */
    private static final int LIST = R.id.paged_recycler_view;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** What the server has on air / up next for the group at that moment (the guide speaks Rome time). */
    private static String at(String path, String group, ZonedDateTime time) {
        // Converting to Europe/Rome keeps the date and HH:mm in the guide's zone whatever zone the
        // JVM runs in; e.g. 23:30 UTC in winter becomes 00:30 of the next day.
        ZonedDateTime rome = time.withZoneSameInstant(ZoneId.of("Europe/Rome"));
        // Uri.encode turns the space in a name like "sky primafila" into %20, so the group stays
        // one query value.
        return path + "?data=" + rome.toLocalDate() + "&ora=" + rome.format(DateTimeFormatter.ofPattern("HH:mm")) + "&tab=" + Uri.encode(group);
    }

    /** Both tabs hold the server's lists for the group, asked at a moment between {@code before} and now. */
    private static void assertTabs(MainActivity activity, String group, ZonedDateTime before) throws Exception {
        // The lists load asynchronously, so both tabs must show cards before any comparison;
        // otherwise two empty lists would be compared.
        assertTrue(TestSupport.idleUntil(() -> !ListScreens.titles(activity, 0, LIST).isEmpty()
                && !ListScreens.titles(activity, 1, LIST).isEmpty()));
        // Read after the lists appeared, so now and before bracket the moment the app sent its
        // request; if the minute changes in between, one of the two queries still matches.
        ZonedDateTime now = ZonedDateTime.now();
        for (int tab = 0; tab < 2; tab++) {
            String path = tab == 0 ? "inonda" : "aseguire";
            // On failure the message shows the tab's path and the titles it actually showed.
            assertTrue(path + " " + ListScreens.titles(activity, tab, LIST),
                    ListScreens.shows(activity, tab, LIST, ListScreens.served(at(path, group, now)))
                    || ListScreens.shows(activity, tab, LIST, ListScreens.served(at(path, group, before))));
        }
    }

    /**
     * The drawer item shows on air now and up next for the group; the tabs share the scroll; a group
     * switch, also to a group whose name has a space, takes the old pages away; a tap.
     */
    @Test
    public void showsOnAirAndUpNextOfTheSelectedGroup() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZonedDateTime before = ZonedDateTime.now();
        ListScreens.open(activity, "In onda / A seguire");
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("In onda", pager.getAdapter().getPageTitle(0));
        assertEquals("A seguire", pager.getAdapter().getPageTitle(1));
        assertTabs(activity, "principali", before);

        RecyclerView onAir = ListScreens.page(activity, 0).findViewById(LIST);
        // Scrolls the first tab far down; the second tab is then expected to open at the same
        // first visible position.
        onAir.scrollBy(0, 10_000);
        pager.setCurrentItem(1);
        TestSupport.settle(pager);
        RecyclerView upNext = ListScreens.page(activity, 1).findViewById(LIST);
        int first = ((LinearLayoutManager) onAir.getLayoutManager()).findFirstVisibleItemPosition();
        // Proves the scroll moved at all, so the equality below is not just two lists resting at
        // the top.
        assertTrue(first > 0);
        assertEquals(first, ((LinearLayoutManager) upNext.getLayoutManager()).findFirstVisibleItemPosition());

        before = ZonedDateTime.now();
        ListScreens.open(activity, "tematici");
        assertEquals("tematici", activity.getSupportActionBar().getSubtitle());
        assertTabs(activity, "tematici", before);
        // No ProgramRecyclerFragment of the previous group may remain in the fragment manager
        // after the switch.
        assertTrue(activity.getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ProgramRecyclerFragment));

        ((RecyclerView) ListScreens.page(activity, 0).findViewById(LIST)).getChildAt(1).performClick();
        // The tap went to the second laid-out card, so the detail intent is expected to carry
        // position 1.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgrammaDettaglioActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));

        before = ZonedDateTime.now();
        // A group whose name has a space exercises the Uri.encode path in at.
        ListScreens.open(activity, "sky primafila");
        assertTabs(activity, "sky primafila", before);
    }

    /** A failed load shows the error and the refresh button, refresh reloads; an empty list says so. */
    @Test
    public void failedOrEmptyListShowsMessageAndRefresh() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the shared failure, retry and empty script; this screen's empty text is
        // lista_vuota.
        ListScreens.failThenRetryThenEmpty(activity, "In onda / A seguire", LIST, R.id.empty, R.id.refresh,
                activity.getString(R.string.lista_vuota));
    }
}
