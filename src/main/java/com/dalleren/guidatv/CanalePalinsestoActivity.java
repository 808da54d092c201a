/*
 * Shows one channel's schedule: onCreate finishes at once if the ChannelRepository has no channel
 * data or the intent lacks the int extra "idCanale". Otherwise it applies the night-mode theme,
 * adds a ChannelScheduleFragment for that channel and fills the action bar with an icon, the name
 * and an optional label. Analytics records the channel on creation and the screen on every resume.
 */
package com.dalleren.guidatv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.ChannelLabelFormatter;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.ImageCache;
import com.dalleren.guidatv.biz.RemoteConfigHelper;
import com.dalleren.guidatv.entities.Canale;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import config.AppConfig;
import app.ui.ChannelScheduleFragment;

public class CanalePalinsestoActivity
        extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChannelRepository channels = ChannelRepository.getInstance(this);
        // Checked before theme and layout, so a missing channel list ends the activity before any
        // UI is built.
        if (channels.getChannels() == null) {
            Log.e("CanalePalinsestoAct", "getMapCanali()=null");
            finish();
            return;
        }

        // LETTURA PREFERENCE NIGHT-MODE
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean nightMode = sharedPref.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        if (nightMode) {
            setTheme(R.style.AppTheme_DarkTheme);
        } else {
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            if (windowInsetsController != null) {
                windowInsetsController.setAppearanceLightStatusBars(true);
            }
        }

        setContentView(R.layout.activity_canale_palinsesto);

        // Get the channel id from the intent
        int idCanale;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("idCanale")) {
            idCanale = extras.getInt("idCanale");
        } else {
            Log.e("CanalePalinsestoAct", "Missing 'idCanale' extra");
            finish(); // finish if the channel extra is missing
            return;
        }

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ChannelScheduleFragment.newInstance(idCanale))
                    .commit();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        ImageCache cache = new ImageCache(this, nightMode);
        // The icon is set only when RemoteConfigHelper.isLoggingAllowed() returns true; the
        // channel icon is scaled with a size argument of 50.
        if (RemoteConfigHelper.isLoggingAllowed()) actionBar.setIcon(ImageCache.scaleToDrawable(this, cache.getChannelIcon(idCanale), 50));
        Canale canale = channels.getChannel(idCanale);
        // An id with no matching channel keeps the default title and logs no channel analytics.
        if (canale != null) {
            String lcn = "";
            // Example: a channel named "News" whose formatted label is "7" gets the title " News
            // (7)" when LCN display is enabled; an empty label adds no suffix.
            if (RemoteConfigHelper.isLcnEnabled() && !ChannelLabelFormatter.formatChannelLabel(canale).isEmpty()) {
                lcn = " (" + ChannelLabelFormatter.formatChannelLabel(canale) + ")";
            }
            actionBar.setTitle(" " + canale.getName() + lcn);
            Analytics.logChannelView(canale.getName());
            Analytics.logChannelGroupTab(canale.getLogoUrl());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true still lets the menu be shown.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen is logged again.
        Analytics.logMenu("canale_palinsesto", "Canale Palinsesto");
    }

    @Override
    public void onStart() {
        // onStart and onStop only delegate to the superclass.
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


}
