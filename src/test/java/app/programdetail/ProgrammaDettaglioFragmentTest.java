/*
 * Robolectric tests that drive the real MainActivity against the programme-guide server to reach
 * programme detail pages. They tap the share, reminder, episodes, calendar and Wikipedia buttons
 * and check the resulting intents, alarm, permission request and toasts. A page is reached either
 * from the drawer's channel list or through the episodes list built by openEpisode. Both routes
 * end in openPager, which turns the last started intent into a real ProgrammaDettaglioActivity2,
 * and currentPage, which finds the fragment being shown.
 */
package app.programdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalleren.guidatv.BrowserActivity;
import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.PuntateActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.biz.AlarmReceiver;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's simulated Android records started activities, alarms, permission requests and
 * toasts instead of acting on them, and the assertions read those records back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammaDettaglioFragmentTest {

    /**
     * Title of the cartoon being tested: it is searched for in the drawer list and expected at the
     * start of the share text, on the first episode row and on the page of series 201.
     */
    private static final String PIP = "Le Avventure di Pip e Pop";

    /**
     * Rebuilt for every test by setUp; openEpisode uses it as the context of the episodes intent,
     * and tests write preferences through it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for ChannelRepository to hold channels, so every test starts with the channel list
        // already answered.
        TestSupport.idleUntil(() -> ChannelRepository.getInstance(main).getChannels() != null);
    }

    /**
     * Cartoni animati -> a cartoon's page: share sends its title, channel, day and time; the
     * reminder asks for notifications, sets the alarm 5 minutes ahead and says so; the episodes
     * button lists every airing of the series the server has for the week.
     */
    @Test
    public void shareReminderAndEpisodesGoThroughTheApp() throws Exception {
        TestSupport.pickDrawerItem(main, "Cartoni animati");
        TestSupport.settle(main.findViewById(R.id.drawer_layout));
        View[] hit = new View[1];
        // The one-element array lets the lambda hand out the view it found, because a lambda can
        // only capture effectively final locals; this also saves a second search after the wait.
        TestSupport.idleUntil(() -> (hit[0] = TestSupport.findByText(main.getWindow().getDecorView(), PIP)) != null);
        View row = hit[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The start time is read before the click because the share text must contain it after
        // "alle".
        String start = ((TextView) row.findViewById(R.id.startTime)).getText().toString();
        row.performClick();
        // Under Robolectric the row click only records the intent; openPager builds the detail
        // activity from it.
        ProgrammaDettaglioActivity2 pager = openPager(main);
        Fragment page = currentPage(pager);
        // The parcelled ProgrammaTV supplies the expected times for the alarm check below.
        ProgrammaTV programma = page.requireArguments().getParcelable("programmaTV");
        // The day label's text is reused verbatim as the expected day in the share text.
        String day = ((TextView) page.requireView().findViewById(R.id.expandedTagsTextView)).getText().toString();

        // view5 acts as the share button.
        tap(page.requireView().findViewById(R.id.view5));
        // Sharing is wrapped in a chooser, so the actual ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the first line is pinned: "<title> su Canale Due, <day> alle <start>" followed by a
        // newline; whatever comes after it is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith(PIP + " su Canale Due, " + day + " alle " + start + "\n"));

        // Set before the tap, so the app sees exact alarms as allowed when it schedules the
        // reminder.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // txtInputLayout acts as the reminder button.
        tap(page.requireView().findViewById(R.id.txtInputLayout));
        assertEquals("Promemoria impostato", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(pager.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // Parses the programme's date and time the same way for the check below. For example, a
        // programme at 20:30 must give an alarm at 20:25, which is begin minus 300000 ms.
        long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .parse(programma.getData() + " " + programma.getOra()).getTime();
        assertEquals(begin - 5 * 60_000, alarm.getTriggerAtMs());
        // The alarm's PendingIntent must target AlarmReceiver, which is what fires the reminder.
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Drops anything the earlier taps left queued, so the next started activity read is the
        // one from the episodes button.
        shadowOf(pager).clearNextStartedActivities();
        tap(page.requireView().findViewById(R.id.txtTotalDistance));
        Intent episodes = shadowOf(pager).getNextStartedActivity();
        // 201 is the series id of the Pip programme, carried as the "idPuntate" extra.
        assertEquals(201, episodes.getIntExtra("idPuntate", 0));
        RecyclerView list = episodeList(episodes);
        // 7 days: once a day on Canale Due, three times on Cartoonia
        assertEquals(28, list.getAdapter().getItemCount());
        assertEquals(PIP, ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /**
     * The header shows the server's image only when images may be downloaded ("wifi" by default,
     * and Robolectric has no Wi-Fi; "sempre" always); a programme without an image collapses it.
     */
    @Test
    public void headerShowsImageOrCollapses() {
        // Series 102 under the default "wifi" setting: without Wi-Fi in Robolectric no image is
        // fetched, so the app bar is GONE.
        View corsia = openEpisode(102).requireView();
        assertEquals(View.GONE, corsia.findViewById(R.id.appBar).getVisibility());

        // commit() writes synchronously, so the next page already reads "sempre".
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("pref_download_immagini", "sempre").commit();
        View withImage = openEpisode(102).requireView();
        ImageView header = withImage.findViewById(R.id.textTrans);
        // The image arrives asynchronously, so the test waits for a drawable; assertTrue fails if
        // idleUntil gives up first.
        assertTrue(TestSupport.idleUntil(() -> header.getDrawable() != null));
        assertEquals(View.VISIBLE, withImage.findViewById(R.id.appBar).getVisibility());

        // Even with "sempre", series 201 has no image, so its header collapses while the title
        // still shows in the visual label.
        View pip = openEpisode(201).requireView();
        assertEquals(View.GONE, pip.findViewById(R.id.appBar).getVisibility());
        assertEquals(PIP, ((TextView) pip.findViewById(R.id.visual)).getText().toString());
    }

    /** Calendar gets the programme's times; Wikipedia opens in the internal browser unless turned off. */
    @Test
    public void calendarAndWikipediaButtons() throws Exception {
        Fragment page = openEpisode(102);
        ProgrammaTV programma = page.requireArguments().getParcelable("programmaTV");
        Activity pager = page.requireActivity();

        // btnUpload acts as the calendar button; its ACTION_INSERT intent must carry begin and end
        // times parsed from getData/getOra and getDataFine/getOraFine.
        tap(page.requireView().findViewById(R.id.btnUpload));
        Intent calendar = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(f.parse(programma.getData() + " " + programma.getOra()).getTime(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(f.parse(programma.getDataFine() + " " + programma.getOraFine()).getTime(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // Expected Wikipedia search URL for series 102, with the search term written as
        // "corsia+sette".
        String url = "https://it.m.wikipedia.org/w/index.php?fulltext=Search&search=corsia+sette";
        tap(page.requireView().findViewById(R.id.zigzag));
        Intent internal = shadowOf(pager).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), internal.getComponent().getClassName());
        // Building BrowserActivity from the intent and reading its WebView's last loaded URL
        // checks that the URL actually reaches the page, not just the intent.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, internal).setup().get();
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.activity_main_webview)).getLastLoadedUrl());

        // With the internal browser switched off, the same tap must produce ACTION_VIEW with the
        // same URL as its data.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("pref_key_use_internal_browser", false).commit();
        tap(page.requireView().findViewById(R.id.zigzag));
        Intent external = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(url, external.getDataString());
    }

    /** The episodes list of a series, as the episodes button opens it; its first row opens the pager. */
    private Fragment openEpisode(int idPuntate) {
        // Builds PuntateActivity directly with the same "idPuntate" extra the episodes button
        // sets.
        RecyclerView list = episodeList(new Intent(main, PuntateActivity.class).putExtra("idPuntate", idPuntate));
        list.getChildAt(0).performClick();
        // The list's context is the PuntateActivity whose recorded intent openPager reads after
        // the row click.
        return currentPage(openPager((Activity) list.getContext()));
    }

    private static RecyclerView episodeList(Intent intent) {
        PuntateActivity puntate = Robolectric.buildActivity(PuntateActivity.class, intent).setup().get();
        RecyclerView list = puntate.findViewById(R.id.puntateRecyclerView);
        // Waits for at least one row, because the rows arrive after the server answers.
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() > 0));
        return list;
    }

    private static ProgrammaDettaglioActivity2 openPager(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started anything other than the detail pager.
        assertEquals(ProgrammaDettaglioActivity2.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProgrammaDettaglioActivity2.class, intent).setup().get();
    }

    private static Fragment currentPage(ProgrammaDettaglioActivity2 pager) {
        ViewPager2 pages = pager.findViewById(R.id.viewpager);
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id; looking it up by
        // getCurrentItem relies on item ids being equal to positions.
        Fragment page = pager.getSupportFragmentManager().findFragmentByTag("f" + pages.getCurrentItem());
        assertNotNull(page);
        return page;
    }

    /** The page's buttons act on touch: a press, then a release. */
    private static void tap(View button) {
        // Both events carry time 0 and position (0,0). A DOWN followed by an UP is the complete
        // gesture a touch listener reacts to, where performClick would bypass it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
