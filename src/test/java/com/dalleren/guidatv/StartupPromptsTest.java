/*
 * Checks the rules of the three prompts MainActivity shows after a launch: the news dialog, the
 * rating dialog and the Facebook dialog. Each launch destroys the previous activity, builds a new
 * one and advances the main looper by 2 s so the delayed prompts come due. The rules' launch
 * counts and first-launch dates are written straight into their own shared-preference files, so a
 * launch can be placed just before or past a threshold without dozens of real launches. prompts()
 * turns what is shown into one string, so each assert checks the whole set at once.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dalleren.guidatv.biz.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import config.AppConfig;

/** The prompts MainActivity shows 2 s after a launch: "what's new", rating, Facebook. */
@RunWith(RobolectricTestRunner.class)
public class StartupPromptsTest {

    /**
     * Milliseconds in one day, used to move the first-launch date back by whole days.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private ActivityController<MainActivity> launched;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        // The rating's own dialog: the Play in-app review (market 1) needs the Play Store app.
        AppConfig.market = 2;
    }

    @After
    public void tearDown() {
        // The field is static, so it is set back to 1 to keep later tests in the same JVM from
        // seeing 2.
        AppConfig.market = 1;
    }

    /** One launch: the previous one has ended, the new one starts and its prompts run. */
    private void launch() {
        // Only one MainActivity lives at a time; the old one goes through its whole teardown
        // first, as when the user leaves the app.
        if (launched != null) launched.pause().stop().destroy();
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launched.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The shown prompts, in the order "what's new", rating, Facebook. */
    private String prompts() {
        // Fixed order, so one string compares the whole set; news and Facebook together give "news
        // facebook".
        return (dialog("novita") != null ? "news " : "") + (rating() != null ? "rating " : "")
                + (dialog("facebook") != null ? "facebook" : "");
    }

    private Dialog dialog(String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has this tag, so a prompt never shown reads as absent.
        return f == null ? null : f.getDialog();
    }

    /** The rating dialog's "never" button, while the dialog is shown. */
    private View rating() {
        return shown(activity.getString(R.string.title_never));
    }

    /** The view with this text in a shown dialog, or null. */
    private static View shown(String text) {
        View view = null;
        // Every dialog ever shown is scanned and the last match still showing wins, so views of
        // dismissed dialogs are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View found = TestSupport.findByText(d.getWindow().getDecorView(), text);
            if (d.isShowing() && found != null) view = found;
        }
        return view;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Launches and days are counted since the first launch, as stored by the rules. */
    private static void counted(String rule, long launches, long days) {
        // commit writes synchronously, so the next launch reads these values; each launch adds one
        // to launch_count.
        prefs(rule).edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
    }

    /**
     * A fresh install shows "what's new" once for its version (not when left within the delay), and
     * only OK closes it; Facebook asks from the 11th launch after 5 days, again after "later", never
     * after "never"; a rotation is no launch; the rating asks from the 20th launch after 7 days, a
     * vote with no store app keeps it and "never" keeps it away; a new version shows its news again.
     */
    @Test
    public void promptsFollowTheirRules() {
        // A launch left before the 2 s pass: the next launch must still show the news, so leaving
        // early did not count as seeing it.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        left.destroy();
        launch();
        assertEquals("news ", prompts());
        // Back does not close the news dialog; only the OK button below does.
        dialog("novita").onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("news ", prompts());
        dialog("novita").findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prompts());
        launch();
        assertEquals("", prompts());

        String facebook = "com.dalleren.guidatv.facebooklike";
        String rater = "com.dalleren.guidatv.apprater";
        // Facebook 9 launches in 6 days and rater 10 in 8: this launch makes 10 and 11, below both
        // launch thresholds.
        counted(facebook, 9, 6);
        counted(rater, 10, 8);
        launch();
        assertEquals("", prompts());
        // With 10 stored this launch is the 11th, but 4 days are under the 5 required.
        counted(facebook, 10, 4);
        launch();
        assertEquals("", prompts());
        counted(facebook, 11, 6);
        launch();
        assertEquals("facebook", prompts());
        // recreate stands for a rotation: the count stays at 12, the 11 stored plus one launch.
        launched.recreate();
        activity = launched.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(12, prefs(facebook).getLong("launch_count", 0));
        dialog("facebook").findViewById(R.id.btnDialogFacebookLater).performClick();
        launch();
        assertEquals("facebook", prompts());
        dialog("facebook").findViewById(R.id.btnDialogFacebookDontShow).performClick();

        // 19 stored makes this launch the 20th, with 8 days past the 7 required.
        counted(rater, 19, 8);
        launch();
        assertEquals("rating ", prompts());
        // With checkActivities on, starting an activity that nothing resolves throws, as with no
        // store app; the rating dialog must stay shown after the vote.
        shadowOf(activity.getApplication()).checkActivities(true);
        shown(activity.getString(R.string.title_yes) + " " + AppInfo.getAppName()).performClick();
        assertEquals("rating ", prompts());
        rating().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rating());
        launch();
        assertEquals("", prompts());

        // Zeroing the version stored for the last run makes the next launch look like the first of
        // a new version.
        prefs("MainActivity").edit().putInt("verUltimaEsecuzione", 0).commit();
        launch();
        assertEquals("news ", prompts());
    }
}
