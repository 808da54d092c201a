package com.dalleren.guidatv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui.PrivacyInsetsListener;
import config.AppConfig;

public class PrivacyActivity extends AppCompatActivity {

    // Applies the system bar insets as the view's padding
    public static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // setPadding replaces any padding set in the layout with the bar sizes.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean nightmode = sharedPrefs.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);

        if (nightmode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_privacy);

        final ConstraintLayout privacy_root = findViewById(R.id.privacy_root);
        // Callback usato per applicare gli inset delle barre di sistema direttamente al padding
        ViewCompat.setOnApplyWindowInsetsListener(privacy_root, new PrivacyInsetsListener());

        WebView wv = findViewById(R.id.webview);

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
