/*
 * Robolectric test of the reminders screen. It checks the empty state, schedules two reminders
 * through AlarmScheduler and reopens the screen, then drives the list with synthetic touches for a
 * tap, a long press and a swipe. Results are checked against AlarmScheduler's stored reminders and
 * Robolectric's shadow AlarmManager, so a swipe must remove both the reminder and its pending
 * alarm. The touch helper advances the paused main looper between events so the list sees
 * realistic gesture timing.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.NotificationActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.biz.AlarmScheduler;
import com.dalleren.guidatv.biz.AlarmSchedulerTest;
import com.dalleren.guidatv.entities.ListaAllarmi;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** Picks "Gestione notifiche" in the drawer. */
    private static void openReminders(MainActivity activity) {
        TestSupport.pickDrawerItem(activity, "Gestione notifiche");
        TestSupport.settle(activity.findViewById(R.id.drawer_layout));
    }

    /** Presses the list at (x, y), holds for holdMs, slides right by dx, lifts. */
    private static void touch(RecyclerView list, float x, float y, long holdMs, float dx) {
        // One downTime shared by every event marks them as a single gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by holdMs lets any pending long-press check run; 0 gives a
        // tap, 1000 a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        // When dx > 0, ten moves of dx/10 each, 10 ms apart, make a gradual drag; e.g. dx = 700
        // steps x by 70 px. When dx is 0 the loop is skipped.
        for (int i = 1; dx > 0 && i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * From the start: no reminder shows tvEmpty; the reminders set are listed; a tap opens the
     * programme, a long press says how to delete, a swipe deletes the reminder and cancels its alarm.
     */
    @Test
    public void listsRemindersAndDeletesThemBySwipe() {
        // Lets the shadow AlarmManager report that exact alarms may be scheduled, before any
        // reminder is set.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened before anything is scheduled, so the tvEmpty check covers the empty list.
        openReminders(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());

        List<ProgrammaTV> programmes = AlarmSchedulerTest.primeTime(activity);
        new AlarmScheduler(activity).scheduleAlarm(programmes.get(0), true);
        new AlarmScheduler(activity).scheduleAlarm(programmes.get(1), true);
        ListaAllarmi set = new AlarmScheduler(activity).getAlarms();
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        // Finds the first stored reminder's alarm by matching its PendingIntent request code with
        // getIdCalcolato; it is kept to check its cancellation after the swipe.
        ScheduledAlarm first = shadowOf(alarmManager).getScheduledAlarms().stream().filter(a ->
                shadowOf(a.operation).getRequestCode() == set.get(0).getIdCalcolato()).findFirst().get();
        // Reopening the screen makes it list the reminders scheduled since the first visit.
        openReminders(activity);
        RecyclerView list = activity.findViewById(R.id.RecyclerViewProgrammiTV);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmpty).getVisibility());
        TextView title = list.getChildAt(1).findViewById(R.id.tvTitoloNotifiche);
        // The second row shows the second stored reminder, so the list follows the stored order.
        assertEquals(set.get(1).getNome(), title.getText().toString());

        View row = list.getChildAt(0);
        // A quarter of the row's width in, vertically centred on the first row.
        float x = row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f;
        touch(list, x, y, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        // The tap opens NotificationActivity with normalExit set and the first reminder's
        // programme as a parcelable extra.
        assertTrue(open.getBooleanExtra("normalExit", false));
        ProgrammaTV opened = open.getParcelableExtra("programmaTV");
        assertEquals(set.get(0).getIdCalcolato(), opened.getIdCalcolato());

        touch(list, x, y, 1000, 0);
        // Holding for 1000 ms triggers the long press, which only shows a hint toast.
        assertEquals(activity.getString(R.string.notification_long_click_message), ShadowToast.getTextOfLatestToast());

        // A slide right over 70% of the row's width, in ten steps.
        touch(list, x, y, 0, row.getWidth() * 0.7f);
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        ListaAllarmi left = new AlarmScheduler(activity).getAlarms();
        assertEquals(1, left.size());
        // The reminder left is the second one, so the swipe removed the row it started on.
        assertEquals(set.get(1).getIdCalcolato(), left.get(0).getIdCalcolato());
        // On a device the alarm goes with its cancelled PendingIntent.
        assertTrue(shadowOf(first.operation).isCanceled());
        // Together with the check above, only the second reminder's alarm remains scheduled.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
    }
}
