/*
 * Robolectric test of the Timeline screen. It waits until TimelineLoader has rows for the group,
 * then taps the EPG view at density-scaled points. A tap on a programme block must open the detail
 * of one of the first row's programmes, found through ProgrammeGuideLoader's cache. A tap on the
 * channel name must open that channel's schedule. A group whose name has a space is then loaded as
 * well.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.dalleren.guidatv.CanalePalinsestoActivity;
import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.biz.ProgrammeGuideLoader;
import com.dalleren.guidatv.biz.TimelineLoader;
import com.dalleren.guidatv.entities.ListaProgrammiTVTimeline;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.entities.ProgrammaTVTimeline;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class TimelineFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /**
     * Timeline: a tap on the first row's block opens its detail; a tap on its name, its schedule; a
     * group whose name has a space shows its channel.
     */
    @Test
    public void programmeTapOpensDetailAndChannelTapOpensSchedule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        TestSupport.idleUntil(() -> menu.findItem(1000) != null);
        TestSupport.pickDrawerItem(activity, "Timeline");
        // getTimelines gives null until the group's rows are loaded, so the wait ends once data
        // exists.
        assertTrue(TestSupport.idleUntil(() -> TimelineLoader.getTimelines("principali") != null));
        ListaProgrammiTVTimeline row = TimelineLoader.getTimelines("principali");
        int channelId = row.get(0).getChannelId();

        View epg = activity.findViewById(R.id.epg);
        // Coordinates are given in dp and scaled by density so they land on the same spot at any
        // density; e.g. 64 dp at density 2 is 128 px.
        float dp = epg.getResources().getDisplayMetrics().density;
        tap(epg, epg.getWidth() / 2f, 64 * dp);   // inside the first row, right of the names
        assertTrue(TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgrammaDettaglioActivity2.class.getName(), detail.getComponent().getClassName());
        // The position extra indexes ProgrammeGuideLoader's cached programmes, so the detail's
        // programme is looked up there.
        ProgrammaTV shown = ProgrammeGuideLoader.getCachedProgrammes().get(detail.getIntExtra("position", -1));
        assertEquals(channelId, shown.getIdCanale());
        boolean isBlock = false;
        // The programme must match one of the first row's blocks by key; |= keeps the flag once
        // any block matches.
        for (ProgrammaTVTimeline block : row) isBlock |= block.getTimelineKey().equals(shown.getKeyProgramma());
        assertTrue(isBlock);

        // 10 dp from the left edge of the same row falls in the channel-name column.
        tap(epg, 10 * dp, 64 * dp);
        Intent schedule = shadowOf(activity).getNextStartedActivity();
        assertNotNull(schedule);
        assertEquals(CanalePalinsestoActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(channelId, schedule.getIntExtra("idCanale", -1));

        TestSupport.pickDrawerItem(activity, "sky primafila");
        assertTrue(TestSupport.idleUntil(() -> TimelineLoader.getTimelines("sky primafila") != null));
        assertEquals(8, TimelineLoader.getTimelines("sky primafila").get(0).getChannelId());
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point with event times 50 ms apart, with no looper advance in
        // between, form a plain tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
