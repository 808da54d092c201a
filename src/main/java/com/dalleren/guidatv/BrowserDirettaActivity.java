/*
 * Same page-viewing flow as BrowserActivity: theme from the night-mode preference, required "url"
 * and "titolo" extras, JavaScript and pinch zoom, and a WebChromeClient that reports loading
 * progress until the page reaches 100%. Unlike that class, the action bar is hidden as soon as the
 * first progress update arrives. Back walks the WebView history before falling through to default
 * handling.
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

public class BrowserDirettaActivity
        extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // LETTURA PREFERENCE NIGHT-MODE
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is set before setContentView so it applies; light mode switches the status bar
        // to dark icons.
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

        // Has to be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_browser);

        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow, which onOptionsItemSelected treats as back; it stays visible only
        // until the first progress update hides the bar.
        actionBar.setDisplayHomeAsUpEnabled(true);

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
                // Called on every progress update, so the bar stays hidden even while the titles
                // below are set on it.
                getSupportActionBar().hide();
                setTitle(loading);
                // Scales 0–100 to the window's 0–10000 progress range, e.g. 30 becomes 3000.
                setProgress(progress * 100);

                if (progress == 100) {
                    setTitle(title);
                }
            }
        });

        webView.loadUrl(href);
    }


    @Override
    protected void onPause() {
        // Only delegates; the WebView itself is not paused here.
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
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
        // Any other key, or back with an empty history, stops loading and then gets the default
        // handling.
        if (webView != null) {
            webView.stopLoading();
        }
        return super.onKeyDown(keyCode, event);
    }

}
