package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
        TestSupport.idleUntil(() -> menu.findItem(1000) != null);

        drawer.openDrawer(Gravity.START);
        TestSupport.settle(drawer);
        assertTrue(drawer.isDrawerOpen(nav));

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        assertEquals(List.of("In onda / A seguire", "Prima serata", "Seconda serata", "Film", "Sport",
                "Cartoni animati", "Timeline", "Seleziona preferiti", "Gestione notifiche",
                "principali", "tematici", "ragazzi", "sky", "Impostazioni", "Informazioni", "Privacy"), titles);
        assertEquals("principali", activity.getSupportActionBar().getSubtitle());
    }
}
