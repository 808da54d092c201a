package com.dalleren.guidatv;

import I.F0_2;
import I.c0_2;
import I.q0_2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import config.AppConfig;
import e.f_2;

public class PrivacyActivity extends e.c_2 {

    // Applies the system bar insets as the view's padding
    public static F0_2 applyWindowInsets(View v, F0_2 insets) {
        y.e_2 bars = insets.f(F0_2.n_2.f());
        // setPadding replaces any padding set in the layout with the bar sizes.
        v.setPadding(bars.a, bars.b, bars.c, bars.d);
        return insets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        q0_2.b(this.getWindow(), false);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean nightmode = sharedPrefs.getBoolean("pref_key_night_mode", AppConfig.MODALITA_NOTTURNA);

        if (nightmode) {
            f_2.M(2);
        } else f_2.M(1);

        setContentView(R.layout.activity_privacy);

        final ConstraintLayout privacy_root = findViewById(R.id.privacy_root);
        // Callback usato per applicare gli inset delle barre di sistema direttamente al padding
        c0_2.s0(privacy_root, PrivacyActivity::applyWindowInsets);

        WebView wv = (WebView) findViewById(R.id.webview);

        // Always Italian, and toLowerCase leaves it unchanged, so every user gets the same page.
        String userlang = "it";

        String query_string = String.format("https://tvlistings.example/privacy-app.php?l=%s", userlang.toLowerCase());
        wv.loadUrl(query_string);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: //freccia indietro in altro a sx
                // Home goes back rather than starting a new activity.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
