/*
 * Shows a web page in a WebView: onCreate applies the night-mode theme, reads the required "url"
 * and "titolo" extras, enables JavaScript and pinch zoom, and passes both strings to
 * loadUrlWithTitle. That method adds a missing scheme and installs a WebChromeClient that shows a
 * loading title and window progress until the page reports 100%. The back key first walks back
 * through the WebView history and only then falls through to default handling.
 */
package com.dalleren.guidatv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import config.AppConfig;

public class BrowserActivity
        extends AppCompatActivity {

    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // LETTURA PREFERENCE NIGHT-MODE
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be chosen before setContentView to take effect; in light mode the
        // status bar is switched to dark icons instead.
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

        // requestFeature must come before setContentView, otherwise the window rejects it.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_browser);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Both extras are required and are read as plain objects, so any value type is turned into
        // text through toString().
        String urlPagina = getIntent()
                .getExtras()
                .get("url")
                .toString();

        String titoloPagina = getIntent()
                .getExtras()
                .get("titolo")
                .toString();

        webView = findViewById(R.id.activity_main_webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        loadUrlWithTitle(urlPagina, titoloPagina);
    }


    private void loadUrlWithTitle(final String url, final String title) {

        // add a scheme when the url has none
        String trimmed = url.trim();
        String href = !trimmed.startsWith("http://") && !trimmed.startsWith("https://") ? "http://" + trimmed : trimmed;
        final String loading = getString(R.string.loading_text) + "...";
        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                setTitle(loading);
                // WebView progress runs 0–100 and the window progress bar 0–10000, hence the
                // factor: 45 becomes 4500.
                setProgress(progress * 100);

                // The loading text is set again on every callback, so the page title replaces it
                // only once progress reaches 100.
                if (progress == 100) {
                    setTitle(title);
                }
            }
        });

        webView.loadUrl(href);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Stops any page still loading before leaving through onBackPressed.
                if (webView != null) webView.stopLoading();
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // check if the key code is for the back button and if there is history in the WebView
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // go to the previous page in the WebView history.
            webView.goBack();
            // return 'true' to prevent the default behavior of the system receiving the same event
            return true;
        }
        // Reached for every other key, and for back with no history; loading is stopped before the
        // default handling, which for back finishes the activity.
        if (webView != null) {
            webView.stopLoading();
        }
        return super.onKeyDown(keyCode, event);
    }
}
