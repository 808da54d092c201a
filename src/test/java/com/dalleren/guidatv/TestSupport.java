/*
 * Shared helpers that let the Robolectric tests act like a fresh install talking to the local
 * guide server. freshApp resets static singletons by reflection and then calls server, which
 * starts the server once and points AppConfig.baseUrl at it, so it must run before any activity is
 * built. idleUntil and settle advance the paused main looper, since network replies and animations
 * progress only when the test idles it. pickDrawerItem, findByText and dump work on the live view
 * tree.
 */
package com.dalleren.guidatv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import com.android.billingclient.api.BillingClient;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.biz.ChannelFavorites;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.TimelineLoader;
import com.google.android.material.navigation.NavigationView;

import app.ui.RequestManager;
import config.AppConfig;
import stubs.server.GuideServer;

/** Shared by the tests and RunApp: the local guide server, looper idling and view lookups. */
public final class TestSupport {

    /**
     * One server for the whole JVM, shared by every test; server() is synchronized so two callers
     * never start two.
     */
    private static GuideServer server;

    private TestSupport() {
    }

    /** Starts the guide server stand-in once per JVM and points the app at it. */
    public static synchronized GuideServer server() throws IOException {
        // Port 0 lets the system choose a free port; baseUrl is set on every call, so it is back
        // in place even if the static changed since the start.
        if (server == null) server = GuideServer.start(0);
        AppConfig.baseUrl = server.baseUrl();
        return server;
    }

    /** Idles the main looper (network replies land there) until the condition holds, 10 s at most. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // Alternates idling the looper with a real 20 ms sleep, because replies arrive from other
        // threads and must be posted before idling can run them.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            // Also moves looper time on by 20 ms so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // Read once more after the deadline, so false means the condition never held within 10 s.
        return condition.getAsBoolean();
    }

    /** Lets a DrawerLayout (or any scroller) finish its animation: Robolectric never draws. */
    public static void settle(View view) {
        // 50 steps of 20 ms, 1 s of looper time; computeScroll steps the scroller, as nothing
        // draws to call it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.computeScroll();
        }
    }

    /** Picks the drawer item with this title (a screen or a channel group), as a tap on it does. */
    public static void pickDrawerItem(Activity activity, String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Every item with this title is performed, not just the first; contentEquals compares
            // against the CharSequence title.
            if (title.contentEquals(menu.getItem(i).getTitle())) menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
    }

    /** The first shown view whose text is {@code text}, or null. */
    public static View findByText(View view, String text) {
        // Hidden subtrees are skipped, so text in a hidden view counts as absent; the search is
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints the shown view tree: class, id, bounds and text. */
    public static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            // Ids made at runtime have no resource entry name, so the number is printed instead.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        out.append(indent).append(view.getClass().getSimpleName()).append(id)
                .append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }

    /**
     * Starts each test as a fresh process would: the app's singletons and cached channels, which
     * live in static fields and outlive one test's application, are dropped, and the server runs.
     */
    public static GuideServer freshApp() throws IOException {
        // The names must match the static fields of those classes exactly, or setStatic throws.
        setStatic(ChannelRepository.class, "instance", null);
        setStatic(ChannelRepository.class, "canali", null);
        setStatic(ChannelRepository.class, "groupNames", null);
        setStatic(ChannelFavorites.class, "instance", null);
        setStatic(RequestManager.class, "instance", null);
        setStatic(BannerAdController.class, "started", false);
        // Given an empty map rather than null.
        setStatic(TimelineLoader.class, "timelinesByGroup", new HashMap<>());
        // Drops purchases queued or added by an earlier test.
        BillingClient.clearTestPurchases();
        return server();
    }

    /** Sets a static field, e.g. to drop a singleton built by an earlier test. */
    public static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            // setAccessible reaches private fields; any reflective failure, such as a renamed
            // field, becomes an unchecked exception that fails the test.
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
