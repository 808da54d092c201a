/*
 * Checks the flexible in-app update path under Robolectric with the Play Core
 * FakeAppUpdateManager. The test builds the activity, swaps the fake into its private
 * update-manager field by reflection, and hands the activity's own install-state listener and an
 * AppUpdateInfoListener to the fake. The fake then drives each stage, so the snackbar and the
 * install call run through the app's code.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.ui.AppUpdateInfoListener;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /**
     * Reads a private MainActivity field by reflection and writes value into it first when value
     * is non-null. Passing null makes it a plain read, which is how the listener is fetched below.
     */
    private static Object field(MainActivity activity, String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) field.set(activity, value);
        return field.get(activity);
    }

    /** An available update runs the flexible flow; once downloaded, the snackbar's action installs it. */
    @Test
    public void flexibleUpdateFlow() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The library's fake takes the place of the store's manager, with the activity's listener,
        // and answers onCreate's check.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        fake.setUpdateAvailable(2);
        field(activity, "appUpdateManager", fake);
        // Registers the activity's existing listener on the fake so the fake's download states
        // reach it. Without this, no downloaded snackbar would appear.
        fake.registerListener((InstallStateUpdatedListener) field(activity, "installStateListener", null));
        fake.getAppUpdateInfo().addOnSuccessListener(new AppUpdateInfoListener(activity));
        // The confirmation dialog only becomes visible once AppUpdateInfoListener has started the
        // update flow on the fake.
        assertTrue(TestSupport.idleUntil(fake::isConfirmationDialogVisible));

        // The fake's stages are called in the order the library expects: accept, start the
        // download, then complete it.
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        View root = activity.getWindow().getDecorView();
        String restart = activity.getString(R.string.update_restart);
        // The restart action is looked up by its text, so it must be found in the decor view
        // before the downloaded message is checked.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.findByText(root, restart) != null));
        assertTrue(TestSupport.findByText(root, activity.getString(R.string.update_downloaded)) != null);

        // Tapping the action must lead to completeUpdate on the fake, which the install splash
        // check then confirms.
        TestSupport.findByText(root, restart).performClick();
        // completeUpdate: the fake shows the install screen.
        assertTrue(TestSupport.idleUntil(fake::isInstallSplashScreenVisible));
    }
}
