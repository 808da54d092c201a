/*
 * Checks the per-channel schedule screen, CanalePalinsestoActivity. openSchedule first starts
 * MainActivity and waits for the channel repository, then points AppConfig.baseUrl at the address
 * under test. It opens channel 1 and returns the ViewPager page at the left edge, which is today.
 * One test checks the list contents, the highlighted on-air row and the detail intent. The other
 * starts with an unreachable address and then reloads against the working server; both depend on
 * baseUrl being read when the load runs.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import config.AppConfig;
import stubs.server.GuideServer;

@RunWith(RobolectricTestRunner.class)
public class CanalePalinsestoActivityTest {

    private GuideServer server;
    private CanalePalinsestoActivity schedule;
    /** The time just before the schedule opens. */
    private Date opened;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshApp();
    }

    /** A channel's schedule: today's programmes from the server, the one on air highlighted and in view; a tap opens it. */
    @Test
    public void showsTodaysScheduleAndOpensProgramme() {
        ViewGroup page = openSchedule(server.baseUrl());
        ListView list = page.findViewById(R.id.list);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0));

        // Today's list must start at midnight, so the first item's date and time join to "<today>
        // 00:00".
        String today = new SimpleDateFormat("yyyy-MM-dd").format(opened);
        ProgrammaTV first = (ProgrammaTV) list.getAdapter().getItem(0);
        assertEquals(today + " 00:00", first.getData() + " " + first.getOra());
        // Every item must belong to channel 1, the idCanale that openSchedule passes.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals(1, ((ProgrammaTV) list.getAdapter().getItem(i)).getIdCanale());
        }
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int onAir = -1;
        // Scans the visible rows from last to first, so onAir ends at the lowest visible index
        // that is on air. Zero-padded "yyyy-MM-dd HH:mm" strings sort like times, so compareTo
        // acts as a time comparison. For example, a 10:00–10:30 programme counts as on air at
        // 10:15. The start is compared with the current minute and the end with the opening
        // minute, so a programme that ends while the test is running still counts.
        for (int i = list.getLastVisiblePosition(); i >= list.getFirstVisiblePosition(); i--) {
            ProgrammaTV p = (ProgrammaTV) list.getAdapter().getItem(i);
            if (minute.format(new Date()).compareTo(p.getData() + " " + p.getOra()) >= 0
                    && minute.format(opened).compareTo(p.getDataFine() + " " + p.getOraFine()) <= 0) onAir = i;
        }
        assertTrue(onAir >= 0);
        // ListView children cover only the visible rows, so the child index is the position minus
        // the first visible position.
        View row = list.getChildAt(onAir - list.getFirstVisiblePosition());
        assertEquals(Color.parseColor("#33b5e5"), ((ColorDrawable) row.findViewById(R.id.listitem_container).getBackground()).getColor());

        // The click needs the adapter's position and id so the activity's item listener gets what
        // a real tap would give it.
        list.performItemClick(row, onAir, list.getAdapter().getItemId(onAir));
        Intent detail = shadowOf(schedule).getNextStartedActivity();
        assertEquals(ProgrammaDettaglioActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(onAir, detail.getIntExtra("position", -1));
    }

    /** The server down: the message and reload button show; once it is back, reload fills the list. */
    @Test
    public void reloadButtonWorksOnceServerIsBack() {
        // Nothing listens on port 1 of the loopback address, so the schedule load fails while the
        // channels have already loaded from the real server.
        ViewGroup page = openSchedule("http://127.0.0.1:1/");
        View reload = page.findViewById(R.id.reload);
        ListView list = page.findViewById(R.id.list);
        assertTrue(TestSupport.idleUntil(() -> reload.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, page.findViewById(R.id.serviceMessage).getVisibility());
        assertNull(list.getAdapter());

        // The reload button reads AppConfig.baseUrl when it is clicked, so pointing it back at the
        // server first makes the reload succeed.
        AppConfig.baseUrl = server.baseUrl();
        reload.performClick();
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null));
        assertTrue(list.getAdapter().getCount() > 0);
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.serviceMessage).getVisibility());
        // After a successful reload, the button must be enabled again, not left disabled by the
        // click.
        assertTrue(reload.isEnabled());
    }

    /** Starts the app, waits for its channels, then opens channel 1 as its callers do; returns today's page. */
    private ViewGroup openSchedule(String baseUrl) {
        // MainActivity has to fill ChannelRepository first. baseUrl is changed only afterwards, so
        // a bad address affects only the schedule request.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> ChannelRepository.getInstance(main).getChannels() != null));
        AppConfig.baseUrl = baseUrl;

        Intent intent = new Intent(main, CanalePalinsestoActivity.class).putExtra("idCanale", 1);
        // opened is taken just before the activity is built, so it is never later than the moment
        // the schedule picks its on-air row.
        opened = new Date();
        schedule = Robolectric.buildActivity(CanalePalinsestoActivity.class, intent).setup().get();
        assertFalse(schedule.isFinishing());
        ViewPager pager = schedule.findViewById(R.id.viewPager);
        // There must be one pager page per day in AppConfig.numDays.
        assertEquals(AppConfig.numDays, pager.getAdapter().getCount());
        // A one-element array lets the lambda hand the found page back out.
        ViewGroup[] today = new ViewGroup[1];
        assertTrue(TestSupport.idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // The PagerTabStrip is a child of the pager too, so it is skipped. Today's page is
                // the page child laid out at left 0, which is the first position.
                if (!(child instanceof PagerTabStrip) && child.getLeft() == 0) today[0] = (ViewGroup) child;
            }
            return today[0] != null;
        }));
        return today[0];
    }
}
