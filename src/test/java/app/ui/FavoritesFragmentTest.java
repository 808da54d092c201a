/*
 * Robolectric tests of the favourites flow: ticking channels on Seleziona preferiti, reordering
 * them in SortingActivity and the screens' behaviour when the server cannot be reached. start
 * launches MainActivity and waits for the drawer; tick and pick drive the drawer; groups and onAir
 * read back what it shows. drag replays a finger gesture on the sorting list, and collect and
 * texts gather labels sorted by their position on screen. The tests depend on that order of calls:
 * favourites are ticked before the lists are read, and the main activity is paused and stopped
 * before SortingActivity is built.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.SortingActivity;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.biz.ChannelFavorites;
import com.google.android.material.navigation.NavigationView;
import com.woxthebox.draglistview.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    /**
     * The controller is kept, not just the activity, so the main screen can be paused, stopped and
     * later restarted around SortingActivity.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    /**
     * The navigation drawer's menu, where groups() reads the group items.
     */
    private Menu menu;

    @Before
    public void setUp() throws Exception {
        // start is not called here, so the offline test can change baseUrl and save favourites
        // before the launch.
        TestSupport.freshApp();
    }

    /** The launcher's start, until the channels are answered. */
    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Waits for menu item 1000 or for any toast; the toast ends the wait on an offline start,
        // where no groups arrive.
        TestSupport.idleUntil(() -> menu.findItem(1000) != null || ShadowToast.getLatestToast() != null);
    }

    /** Seleziona preferiti: two ticks make "Preferiti" the first group, with only their programmes. */
    @Test
    public void tickingChannelsMakesTheFavouritesGroup() {
        start();
        tick("Canale Tre", "Notizie 24");
        pick("In onda / A seguire");
        // No toast means the app found favourites to show.
        assertNull(ShadowToast.getLatestToast());
        // Preferiti comes first, followed by the server's groups in their order.
        assertEquals(List.of("Preferiti", "principali", "tematici", "ragazzi", "sky", "sky primafila"), groups());
        assertEquals(List.of("Canale Tre", "Notizie 24"), onAir("Preferiti"));

        // Ticking the same channels again unticks them, so the group disappears with the
        // no_favorites toast and the subtitle falls back to the first remaining group,
        // "principali".
        tick("Canale Tre", "Notizie 24");
        pick("In onda / A seguire");
        assertEquals(activity.getString(R.string.no_favorites_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("principali", "tematici", "ragazzi", "sky", "sky primafila"), groups());
        assertEquals("principali", activity.getSupportActionBar().getSubtitle());

        // The drawer still hears the repository after the favourites screen is gone: a reload
        // shows the screen again.
        Object shown = activity.getFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_aggiorna));
        assertTrue(TestSupport.idleUntil(() -> shown
                != activity.getFragmentManager().findFragmentById(R.id.activity_main_content_fragment)));
    }

    /** Ordina i preferiti: dragging the second favourite above the first changes their order. */
    @Test
    public void draggingAFavouriteChangesTheOrder() {
        start();
        tick("Canale Tre", "Notizie 24");
        // Under Robolectric the click only records the SortingActivity intent.
        activity.findViewById(R.id.btn_sort).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SortingActivity.class.getName(), intent.getComponent().getClassName());
        // Past the start's deferred prompts, which would be shown on the stopped activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Pausing and stopping mimics the main screen going to the background while the sorting
        // screen is in front.
        main.pause().stop();
        ActivityController<SortingActivity> sorting = Robolectric.buildActivity(SortingActivity.class, intent).setup();
        DragListView list = sorting.get().findViewById(R.id.drag_deck_bridge_my_channels);
        // Waits until both favourites are laid out as rows.
        TestSupport.idleUntil(() -> list.getRecyclerView().getChildCount() == 2);
        assertEquals(List.of("Canale Tre", "Notizie 24"), texts(list, R.id.titolo_canale));

        View from = list.getRecyclerView().getChildAt(1);
        View to = list.getRecyclerView().getChildAt(0);
        // dy is negative and moves the handle up by one row; with rows at top 0 and 120, dy is
        // -120.
        drag(list, from.findViewById(R.id.image), to.getTop() - from.getTop());
        assertEquals(List.of("Notizie 24", "Canale Tre"), texts(list, R.id.titolo_canale));

        // Tearing down sorting and restarting main mimics going back, and the In onda list must
        // then show the new order.
        sorting.pause().stop().destroy();
        main.restart().start().resume();
        pick("In onda / A seguire");
        assertEquals(List.of("Notizie 24", "Canale Tre"), onAir("Preferiti"));
    }

    /** Without the server: no group tabs, and the empty sorting screen keeps the favourites. */
    @Test
    public void offlineScreensKeepTheFavourites() {
        // Port 1 on the loopback address is unreachable, and every endpoint getter reads baseUrl,
        // so all requests fail.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        ChannelFavorites favourites = ChannelFavorites.getInstance(RuntimeEnvironment.getApplication());
        favourites.setPosition(3, 3);
        favourites.setPosition(4, 48);
        // Two favourites are saved before start, so the app launches with favourites already
        // stored.
        favourites.save();
        start();

        int[] answered = {0};
        // Counts every request the queue finishes, answered or failed, so the test can wait for
        // the failed fetch instead of sleeping for a fixed time.
        RequestManager.getInstance(activity).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) answered[0]++;
        });
        pick("Seleziona preferiti");
        ViewPager pager = activity.findViewById(R.id.channelGroupPager);
        assertTrue(TestSupport.idleUntil(() -> answered[0] > 0));
        // With no groups from the server, the group pager has no pages.
        assertEquals(0, pager.getAdapter().getCount());

        activity.findViewById(R.id.btn_sort).performClick();
        // Opening and destroying the empty sorting screen must leave both saved favourites in
        // place.
        Robolectric.buildActivity(SortingActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().pause().stop().destroy();
        assertEquals(2, favourites.getPositions().size());
    }

    /** Ticks (or unticks) the named channels on Seleziona preferiti. */
    private void tick(String... channels) {
        pick("Seleziona preferiti");
        View content = activity.findViewById(R.id.activity_main_content_fragment);
        for (String channel : channels) {
            // Waits for each label, then clicks the sceltaCanale toggle in the same row, which is
            // the label's parent.
            assertTrue(TestSupport.idleUntil(() -> TestSupport.findByText(content, channel) != null));
            ((View) TestSupport.findByText(content, channel).getParent()).findViewById(R.id.sceltaCanale).performClick();
        }
    }

    /** Picks a drawer item by its title. */
    private void pick(String title) {
        TestSupport.pickDrawerItem(activity, title);
        TestSupport.settle(activity.findViewById(R.id.drawer_layout));
    }

    private List<String> groups() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Keeps only items in R.id.drawer_groups, in menu order.
            if (menu.getItem(i).getGroupId() == R.id.drawer_groups) titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** The channels of the In onda page for the group, in list order. */
    private List<String> onAir(String group) {
        pick(group);
        List<View> pages = new ArrayList<>();
        // Recollects on every pass because the pages may be rebuilt, and stops once the first page
        // shows at least one channel label.
        TestSupport.idleUntil(() -> {
            pages.clear();
            collect(activity.findViewById(R.id.activity_main_content_fragment), R.id.paged_recycler_view, pages);
            return !pages.isEmpty() && !texts(pages.get(0), R.id.canale).isEmpty();
        });
        // The first paged_recycler_view in tree order is taken as the In onda page.
        return texts(pages.get(0), R.id.canale);
    }

    /** Drags by the handle: down, moves of a few pixels, up, as a finger would. */
    private static void drag(DragListView list, View handle, int dy) {
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        // Coordinates are relative to the list because the events go to the list; they aim at the
        // centre of the handle.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth of dy further: with dy -120, y shifts by -12, -24
        // and so on up to -120. Idling between moves lets the drag logic run.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The release comes 200 ms after the press, at the full distance.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        TestSupport.idleUntil(() -> !list.isDragging());
        TestSupport.settle(list);
    }

    /**
     * Depth-first, so a parent is added before its children.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** The texts of the views with this id under root, in layout order (top to bottom). */
    private static List<String> texts(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, id, views);
        // Sorts by y position in the window, because the RecyclerView's child order need not match
        // the order on screen after a drag.
        views.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationInWindow(pa);
            b.getLocationInWindow(pb);
            return Integer.compare(pa[1], pb[1]);
        });
        List<String> out = new ArrayList<>();
        // Every collected view is cast to TextView, so the id must belong to text labels.
        for (View v : views) out.add(((TextView) v).getText().toString());
        return out;
    }
}
