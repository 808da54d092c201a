/*
 * Checks MainActivity's start-up drawer and its recovery from a failed channel load. The first
 * test waits for the server's channel groups to be added to the NavigationView menu, then checks
 * every title in order. The second starts with an unreachable base URL, picks a screen while no
 * channels are loaded, then brings the server back through TestSupport and uses Aggiorna. The
 * picked screen must then be the one shown.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** The launcher's start: the drawer lists the screens, then the server's channel groups. */
    @Test
    public void drawerListsScreensAndChannelGroups() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        // The test waits for menu item id 1000 as the sign that the server's groups have been
        // added.
        TestSupport.idleUntil(() -> menu.findItem(1000) != null);

        drawer.openDrawer(Gravity.START);
        // The drawer opens with an animation, so it is settled before isDrawerOpen is checked.
        TestSupport.settle(drawer);
        assertTrue(drawer.isDrawerOpen(nav));

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        // The fixed screens come first, then the server's groups in its order, then Impostazioni,
        // Informazioni and Privacy.
        assertEquals(List.of("In onda / A seguire", "Prima serata", "Seconda serata", "Film", "Sport",
                "Cartoni animati", "Timeline", "Seleziona preferiti", "Gestione notifiche",
                "principali", "tematici", "ragazzi", "sky", "sky primafila", "Impostazioni", "Informazioni", "Privacy"), titles);
        // After start-up, the subtitle names the first group.
        assertEquals("principali", activity.getSupportActionBar().getSubtitle());
    }

    /** A screen picked while the server does not answer is kept, and shown once Aggiorna loads the channels. */
    @Test
    public void screenPickedBeforeTheChannelsShowsAfterAggiorna() throws Exception {
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String error = activity.getString(R.string.connection_error);
        // The connection-error toast is the sign that the first channel load has failed.
        assertTrue(TestSupport.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        TestSupport.pickDrawerItem(activity, "Film");
        TestSupport.settle(activity.findViewById(R.id.drawer_layout));

        // TestSupport.server() is called here so that the Aggiorna reload that follows reaches a
        // working server.
        TestSupport.server();
        shadowOf(activity).clickMenuItem(R.id.menu_aggiorna);
        assertTrue(TestSupport.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.listViewProgrammi);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
        // The title is still the screen picked before the channels were loaded, so the pick was
        // kept through the reload.
        assertEquals("Film", activity.getSupportActionBar().getTitle());
        assertEquals("principali", activity.getSupportActionBar().getSubtitle());
    }
}
