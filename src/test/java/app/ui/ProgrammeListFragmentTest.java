/*
 * Robolectric tests for the genre screens, which are shown by ProgrammeListFragment. setUp builds
 * a fresh MainActivity and waits for the drawer's group entries. open picks an item and waits
 * until the fragment shows either a list or its message, so it serves loads that succeed and loads
 * that fail. rows binds every adapter position off screen to read the whole list. The tests
 * compare rows with the server's decoded answer and with ProgramListBiz's list, covering day
 * headers, the initial scroll, taps, a group with a space, a screen left before its answer
 * arrives, and the error and retry path.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.dalleren.guidatv.biz.DateUtils;
import com.dalleren.guidatv.biz.PayloadCodec;
import com.dalleren.guidatv.biz.ProgramListBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ProgrammeListFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        TestSupport.idleUntil(() -> drawer.findItem(1000) != null);
    }

    /** Picks a drawer item and waits until its ProgrammeListFragment has a list or a message. */
    private View open(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The adapter is set only once a load succeeds and the message shows only on failure, so
        // waiting for either one covers both outcomes.
        TestSupport.idleUntil(() -> {
            Fragment f = activity.getFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
            return f instanceof ProgrammeListFragment && f.getView() != null
                    && (((RecyclerView) f.getView().findViewById(R.id.listViewProgrammi)).getAdapter() != null
                    || f.getView().findViewById(R.id.noProgramsTextView).getVisibility() == View.VISIBLE);
        });
        return activity.getFragmentManager().findFragmentById(R.id.activity_main_content_fragment).getView();
    }

    /** Each row as shown: a date header's label, or a card's title. */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creating and binding a fresh holder per position reads every row, including rows not
            // on screen; the holder type picks which TextView holds the text.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(holder instanceof ProgrammeListAdapter.DateHeaderHolder
                    ? R.id.listitem_dateheader : R.id.item_title);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** Film, Sport, Cartoni animati: the server's programmes of the genre for the group, by day. */
    @Test
    public void genreItemsListTheServersProgrammesByDay() throws Exception {
        // These three arrays are parallel: index g pairs a drawer item with its query letter and
        // its expected title.
        int[] items = {R.id.nav_film, R.id.nav_sport, R.id.nav_cartoni};
        String[] letters = {"f", "s", "c"};
        String[] titles = {"Film", "Sport", "Cartoni animati"};
        for (int g = 0; g < 3; g++) {
            RecyclerView list = open(items[g]).findViewById(R.id.listViewProgrammi);
            assertEquals(titles[g], activity.getSupportActionBar().getTitle());
            assertEquals("principali", activity.getSupportActionBar().getSubtitle());

            String body;
            // Asks the server directly with the letter and group the screen is expected to
            // request.
            try (InputStream in = new URL(AppConfig.getServerUrl() + "?q=" + letters[g] + "&tab=principali").openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray sent = new JSONArray(PayloadCodec.decryptPayload(body));
            // The list the screen shows must match the server's answer in length and, below, in
            // order and names.
            ListaProgrammiTV shown = ProgramListBiz.filterByGroup("principali");
            assertTrue(sent.length() > 0);
            assertEquals(sent.length(), shown.size());

            List<String> expected = new ArrayList<>();
            String day = "";
            for (int i = 0; i < shown.size(); i++) {
                ProgrammaTV p = shown.get(i);
                assertEquals(sent.getJSONObject(i).getString("nome"), p.getNome());
                assertEquals(titles[g], p.getMacroGenere());
                // A header is added whenever the date changes from the previous programme's; e.g.
                // dates D, D, D+1 give header, name, name, header, name.
                if (!p.getData().equals(day)) {
                    // The header label is DateUtils.formatDayName of the programme's yyyy-MM-dd
                    // date.
                    expected.add(DateUtils.formatDayName(new SimpleDateFormat("yyyy-MM-dd").parse(p.getData())));
                }
                expected.add(p.getNome());
                day = p.getData();
            }
            assertEquals(expected, rows(list));

            // Scrolled to the programme on air now (the first one when none is).
            int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
            int current = ProgramListBiz.indexOfCurrent(shown);
            // The first visible row's item id is expected to equal the programme index from
            // indexOfCurrent, not the row position, which date headers shift.
            assertEquals(current, list.getAdapter().getItemId(first));

            list.getLayoutManager().findViewByPosition(first).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProgrammaDettaglioActivity2.class.getName(), detail.getComponent().getClassName());
            // Tapping that row passes the same programme index to the detail as position.
            assertEquals(current, detail.getIntExtra("position", -1));
        }
    }

    /**
     * A group whose name has a space lists its films; the cartoons screen left before its empty
     * answer arrives takes that answer without a crash.
     */
    @Test
    public void groupWithASpaceAndAScreenLeftBeforeItsEmptyAnswer() throws Exception {
        // Selects the group whose name has a space before any genre screen opens.
        TestSupport.pickDrawerItem(activity, "sky primafila");
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Cartoons is opened and film follows at once, with pending transactions run each time, so
        // the cartoons screen is already replaced when its empty answer arrives.
        drawer.performIdentifierAction(R.id.nav_cartoni, 0);
        activity.getFragmentManager().executePendingTransactions();
        drawer.performIdentifierAction(R.id.nav_film, 0);
        activity.getFragmentManager().executePendingTransactions();
        RecyclerView list = activity.findViewById(R.id.listViewProgrammi);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null));

        // containsAll rather than equals, because rows also holds date headers.
        List<String> sent = ListScreens.served("cerca?q=f&tab=" + Uri.encode("sky primafila"));
        assertTrue(sent.size() > 0);
        assertTrue(rows(list).containsAll(sent));
    }

    /** A failed load shows the connection error and the retry button; retry loads the list. */
    @Test
    public void failedLoadShowsErrorAndRetryLoadsTheList() throws Exception {
        // Set before open, so the first load fails and open returns on the visible message.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        View view = open(R.id.nav_sport);
        TextView message = view.findViewById(R.id.noProgramsTextView);
        View retry = view.findViewById(R.id.ButtonRetry);
        RecyclerView list = view.findViewById(R.id.listViewProgrammi);
        assertEquals(activity.getString(R.string.connection_error), message.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The adapter stays unset after a failed load.
        assertEquals(null, list.getAdapter());

        TestSupport.server();
        retry.performClick();
        // The updating toast shows as soon as retry is pressed, before the list arrives.
        assertEquals(activity.getString(R.string.MainActivity_updating), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null));
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
