/*
 * Checks the messages PuntateActivity shows when an episode list cannot be filled. message()
 * builds the activity for one idPuntate and returns the text once puntateMessage becomes visible.
 * The first call uses the server set up by freshApp and the second an unreachable base URL, so the
 * order of the two calls matters.
 */
package com.dalleren.guidatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PuntateActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    /** A series the server has no episodes of says so; an unreachable server gives the connection error. */
    @Test
    public void emptyAndFailedLoadsShowTheirMessage() {
        assertEquals("Nessun programma trovato", message(999));
        // This must come after the first message() call, because each activity reads
        // AppConfig.baseUrl when it loads.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        assertEquals("Errore di connessione. Riprova più tardi.", message(201));
    }

    private static String message(int idPuntate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuntateActivity.class)
                .putExtra("idPuntate", idPuntate);
        PuntateActivity puntate = Robolectric.buildActivity(PuntateActivity.class, intent).setup().get();
        TextView message = puntate.findViewById(R.id.puntateMessage);
        // The message view starts hidden and only becomes visible when a load ends without rows,
        // so its visibility marks the end of the load.
        assertTrue(TestSupport.idleUntil(() -> message.getVisibility() == View.VISIBLE));
        return message.getText().toString();
    }
}
