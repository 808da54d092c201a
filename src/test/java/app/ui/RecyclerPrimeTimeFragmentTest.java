/*
 * Robolectric tests for the Prima serata and Seconda serata screens. Each shows a DayPagerAdapter
 * with AppConfig.numDays pages, one per day. Each page's list is compared with the server's answer
 * for the date that page's fragment was given, from the "programmi" path for the first screen and
 * "categorie" for the second. Page titles, a tap on a card, a group with a space and the shared
 * failure, retry and empty script are also checked.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RecyclerPrimeTimeFragmentTest {

    private static final int LIST = R.id.programsRecyclerView;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** The day the pager's page {@code position} loads, as the app sends it. */
    private static String day(MainActivity activity, int position) {
        DayPagerAdapter days = (DayPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        // Reads the "data" argument of the page's fragment, so the expected queries use the exact
        // date the app requests rather than the test's own clock.
        return days.getItem(position).getArguments().getString("data");
    }

    /**
     * Both drawer items: one tab per day with that day's evening from the server, also for a group
     * whose name has a space; a tap opens the detail.
     */
    @Test
    public void eveningListingsPerDayFromTheServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalDate before = LocalDate.now();
        ListScreens.open(activity, "Prima serata");
        ViewPager pager = activity.findViewById(R.id.pager);
        LocalDate today = LocalDate.parse(day(activity, 0));
        List<String> prime = ListScreens.served("programmi?data=" + today + "&tab=principali");
        List<String> next = ListScreens.served("programmi?data=" + today.plusDays(1) + "&tab=principali");
        // Waits for today's and tomorrow's pages to show their own day's evening.
        assertTrue(TestSupport.idleUntil(() -> ListScreens.shows(activity, 0, LIST, prime)
                && ListScreens.shows(activity, 1, LIST, next)));

        assertEquals(AppConfig.numDays, pager.getAdapter().getCount());
        // Midnight may pass while the screen opens, so either date is accepted.
        assertTrue(today.equals(before) || today.equals(LocalDate.now()));
        assertEquals("Oggi", pager.getAdapter().getPageTitle(0));
        assertEquals("Domani", pager.getAdapter().getPageTitle(1));
        String[] weekdays = activity.getResources().getStringArray(R.array.weekdays);
        for (int i = 2; i < AppConfig.numDays; i++) {
            LocalDate date = today.plusDays(i);
            assertEquals(date.toString(), day(activity, i));
            // getDayOfWeek runs from 1 (Monday) to 7 (Sunday), and % 7 maps Sunday to 0, so the
            // weekdays array is expected to start with Sunday; e.g. Wednesday gives index 3.
            assertEquals(weekdays[date.getDayOfWeek().getValue() % 7] + " " + date.format(DateTimeFormatter.ofPattern("dd/MM")),
                    pager.getAdapter().getPageTitle(i));
        }

        ListScreens.open(activity, "Seconda serata");
        List<String> second = ListScreens.served("categorie?data=" + day(activity, 0) + "&tab=principali");
        // The second screen's answer must differ from the first, so the check below really tells
        // the two screens apart.
        assertNotEquals(prime, second);
        assertTrue(TestSupport.idleUntil(() -> ListScreens.shows(activity, 0, LIST, second)));

        ((RecyclerView) ListScreens.page(activity, 0).findViewById(LIST)).getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgrammaDettaglioActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        // The detail also receives the page's title as dataTitolo.
        assertEquals("Oggi", detail.getStringExtra("dataTitolo"));

        ListScreens.open(activity, "sky primafila");
        // The group's space is encoded with Uri.encode, as in the app's request.
        List<String> primafila = ListScreens.served("categorie?data=" + day(activity, 0) + "&tab=" + Uri.encode("sky primafila"));
        assertTrue(TestSupport.idleUntil(() -> ListScreens.shows(activity, 0, LIST, primafila)));
    }

    /** A failed day load shows the error and the retry button, retry reloads; an empty day says so. */
    @Test
    public void failedOrEmptyDayShowsMessageAndRetry() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This screen uses its own message and retry ids, and its empty text is no_program_found.
        ListScreens.failThenRetryThenEmpty(activity, "Prima serata", LIST, R.id.messageText, R.id.retryButton,
                activity.getString(R.string.no_program_found));
    }
}
