/*
 * Shows the privacy policy in a WebView inside a settings-styled screen. onCreate reads the
 * night-mode preference once and uses it for the theme, the status bar icon colour and a mode
 * parameter on the page address, so the web page matches the app's look. The action bar gets a
 * coloured background, a tinted title and a white up arrow, and pressing up behaves like back.
 */
package com.dalleren.guidatv

import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import config.AppConfig
import java.util.Locale

class PrivacyActivity35 : AppCompatActivity() {

    public override fun onSupportNavigateUp(): Boolean {
        // Routing up through the back dispatcher lets callbacks registered there handle the up
        // arrow too.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val nightMode = sp.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault)

        // The theme must be chosen before super.onCreate and setContentView, otherwise the views
        // are inflated with the manifest theme.
        if (nightMode) {
            setTheme(R.style.AppTheme_Settings)
        } else {
            setTheme(R.style.AppTheme_Settings_Light)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview)

        supportActionBar?.let { ab ->
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowTitleEnabled(true)
            ab.setBackgroundDrawable( ColorDrawable( ContextCompat.getColor(this, R.color.colorPrimary) ) )
            // The leading space puts a gap between the up arrow and the title text; the span
            // colours the whole string, from 0 to its length.
            val s = SpannableString(" " + getString(R.string.privacy_policy_title))
            s.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.action_bar_foreground)), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ab.title = s
        }

        val toolbar = window.decorView.findViewById<View>(R.id.toolbar)
        if (toolbar is androidx.appcompat.widget.Toolbar) {
            val home = toolbar.navigationIcon
            if (home != null) {
                // mutate() gives this icon its own drawable state, so the white tint does not
                // spread to other drawables loaded from the same resource.
                val d = home.mutate()
                DrawableCompat.setTint(d, ContextCompat.getColor(this, android.R.color.white))
            }
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add flag to draw background for system bars
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // set the status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        // Set icons in status bar to be dark or light
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // A light status bar gets dark icons, so in day mode the icons stay readable; in night
        // mode they are drawn light.
        insetsController.isAppearanceLightStatusBars = !nightMode

        val locale = Locale.getDefault()
        val languageCode = "it".lowercase(locale)
        val webView: WebView = findViewById(R.id.webview1)

        var url2load = "https://app.example/privacy-app.php?l=$languageCode"
        // Appends m=d for dark or m=l for light so the page can render in the matching colours.
        if (nightMode) // dark theme
            url2load += "&m=d"
        else
            url2load += "&m=l"

        webView.loadUrl(url2load)
        val constraintLayoutAdView: CoordinatorLayout = findViewById(R.id.constraintLayoutAdView)
    }
}
