/*
 * Shows program details as swipeable pages, opened at the program the user tapped. Callers go
 * through start(), which puts only the position and title in the intent and parks the program list
 * in the PendingProgram holder. onCreate takes the list from there, or from the intent extras on a
 * recreate, and finishes if neither yields one. With a list it logs an analytics event for the
 * channel, builds the ViewPager2 adapter and loads a banner; the interstitial is requested
 * earlier, and the ad controller is released in onDestroy.
 */
package com.dalleren.guidatv.ui.programmadettaglio

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.dalleren.guidatv.R
import com.dalleren.guidatv.biz.Analytics
import com.dalleren.guidatv.biz.BannerAdController
import com.dalleren.guidatv.biz.ChannelRepository
import com.dalleren.guidatv.entities.ListaProgrammiTV
import config.AppConfig
import logging.Logger
import app.programdetail.ProgramDetailAdapter

class ProgrammaDettaglioActivity2 : AppCompatActivity() {

    /**
     * Stays null until onCreate creates it, which is why onDestroy reaches it through ?.
     */
    private var adManager: BannerAdController? = null

    private lateinit var viewPager: ViewPager2
    private var adapter: ProgramDetailAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val nightMode = sp.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault)

        // Only night mode switches theme; in light mode the launch theme is kept. Either way the
        // theme must be set before super.onCreate.
        if (nightMode)
            setTheme(R.style.AppTheme_ForcedFullScreen)

        super.onCreate(savedInstanceState)

        if (!nightMode) { // false: chiaro, true: scuro
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            // Dark icons on a light status bar; night mode leaves the theme's setting alone.
            insetsController.isAppearanceLightStatusBars = true
        }

        WindowCompat.setDecorFitsSystemWindows(window, true)

        adManager = BannerAdController()
        adManager!!.showInterstitial(this)

        val channelRepository = ChannelRepository.getInstance(this)
        // Without a loaded channel list nothing can be shown, so the activity closes; the else
        // branch keeps the rest of onCreate from running after finish().
        if (channelRepository.getChannels() == null) {
            Logger.instance.log("getMapCanali()=null")
            finish()
        }
        else {
            setContentView(R.layout.activity_programma_dettaglio2)

            // the pending list set by start() takes precedence over the intent extras
            val programmiTV: ListaProgrammiTV? = if (PendingProgram.hasPending()) {
                // Taking the list clears the holder, so a later launch through extras is not
                // served this stale list. This activity's own intent keeps it for a recreate.
                PendingProgram.takePending().also { intent.putExtra("objProgrammi", it as Parcelable?) }
            } else if (intent.getExtras() != null) {
                // Reached when the holder is empty, for example after a recreate, where the list
                // copied into this intent is read back.
                intent.getExtras()!!.getParcelable<ListaProgrammiTV>("objProgrammi")
            } else {
                null
            }

            // The return is needed: finish() does not stop onCreate, and everything below requires
            // a list.
            if (programmiTV == null) {
                finish()
                return
            }
            // Defaults to 0, the first page, when no position was passed.
            val position = intent.getIntExtra("position", 0)

            // Analytics only: any exception from the channel lookup or the log call is swallowed
            // so the pages still appear.
            try {
                val channelName: String = ChannelRepository.getInstance(this).getChannel(programmiTV[position].idCanale).getName()
                Analytics.logProgramDetail(channelName)
            } catch (e: Exception) {
                // eventuale logging
            }

            viewPager = findViewById(R.id.viewpager)
            adapter = ProgramDetailAdapter(this, programmiTV, position, this)
            viewPager.adapter = adapter
            // Passing false jumps straight to the page, without a smooth-scroll animation from
            // page 0.
            viewPager.setCurrentItem(position, false)

            adManager!!.loadBanner(this, findViewById<LinearLayout>(R.id.adLayout), "programmadettaglio")
        }
    }

    /**
     * Returns true without inflating anything, so the action bar shows no menu items of its own.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> true
            // Up button
            // respond to menu item selection
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else                -> super.onOptionsItemSelected(item)
        }
    }

    public override fun onResume() {
        super.onResume()
        Analytics.logMenu("programma_dettaglio", "Programma Dettaglio")
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the ad controller's resources before the activity is torn down.
        adManager?.destroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context?, position: Int, title: String?, objProgrammi: ListaProgrammiTV?) {
            // A null context returns silently, leaving the holder untouched.
            if (context == null)
                return
            val intent = Intent(context, ProgrammaDettaglioActivity2::class.java)
            intent.putExtra("position", position)
            intent.putExtra("dataTitolo", title)
            // The list travels in memory rather than in the intent; the next onCreate takes it out
            // of the holder.
            PendingProgram.setPending(objProgrammi)
            context.startActivity(intent)
        }
    }

    /**
     * An enum with one constant serves as a process-wide single slot: setPending overwrites it and
     * takePending reads and clears it, so each stored list is handed out once.
     */
    private enum class PendingProgram {
        INSTANCE;

        private var program: ListaProgrammiTV? = null

        companion object PendingAccessor {
            fun setPending(value: ListaProgrammiTV?) { INSTANCE.program = value }
            fun hasPending(): Boolean = INSTANCE.program != null
            fun takePending(): ListaProgrammiTV? {
                val value = INSTANCE.program
                INSTANCE.program = null
                return value
            }
        }
    }
}
