/*
 * Sets up the settings screen. The theme is chosen from the night-mode preference before the
 * window is built. The window is then made to draw behind the system bars, and the container gets
 * an insets listener so the list is kept clear of them. The fragment is added only on first
 * creation. applyInsetPadding is a static helper that pads any view by the system bar insets and
 * returns the same insets object.
 */
package com.dalleren.guidatv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui.SettingsFragment;
import app.ui.SettingsInsetsListener;
import config.AppConfig;

/**
 * Hosts the settings list (SettingsFragment) edge-to-edge, its container padded by the system
 * bars as PrivacyActivity pads its root.
 */
public class SettingsActivity extends AppCompatActivity {

    // Applies the system bar insets as the view's padding
    public static WindowInsetsCompat applyInsetPadding(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Example: a 24 px status bar and a 48 px navigation bar give a top padding of 24 and a
        // bottom padding of 48. Any padding set earlier is overwritten.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate. True selects the dark settings theme.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean nightMode = prefs.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        if (nightMode) {
            setTheme(R.style.AppTheme_Settings);
        } else {
            setTheme(R.style.AppTheme_Settings_Light);
        }
        super.onCreate(savedInstanceState);

        // With false, the content is laid out under the status and navigation bars, which is why
        // the container needs the insets padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View container = findViewById(R.id.settings_container);
        ViewCompat.setOnApplyWindowInsetsListener(container, new SettingsInsetsListener());

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back rather than starting a new activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
