/*
 * Tests reminders end to end: a programme is loaded from the guide server, AlarmScheduler sets or
 * re-sets its exact alarm, and the fired alarm's service posts a notification whose tap opens the
 * programme's page. primeTime is public and static so other tests can reuse it; it loads the prime
 * time two days ahead so none of its programmes has started. Alarms are read back through
 * Robolectric's AlarmManager shadow, and the exact-alarm grant is set explicitly before any alarm
 * is expected.
 */
package com.dalleren.guidatv.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.NotificationActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import app.ui.ProgrammaDettaglioFragment;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    /**
     * Built fresh per test after freshApp, so each test starts from an empty reminder list.
     */
    private MainActivity activity;
    /**
     * The AlarmManager whose shadow records every alarm set or cancelled.
     */
    private AlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        alarmManager = activity.getSystemService(AlarmManager.class);
    }

    /**
     * The server's prime time of the day after tomorrow for "principali", read through the app's
     * loader once the start has the channels: none of these programmes has ended, whatever the hour.
     */
    public static List<ProgrammaTV> primeTime(MainActivity activity) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Waits for drawer item 1000 as the mark that the start has finished.
        TestSupport.idleUntil(() -> menu.findItem(1000) != null);
        Calendar day = Calendar.getInstance();
        // Two days ahead, so a run on the 10th asks for the 12th.
        day.add(Calendar.DATE, 2);
        List<ProgrammaTV> programmes = new ArrayList<>();
        ProgrammiRestBiz loader = new ProgrammiRestBiz(activity, false, false, false, false);
        // Once loading ends, the listener copies the principali programmes from ProgrammiRestBiz's
        // static store.
        loader.setListener(() -> programmes.addAll(ProgrammiRestBiz.getProgrammiByTab("principali")));
        loader.loadProgrammi(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), 1, "principali");
        // Nothing loaded within 10 s returns an empty list, and the callers' get(0) then throws.
        TestSupport.idleUntil(() -> !programmes.isEmpty());
        return programmes;
    }

    /** The alarm goes off 5 minutes (the default advance) before the programme starts. */
    private static long triggerAt(ProgrammaTV programme) throws Exception {
        // Parsed in the default time zone; a programme at 21:30 gives a trigger at 21:25 on its
        // date.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(programme.getData() + " " + programme.getOra())
                .getTime() - 5 * 60_000;
    }

    /**
     * The reminder button's call: without the exact-alarm grant it opens that setting and sets no
     * alarm; once granted it sets the alarm. Firing it posts the notification, whose tap opens the
     * programme's page.
     */
    @Test
    public void reminderIsSetAndFiresItsNotification() throws Exception {
        ProgrammaTV programme = primeTime(activity).get(0);
        // No exact-alarm grant yet, so the scheduler opens the grant setting instead of setting an
        // alarm.
        new AlarmScheduler(activity).scheduleAlarm(programme, true);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        // Robolectric's static grant; the same call now sets the alarm and stores the reminder, as
        // getAlarms shows.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        new AlarmScheduler(activity).scheduleAlarm(programme, true);
        assertEquals(1, new AlarmScheduler(activity).getAlarms().size());
        ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(triggerAt(programme), alarm.getTriggerAtMs());

        // Firing sends the alarm's PendingIntent, which starts AlarmService; the service is then
        // built from that recorded intent and given one start command.
        shadowOf(alarmManager).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        AlarmService service = Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The notification is looked up by the programme's getIdCalcolato, the id it was posted
        // under.
        Notification notification = shadowOf(notifications).getNotification(programme.getIdCalcolato());
        assertEquals("TV_shows_reminder", notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel("TV_shows_reminder"));
        assertEquals(programme.getNome(), notification.extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Defaults to true, so false proves the tap intent sets normalExit to false.
        assertFalse(tap.getBooleanExtra("normalExit", true));
        NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        // NotificationActivity shows the detail through the platform FragmentManager.
        assertTrue(page.getFragmentManager().findFragmentById(R.id.activity_main_content_fragment)
                instanceof ProgrammaDettaglioFragment);
        assertNotNull(TestSupport.findByText(page.getWindow().getDecorView(), programme.getNome()));
    }

    /** A reboot drops every alarm: the boot broadcast sets again the reminders still listed. */
    @Test
    public void bootRearmsTheRemainingReminders() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        List<ProgrammaTV> programmes = primeTime(activity);
        new AlarmScheduler(activity).scheduleAlarm(programmes.get(0), true);
        new AlarmScheduler(activity).scheduleAlarm(programmes.get(1), true);
        // Removing index 0 leaves the second programme as the only listed reminder.
        new AlarmScheduler(activity).removeAlarm(0);
        ProgrammaTV left = new AlarmScheduler(activity).getAlarms().get(0);
        // Copied before cancelling, since cancel changes the shadow's list; this leaves no alarm,
        // as after a reboot.
        for (ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms()))
            alarmManager.cancel(alarm.operation);

        // The boot broadcast reaches the app's receiver, which sets alarms again from the stored
        // list.
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The PendingIntent's request code is the programme's getIdCalcolato, so the only alarm
        // belongs to the one left.
        assertEquals(left.getIdCalcolato(), shadowOf(alarms.get(0).operation).getRequestCode());
        assertEquals(triggerAt(left), alarms.get(0).getTriggerAtMs());
    }
}
