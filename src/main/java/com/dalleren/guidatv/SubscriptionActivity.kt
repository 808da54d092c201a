/*
 * Presents a two-button subscription screen that reports the user's choice back to the screen that
 * started it. onCreate themes the window from the night-mode preference, inflates the button
 * layout through view binding, styles the status bar and action bar, and attaches one click
 * listener object to each button. The static onConfirmClicked and onCancelClicked helpers close
 * the screen with RESULT_OK or RESULT_CANCELED plus a boolean "result" extra, so a caller reading
 * the activity result can tell the outcomes apart. The up arrow acts as back.
 */
package com.dalleren.guidatv

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowCompat
import androidx.preference.PreferenceManager
import config.AppConfig
import app.ui.SubscriptionFirstClickListener
import app.ui.SubscriptionSecondClickListener
import app.ui.binding.DialogButtonsBinding

class SubscriptionActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate after super.onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: DialogButtonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val nightMode = sp.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault)

        // The theme goes in before super.onCreate so the inflated layout picks it up.
        if (nightMode)
            setTheme(R.style.AppTheme_Settings)
        else
            setTheme(R.style.AppTheme_Settings_Light)

        super.onCreate(savedInstanceState)

        binding = DialogButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add flag to draw background for system bars
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // set the status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        // Set icons in status bar to be dark or light
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = !nightMode


        // configure ActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val s = SpannableString(getString(R.string.activity_subscription_title))
        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.action_bar_foreground)), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        supportActionBar?.title = s
        supportActionBar?.setBackgroundDrawable( ColorDrawable( ContextCompat.getColor(this, R.color.colorPrimary) ))

        // findViewById returns null when the window holds no view with this id, which the check
        // below covers; mutate() keeps the white tint from reaching other users of the same
        // drawable.
        val toolbar = window.decorView.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            val home = toolbar.navigationIcon
            if (home != null) {
                val d = home.mutate()
                DrawableCompat.setTint(d, ContextCompat.getColor(this, android.R.color.white))
            }
        }

        // Both listeners hold a reference to this activity; they are created anew in each
        // onCreate, so a recreated activity gets fresh ones.
        binding.primaryButton.setOnClickListener(SubscriptionFirstClickListener(this))
        binding.secondaryButton.setOnClickListener(SubscriptionSecondClickListener(this))
    }

    companion object {
        @JvmStatic
        fun onCancelClicked(activity: SubscriptionActivity, view: View) {
            val intent = Intent()
            intent.putExtra("result", false)
            activity.setResult(android.app.Activity.RESULT_CANCELED, intent)
            activity.finish()
        }

        @JvmStatic
        fun onConfirmClicked(activity: SubscriptionActivity, view: View) {
            val intent = Intent()
            intent.putExtra("result", true)
            activity.setResult(android.app.Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item is the up arrow enabled in onCreate; it closes the screen like back,
            // so the caller gets the default cancelled result with no extra.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
