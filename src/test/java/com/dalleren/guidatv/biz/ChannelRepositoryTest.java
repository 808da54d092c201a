/*
 * Robolectric tests of how ChannelRepository fills itself from the server. The first test calls
 * refresh, waits for the repository listener and checks the channel count, the group order and the
 * lookups. The second test points AppConfig.baseUrl at a local HTTP server whose reply
 * ChannelRepository can't decode. It then checks that MainActivity shows a toast, stores no
 * channels and adds no menu item. Each test starts with TestSupport.freshApp.
 */
package com.dalleren.guidatv.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Menu;
import android.widget.Toast;

import com.dalleren.guidatv.MainActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.TestSupport;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ChannelRepositoryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** The channels come from the server, decoded by PayloadCodec, with their groups in order. */
    @Test
    public void readsTheServersChannels() {
        ChannelRepository repository = ChannelRepository.getInstance(RuntimeEnvironment.getApplication());
        AtomicInteger calls = new AtomicInteger();
        // Counting listener calls lets the test wait for the refresh result without a fixed sleep.
        repository.setListener(calls::incrementAndGet);
        repository.refresh();
        // The data arrives after refresh returns, so the assertions must wait until the listener
        // has fired at least once.
        TestSupport.idleUntil(() -> calls.get() > 0);

        assertEquals(8, repository.getChannels().size());
        assertEquals(List.of("principali", "tematici", "ragazzi", "sky", "sky primafila"), repository.getGroupNames());
        assertEquals("Canale Uno", repository.getChannel(1).getName());
        assertEquals(3, repository.getChannelsByGroup("principali").size());
    }

    /** A body PayloadCodec can't decode is an error: no channels, the user is told, no crash. */
    @Test
    public void undecodableBodyIsReportedAsAnError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", exchange -> {
            // This is valid JSON with only an id, and it is sent with status 200. Any failure the
            // test sees therefore comes from decoding and not from the connection.
            byte[] body = "[{\"id_canale\": 1}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        garbage.start();
        try {
            // This must be set before the activity is built so that the activity's first load uses
            // this server.
            AppConfig.baseUrl = "http://127.0.0.1:" + garbage.getAddress().getPort() + "/";
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The toast is the only sign of the failure the test can wait on.
            TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);

            assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
            // After a failed load the repository holds null, not an empty list.
            assertNull(ChannelRepository.getInstance(activity).getChannels());
            Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            assertNull(menu.findItem(1000));
        } finally {
            // The server is stopped in finally so that a failed assertion doesn't leave it bound;
            // stop(0) closes it at once.
            garbage.stop(0);
        }
    }
}
