package com.dalleren.guidatv;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.ImageCache;
import com.dalleren.guidatv.entities.ListaProgrammiTV;

import config.AppConfig;
import app.ui.ProgramDetailFragment;

public class ProgrammaDettaglioActivity extends AppCompatActivity {

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean nightmode = sharedPrefs.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);

        // Set before setContentView so the layout uses the dark theme; there is no light branch
        // here.
        if (nightmode) {
            setTheme(R.style.AppTheme_DarkTheme);
        }

        // Finishes before inflating if the channel list is not loaded, since the analytics below
        // read a channel from it.
        if (ChannelRepository.getInstance(this).getChannels() == null) {
            Log.e("ProgrammaDettaglioAct", "getMapCanali()=null");
            finish();
            return;
        }

        setContentView(R.layout.activity_programmatv);

        Intent mIntent = getIntent();

        ListaProgrammiTV objProgrammi;

        // A pending list wins over the extras and is cleared when taken, so it is used only once.
        if (PendingProgrammaHolder.hasPending()) {
            objProgrammi = PendingProgrammaHolder.takePending();
        } else {
            Bundle bundle = mIntent.getExtras();
            //noinspection ConstantConditions
            objProgrammi = bundle.getParcelable("objProgrammi");
        }

        if (objProgrammi == null) {
            finish();
            return;
        }

        // Position defaults to 0 and indexes objProgrammi for both the fragment and analytics.
        int position = mIntent.getIntExtra("position", 0);
        String dataTitolo = mIntent.getStringExtra("dataTitolo");

        // Added only on first creation. After recreation the framework restores the fragment, and
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.activity_main_content_fragment, ProgramDetailFragment.newInstance(objProgrammi, position));
            fragmentTransaction.commit();
        }

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        ImageCache imageCache = new ImageCache(this, nightmode);
        // Assumes objProgrammi is not empty; the icon is that of the first item's channel.
        Bitmap icon = imageCache.getChannelIcon(objProgrammi.get(0).getIdCanale());
        Resources resources = getResources();
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, icon);

        actionBar.setIcon(bitmapDrawable);

        actionBar.setTitle(dataTitolo);

        // Analytics failures, including a bad position or an unknown channel, are swallowed so the
        // screen still opens.
        try {
            Analytics.logProgramDetail(ChannelRepository.getInstance(this).getChannel(objProgrammi.get(position).getIdCanale()).getName());
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;

        int id = item.getItemId();
        switch (id) {
            // Consumed with no action.
            case R.id.menu_ricerca: {
                result = true;
                break;
            }
            case android.R.id.home: //freccia indietro in altro a sx
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logMenu("programma_dettaglio", "Programma Dettaglio");
    }

    @Override
    public void onStop() {
        super.onStop();
        // An interstitial is requested every time the screen stops, not only when it closes.
        new BannerAdController().showInterstitial(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private enum PendingProgrammaHolder {
        INSTANCE;

        private ListaProgrammiTV pendingProgramma;

        /**
         * Returns the value and clears it, so a second call returns null.
         */
        public static ListaProgrammiTV takePending() {
            ListaProgrammiTV value = INSTANCE.pendingProgramma;
            INSTANCE.pendingProgramma = null;
            return value;
        }

        public static boolean hasPending() {
            return INSTANCE.pendingProgramma != null;
        }
    }
}
