package com.dalleren.guidatv;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.entities.ProgrammaTV;

import config.AppConfig;
import logging.Logger;
import app.ui.ProgrammaDettaglioFragment;

public class NotificationActivity extends AppCompatActivity {
    BannerAdController adManager;
    boolean normalExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean nightmode = sharedPrefs.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);

        // The dark theme must be set before setContentView for the layout to use it.
        if (nightmode) {
            setTheme(R.style.AppTheme_DarkTheme);
        } else {
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(
                    getWindow(), getWindow().getDecorView());
            if (insetsController != null) {
                insetsController.setAppearanceLightStatusBars(true);
            }
        }

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_notifica);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adManager = new BannerAdController();
        // Ads are started only if no other screen has started them; the banner loads either way.
        if (!BannerAdController.isStarted()) {
            adManager.start(this);
            Logger.debug("inizializzaAds");
        }
        adManager.loadBanner(this, findViewById(R.id.adViewContainer), "notifica");

        Intent mIntent = getIntent();

        Bundle bundle = mIntent.getExtras();
        // Without extras the screen finishes before any fragment is added. A missing programmaTV
        // extra is still passed on to the fragment.
        if (bundle == null) {
            Logger.logError("Missing extras");
            finish();
            return;
        }
        ProgrammaTV programma = mIntent.getParcelableExtra("programmaTV");
        // False when absent, which makes home open MainActivity.
        normalExit = bundle.getBoolean("normalExit");

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        ProgrammaDettaglioFragment programmaDettaglioFragment = new ProgrammaDettaglioFragment();
        Bundle programmaDettaglioBundle = new Bundle();
        programmaDettaglioBundle.putParcelable("programmaTV", programma);
        programmaDettaglioFragment.setArguments(programmaDettaglioBundle);
        fragmentTransaction.add(R.id.activity_main_content_fragment, programmaDettaglioFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        // The ad controller is destroyed and paused before the framework call and resumed after
        // it.
        if (adManager != null)
            adManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adManager != null)
            adManager.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adManager != null)
            adManager.resume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (normalExit)
                    onBackPressed();
                else {
                    // Starts MainActivity and closes this screen instead of going back to whatever
                    // opened it.
                    Intent intent = new Intent(this, MainActivity.class);

                    startActivity(intent);
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
