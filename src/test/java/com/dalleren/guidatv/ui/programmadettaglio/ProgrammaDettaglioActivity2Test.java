/*
 * A Robolectric test that goes from MainActivity's list to ProgrammaDettaglioActivity2. It waits
 * for two rows and taps the second one. Robolectric doesn't launch the next activity, so the test
 * builds the pager from the intent MainActivity tried to start. Rows and pages are matched on
 * channel plus title through the helpers below. A page is read through its FragmentStateAdapter
 * tag, so it can only be read once the pager has created that fragment.
 */
package com.dalleren.guidatv.ui.programmadettaglio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProgrammaDettaglioActivity2Test {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** In onda: a tapped row opens the pager on that programme; a swipe shows the row beside it; a rotation keeps the list. */
    @Test
    public void tappedRowOpensPagerAtItAndSwipeShowsNeighbour() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-element array lets the lambda below store the view it finds, since a captured
        // local must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // The list exists only after MainActivity lays it out, and its rows come later still. Two
        // rows are needed for the tap and the neighbour check.
        TestSupport.idleUntil(() -> (list[0] = main.findViewById(R.id.paged_recycler_view)) != null
                && list[0].getChildCount() >= 2);
        String first = rowTitle(list[0], 0), second = rowTitle(list[0], 1);

        // Tapping row 1 rather than row 0 shows that the pager opens at the tapped position and
        // not at the start.
        list[0].getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ProgrammaDettaglioActivity2> controller =
                Robolectric.buildActivity(ProgrammaDettaglioActivity2.class, intent).setup();
        ProgrammaDettaglioActivity2 pager = controller.get();
        ViewPager2 pages = pager.findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());
        // The pager gets the whole list, not only the tapped programme, which is what makes
        // swiping to a neighbour possible.
        assertEquals(list[0].getAdapter().getItemCount(), pages.getAdapter().getItemCount());
        assertEquals(second, pageTitle(pager, 1));

        pages.setCurrentItem(0);
        // The fragment for page 0 exists only once the pager has moved to it, so the test waits
        // before reading its views.
        TestSupport.idleUntil(() -> pager.getSupportFragmentManager().findFragmentByTag("f0") != null);
        assertEquals(first, pageTitle(pager, 0));

        // recreate stands in for a rotation. The activity must neither finish nor lose the list it
        // got from the intent.
        controller.recreate();
        assertFalse(controller.get().isFinishing());
        assertEquals(list[0].getAdapter().getItemCount(),
                ((ViewPager2) controller.get().findViewById(R.id.viewpager)).getAdapter().getItemCount());
    }

    /** Channel and title: two channels may show the same programme at once. */
    private static String rowTitle(RecyclerView list, int row) {
        // This reads laid-out child views, so it depends on the earlier wait for getChildCount.
        return text(list.getChildAt(row), R.id.canale) + " " + text(list.getChildAt(row), R.id.title);
    }

    /** ViewPager2's FragmentStateAdapter tags each page "f" + its position. */
    private static String pageTitle(ProgrammaDettaglioActivity2 pager, int position) {
        View page = pager.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
        // The texts of buttonAddFavorite and visual must equal the row's channel and title, in the
        // same order as rowTitle.
        return text(page, R.id.buttonAddFavorite) + " " + text(page, R.id.visual);
    }

    private static String text(View view, int id) {
        // A view that is missing or not a TextView throws here, which fails the test.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
