/*
 * Builds the app's information screen. It picks a light or dark theme from the saved night-mode
 * preference, colours the action bar and status bar, and wires buttons for sharing, rating,
 * contacting support, showing the news dialog, listing other apps and opening a social page. Each
 * click handler builds an intent, starts it with a fallback or a swallowed error when no app can
 * handle it, and then logs an analytics event. The build's AppConfig.market value chooses the
 * store links and which buttons are hidden, and AppConfig.beta adds a diagnostic line showing the
 * last known location. onCreate fills versionName, which the contact handler reads later.
 */
package com.dalleren.guidatv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowCompat;

import com.dalleren.guidatv.biz.TemplateBuilder;
import com.dalleren.guidatv.biz.AppInfo;
import com.dalleren.guidatv.biz.Util;
import com.dalleren.guidatv.biz.LocationHelper;
import com.dalleren.guidatv.biz.Analytics;
import com.google.android.material.button.MaterialButton;

import org.joda.time.DateTime;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import config.AppConfig;
import app.ui.InfoClickListener;
import app.ui.InfoDialogFragment;

public class InfoActivity  extends AppCompatActivity {
    /**
     * Set in onCreate and only used there; it is null when the theme supplies no support action
     * bar.
     */
    ActionBar actionBar;
    /**
     * Stays empty when the package lookup in onCreate fails, so the labels and the mail body then
     * show no version.
     */
    String versionName="";
    /**
     * Shares a plain-text invitation through whatever app the user picks from the chooser.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The message is the rendered share template, then a space, the store URL and a
            // newline, so the link sits at the end of the text.
            intent.putExtra(Intent.EXTRA_TEXT,
                    TemplateBuilder.of( AppController.getContext().getString(R.string.message_share_app) )
                            .bind("app_name",AppInfo.getAppName())
                            .render()

                            + " " + AppInfo.getPlayStoreUrl()  + "\n");
            intent.putExtra(Intent.EXTRA_SUBJECT, "App " + AppInfo.getAppName());
            intent.setType("text/plain");
            InfoActivity.this.startActivity(Intent.createChooser(intent,AppInfo.getAppName()));

            Analytics.logShare("share_app","share_"+ "guidatv");
        }
    };
    /**
     * Opens a listing of the developer's other apps, using the store URL scheme for the markets
     * checked here and a web page for every other market.
     */
    private View.OnClickListener otherAppsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AppConfig.market == 1 || AppConfig.market == 6 ) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:Example+Developer")));
                } catch (android.content.ActivityNotFoundException anfe) {
                if (AppConfig.market == 1) {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/search?q=pub:Example+Developer")));
                }  else {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://appgallery.cloud.huawei.com/ag/n/app/APP_ID?channelId=shareinapp&id=SHARE_ID&s=SIGNATURE&detailType=0&v=")));

                    }
                }
            } else {
                // For every other market a plain web page opens, and any launch error is ignored.
                Intent i;
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.developer.example/b/android-apps.php"));
                try {
                    startActivity(i);
                } catch (Exception e) {
                }
            }
            // Runs after either branch returns normally, so in the web-page branch even a failed
            // launch is still logged.
            Analytics.logLinkContent("link_altre_app","Link Altre App");
        }
    };
    private View.OnClickListener rateClickListener = new RateClickListener();
    /**
     * Composes a support mail addressed to the support address from AppInfo, with an empty
     * subject.
     */
    private View.OnClickListener contactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[] {AppInfo.getSupportEmail() });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            String languageToLoad  = "it";
                // With versionName "2.1" the body is three blank lines followed by "<app name> IT
                // Android 2.1", so replies carry the build they came from.
                emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n" +
                    AppInfo.getAppName() + " " + languageToLoad.toUpperCase() +
                    " Android " + versionName);
            // If no app handles the chooser, a short toast appears instead of a crash.
            try {
                startActivity(Intent.createChooser(emailIntent,
                        InfoActivity.this.getString(R.string.label_contattaci)));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(InfoActivity.this,
                        InfoActivity.this.getString(R.string.warning_no_email_clients),
                        Toast.LENGTH_SHORT).show();
            }
            Analytics.logLinkContent("link_contattaci","Link Contattaci");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The night-mode flag falls back to AppConfig.nightModeDefault when the user never set it,
        // and it is reused below for the status bar icons.
        boolean nightMode = prefs.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views use it.
        if (nightMode) {
            setTheme(R.style.AppTheme_Dark);

        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        Util.refreshResources(InfoActivity.this);
        setContentView(R.layout.activity_info);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            // The bar gets the same fixed blue as the status bar, whichever theme was chosen.
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.theme_primary_blu)));

            String text = getString(R.string.label_informazioni);
            // The span covers the whole title (0 to its length), so every character of the title
            // is drawn in white.
            SpannableString s = new SpannableString(text);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.white)),
                    0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Update the action bar title with the coloured text
            actionBar.setTitle(s);

        }
        // The toolbar is looked up through the decor view; the instanceof test also rejects null
        // when the layout has no such view.
        View toolbarView = getWindow().getDecorView().findViewById(R.id.toolbar);
        if (toolbarView instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) toolbarView;
            if (toolbar.getNavigationIcon() != null) {
                // mutate() makes the tint apply to this icon only, not to other users of the same
                // drawable.
                DrawableCompat.setTint(
                        toolbar.getNavigationIcon().mutate(),
                        ContextCompat.getColor(InfoActivity.this,
                                android.R.color.white)
                );
            }
        }
        Window window = getWindow();
        // Drawing the system bar backgrounds must be enabled and the translucent flag cleared for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.theme_primary_blu));

        // Dark status bar icons are asked for only in the light theme; in night mode the icons
        // stay light.
        WindowCompat
                .getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(!nightMode);


        try
        {
           versionName = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
        }
        catch (PackageManager.NameNotFoundException   e) {
        }


        TextView labelVersionName = findViewById(R.id.info_label_app_ver);
        // Example: app name "Guida", version "2.1" and a beta build give "Guida 2.1 beta".
        labelVersionName.setText(AppInfo.getAppName() + " " + versionName +
               ( (AppConfig.beta ? " beta" : "")));


        Button btnShareApp = this.findViewById(R.id.info_btn_invita);
        // The button text is a template with an app_name placeholder filled from AppInfo.
        btnShareApp.setText( TemplateBuilder.of(AppController.getContext().getString(R.string.message_invita_a_usare)).bind("app_name",AppInfo.getAppName()).render() );
        btnShareApp.setOnClickListener(shareClickListener);

        View btnRate = this.findViewById(R.id.info_btn_valuta);


        btnRate.setOnClickListener(rateClickListener);

        View btnContact = this.findViewById(R.id.info_btn_contatta);
        btnContact.setOnClickListener(contactClickListener);
        View btnNovita = this.findViewById(R.id.info_btn_novita);
        ((MaterialButton) btnNovita).setText(getString(R.string.label_novita) + " " + versionName );
        // The news button shows the current version after its label and hands the click to
        // InfoClickListener, which is given this activity.
        btnNovita.setOnClickListener(new InfoClickListener(this));


        View btnOtherApps = this.findViewById(R.id.info_btn_altre_app);
        btnOtherApps.setOnClickListener(otherAppsClickListener);
        ImageButton btnFacebook = this.findViewById(R.id.info_btn_facebook);


        // Hiding depends on the market value: 2, 4 and 6 hide the other-apps and share buttons, 5
        // hides only rating, and 7 to 9 hide all three.
        if (AppConfig.market == 2 ){
            btnOtherApps.setVisibility(View.GONE);
            btnShareApp.setVisibility(View.GONE);
        }
        if (AppConfig.market == 5 ){

            btnRate.setVisibility(View.GONE);
        }
        if (AppConfig.market == 4 ){
            btnOtherApps.setVisibility(View.GONE);
            btnShareApp.setVisibility(View.GONE);
        }
        if (AppConfig.market == 6 ){
            btnOtherApps.setVisibility(View.GONE);
            btnShareApp.setVisibility(View.GONE);
        }

        if (AppConfig.market == 7 || AppConfig.market == 8|| AppConfig.market == 9  ){
            btnOtherApps.setVisibility(View.GONE);
            btnShareApp.setVisibility(View.GONE);
            btnRate.setVisibility(View.GONE);
        }

        final String language= Locale.getDefault().getLanguage();
        // The donation label is hidden for each listed language code and left as laid out for any
        // other default locale.
        if (language.equalsIgnoreCase("it") ||
                language.equalsIgnoreCase("en") ||
                language.equalsIgnoreCase("sv") ||
                language.equalsIgnoreCase("fi") ||
                language.equalsIgnoreCase("no") ||
                language.equalsIgnoreCase("pl") ||
                language.equalsIgnoreCase("da")  ||
                language.equalsIgnoreCase("pt") ||
                language.equalsIgnoreCase("fr") ||
                language.equalsIgnoreCase("br")
        )
        {
            this.findViewById(R.id.info_label_donazione).setVisibility(View.GONE);
        }





        // The location line appears only in beta builds and is hidden otherwise.
        final TextView locationView = findViewById(R.id.info_label_loc);
        if (AppConfig.beta) {
            locationView.setVisibility(View.VISIBLE);
            Location location = LocationHelper.getLocation(this);
            String message="";
            if (location != null) {
                DateTime locationTime = new DateTime(location.getTime());
                java.text.DateFormat df = DateFormat.getDateFormat(getApplicationContext());
                // The date part follows the device's localized short date pattern and a fixed
                // 24-hour time with seconds is added; this relies on the returned format being a
                // SimpleDateFormat.
                String date_format = ((SimpleDateFormat)df).toLocalizedPattern() ;
                String time_format = " HH:mm:ss";
                String dateTimeFormat = date_format + time_format;
                String l_time= "" + locationTime.toString(dateTimeFormat);
                String city = "";
                Geocoder geocoder = new Geocoder(this);
                List<Address> list = null;
                try {
                    // Asks for at most one address. An IOException leaves list null, so the city
                    // prefix stays empty.
                    list = geocoder.getFromLocation(
                            location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {

                }
                if ((list != null) && (!list.isEmpty())) {
                    Address address = list.get(0);
                     city = address.getLocality() + " ";
                }
                // Example: Lat 45.0, Long 9.0, provider gps, accuracy 12.0 gives "Lat: 45.0 Long:
                // 9.0 Prov: gps Acc: 12.0m Time: ...", with the locality and a space first when
                // one was found.
                message =  city + "Lat: " +  location.getLatitude() + " Long: " + location.getLongitude() +
                        " " +  "Prov: " + location.getProvider() + " Acc: " + location.getAccuracy() + "m" + " "  +
                        "Time: " + l_time;

                 locationView.setText(message);

            }
            else{
                // Without a stored location the line still shows, reading "Location null".
                message = "Location null";
                locationView.setText(message);
            }



        } else locationView.setVisibility(View.GONE);

        // The social button is driven by touch events, not a click listener: a press applies a
        // colour filter as pressed feedback, and release or cancel removes it.
        btnFacebook.setOnTouchListener( new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            ((ImageButton) v).getBackground().setColorFilter( 0x77000000, PorterDuff.Mode.SRC_ATOP);
                            v.invalidate();
                            break;

                        // The page opens on release wherever the finger lifts, and any launch
                        // error is ignored before the event is logged.
                        case MotionEvent.ACTION_UP:
                            try {
                                startActivity(createFacebookIntent(getPackageManager(), "https://www.facebook.com/examplepage"));
                            } catch (Exception e) {
                            }

                            Analytics.logLinkContent("link_facebook","Link Facebook Page");

                            // falls through to clear the pressed state

                        case MotionEvent.ACTION_CANCEL:
                            ((ImageButton) v).getBackground().clearColorFilter();
                            v.invalidate();
                            break;
                    }
                    // Returning true consumes every event, so the button's own click handling
                    // never runs.
                    return true;
                }});




    }


    /**
     * Scans every installed package for an exact name match. It returns false for a null name or
     * null list, and it is used by the rating handler to choose the store app scheme.
     */
    private boolean isPackageInstalled(String packageName) {
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);

        if (packageInfoList == null || packageName == null) {
            return false;
        }
        for (PackageInfo packageInfo: packageInfoList) {
            if (packageName.equals(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();



        // Logged on every resume, so coming back to this screen counts again.
        Analytics.logMenu("informazioni","Informazioni");
    }

    /**
     * Returns an intent for the given page URL, or for the app's own page URI when the social
     * network's package is installed.
     */
    public static Intent createFacebookIntent(PackageManager pm, String url) {
        String urlToUse = url;
        try {
            //Check if facebook app is installed on device
            pm.getPackageInfo("com.facebook.katana", 0);
            //Facebook installed so we directly open page using page ID
            urlToUse = "fb://page/PAGE_ID";
        }
        catch (Exception e1) {
            //Facebook not found so url will open on web.
        }
        // When the package lookup throws because the app is missing, urlToUse is still the web URL
        // passed in.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(urlToUse));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here and does nothing else.
        if (id == R.id.action_settings) {
            return true;
        }
        // The Up arrow behaves like the back button instead of navigating to a parent activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the news dialog fragment under the tag "novita" using the activity's support fragment
     * manager; the view argument is not read.
     */
    public static void showNovitaDialog(InfoActivity activity, View view) {
        InfoDialogFragment
                .newInstance(false)
                .show(activity.getSupportFragmentManager(), "novita");
    }

    // Opens this app's page in the store of the build for rating, with the same store switch as
    // AppRater. When no app handles the store link, the Play web page opens instead.
    private class RateClickListener implements View.OnClickListener {
        @Override
        public void onClick (View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            switch (AppConfig.market) {
                case 2:
                    intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName()));
                    break;
                case 3:
                    intent.setData(Uri.parse("samsungapps://ProductDetail/" + getPackageName()));
                    break;
                case 4:
                    // The store app's own URI scheme is used only when its package is installed;
                    // otherwise its web page opens.
                    if (isPackageInstalled("com.slideme.sam.manager"))
                        intent.setData(Uri.parse("sam://details?id=" + getPackageName()));
                    else
                        intent.setData(Uri.parse("http://slideme.org/app/" + getPackageName()));
                    break;
                default:
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    break;
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // This fallback launch is not guarded, so it throws too if nothing can open the
                // web URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.getPlayStoreUrl())));
            }
            // The event is logged only after one of the two launches succeeds.
            Analytics.logLinkContent("link_valuta","Link Valuta");
        }
    }

}
