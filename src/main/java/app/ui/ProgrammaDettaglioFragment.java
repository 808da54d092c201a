/*
 * Builds the detail page for one TV programme passed in the fragment arguments. onCreateView looks
 * up the programme's channel in ChannelRepository and fills in the title, channel, rating, genre,
 * date, description and web link. It hands the poster to loadImage and the link to showWebLink.
 * Each action button gets a touch listener that tints the button on press, runs a helper on
 * release and clears the tint. updateProgressBar runs last, so its choice of airing display can
 * hide the streaming button that was made visible just before. When a banner controller is
 * created, it follows the fragment's pause, resume and destroy callbacks.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.CanalePalinsestoActivity;
import com.dalleren.guidatv.PuntateActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.AlarmScheduler;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.biz.CalendarEventHelper;
import com.dalleren.guidatv.biz.ChannelLabelFormatter;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.DateUtils;
import com.dalleren.guidatv.biz.ExternalLinks;
import com.dalleren.guidatv.biz.ImdbLauncher;
import com.dalleren.guidatv.biz.ProgramShareHelper;
import com.dalleren.guidatv.biz.ProgrammaTVLinks;
import com.dalleren.guidatv.biz.RemoteConfigHelper;
import com.dalleren.guidatv.biz.Util;
import com.dalleren.guidatv.biz.WebSearchLauncher;
import com.dalleren.guidatv.biz.WikiSearch;
import com.dalleren.guidatv.entities.IntPair;
import com.dalleren.guidatv.entities.ProgrammaTV;

import config.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ProgrammaDettaglioFragment extends Fragment {

    /**
     * The programme on show, read from the arguments in onCreateView. Every button listener reads
     * it later, so it must be set before any of them can fire.
     */
    private ProgrammaTV programma;

    /**
     * Created only when the layout has the ad placeholder. Otherwise it stays null and the
     * lifecycle methods skip it.
     */
    private BannerAdController banner;

    /**
     * Fills imageView with the poster asynchronously or hides it. The view is hidden when the link
     * is empty, the remote flag is off, the download preference does not allow it, or the link is
     * not a valid web URL after normalising. Otherwise a Volley request either shows the bitmap or
     * hides the view on error.
     */
    private void loadImage(final ProgrammaTV programma, final ImageView imageView) {

        if (!programma.getLinkImmagine().isEmpty()) {

            if (RemoteConfigHelper.isLoggingAllowed()) {

                // carico l'immagine solo se e' previsto da impostazioni
                SharedPreferences pSharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The preference sets the network that is needed. "wifi" needs Wi-Fi, the four
                // "always" spellings accept any connection, and any other value leaves allow
                // false, which hides the poster.
                String downloadPref = pSharedPref.getString("pref_download_immagini", AppConfig.imagesDownloadDefault);
                Boolean allow = false;
                if (downloadPref.equalsIgnoreCase("wifi")) {
                    allow = Util.isWifiConnected(getActivity());
                } else {
                    if ((downloadPref.equalsIgnoreCase("sempre")) || (downloadPref.equalsIgnoreCase("always"))
                            || (downloadPref.equalsIgnoreCase("immer")) || (downloadPref.equalsIgnoreCase("siempre")))
                        allow = Util.isNetworkConnected(getActivity());
                }

                if (allow) {
                    String link = programma.getLinkImmagine();
                    if (!link.toLowerCase().startsWith("http://") &&
                            !link.toLowerCase().startsWith("https://"))
                        link = "http://" + link;

                    link = Util.toHttps(link);

                    // Links that fail Patterns.WEB_URL are never queued; the view is hidden
                    // instead.
                    if (Patterns.WEB_URL.matcher(link).matches()) {

                        // A maxWidth and maxHeight of 0 ask Volley for the bitmap without
                        // downscaling. RGB_565 stores two bytes per pixel and no alpha, which is
                        // half the memory of ARGB_8888.
                        ImageRequest request = new ImageRequest(link,
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap bitmap) {
                                        showBitmap(bitmap);
                                    }

                                    // In portrait the bitmap is scaled to the view's width through
                                    // an image matrix, and the view's height is set to match. In
                                    // landscape the bitmap is set with the existing scale type.
                                    // Any exception is swallowed, including one from getResources
                                    // if the fragment is no longer attached.
                                    public void showBitmap(Bitmap bitmap) {
                                        try {

                                            // l'immagine occupera' tutta la larghezza dello schermo, e quindi
                                            // la sua altezza per mentenere le proporzioni sara' altezza originale
                                            // per (nuova larghezza / larghezza originale)
                                            if (getResources().getConfiguration().orientation ==
                                                    Configuration.ORIENTATION_PORTRAIT) {
                                                int w = bitmap.getWidth();
                                                int h = bitmap.getHeight();

                                                float newW = imageView.getWidth();
                                                // Worked example: a 400x300 bitmap in a view 1080
                                                // pixels wide gives newH = 300 * (1080 / 400) = 810.
                                                float newH = h * (newW / (float) w);

                                                Matrix m = imageView.getImageMatrix();
                                                RectF drawableRect = new RectF(0, 0, w, h);
                                                RectF viewRect = new RectF(0, 0, newW, newH);
                                                // The target rectangle has the bitmap's own aspect
                                                // ratio, so CENTER scaling fills it exactly with no
                                                // letterboxing.
                                                m.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);

                                                imageView.setImageMatrix(m);
                                                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                                                // The height is changed in place on the existing
                                                // layout params, so the view is sized to the scaled
                                                // image.
                                                imageView.getLayoutParams().height = (int) newH;
                                            }

                                            imageView.setImageBitmap(bitmap);

                                        } catch (Exception ignored) {

                                        }
                                    }

                                },
                                0,
                                0,
                                null,
                                Bitmap.Config.RGB_565,
                                new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        try {
                                            // A failed download collapses the poster area. Any
                                            // exception while hiding or logging is swallowed
                                            // inside the callback.
                                            imageView.setVisibility(View.GONE);
                                            Log.d("image", error.getMessage());

                                        } catch (Exception ignored) {

                                        }
                                    }

                                }
                        );
                        // Access the RequestQueue through your singleton class.
                        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(request, "imgProgDett");

                    } else
                        imageView.setVisibility(View.GONE);
                } else
                    imageView.setVisibility(View.GONE);

            } else
                imageView.setVisibility(View.GONE);
        } else
            imageView.setVisibility(View.GONE);
    }

    /**
     * Shows a short form of the programme's web link, underlined, and opens it in an external app
     * when tapped. The label is hidden when the link is empty or does not parse as a URL.
     */
    private void showWebLink(ProgrammaTV programma, TextView textView) {
        if (!programma.getLinkWeb().isEmpty()) {
            final String linkWeb = programma.getLinkWeb();

            try {
                final URL url = new URL(linkWeb);
                String fmtURL;

                if (url.getPath().length() > 15)
                    fmtURL = getString(R.string.txt_webPage);
                else {
                    fmtURL = url.getHost();
                    if (!url.getPath().equals("/"))
                        fmtURL += url.getPath();
                }
                textView.setText(fmtURL);

                // sottolineo il link
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // click sul link web
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // la preferenza del browser interno viene letta, ma il link si apre sempre esternamente
                        SharedPreferences pSharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        boolean bUseInternalBrowser = pSharedPref.getBoolean("pref_key_use_internal_browser", AppConfig.useInternalBrowserDefault);

                        // Uses the URL object parsed above, so the browser gets the same address
                        // that passed parsing.
                        String fullUrl = url.toString();

                        // apro applicazione standard/esterna per navigare in Internet, passando link
                        Intent wIntent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK starts the viewer in its own task. If no app handles the
                        // intent, or getActivity() returns null, the exception is swallowed and
                        // the tap does nothing.
                        wIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                        wIntent.setData(Uri.parse(fullUrl));
                        try {
                            getActivity().startActivity(wIntent);
                        } catch (Exception e) { }
                    }
                });

            } catch (MalformedURLException me) {
                // An unparsable link hides the label rather than showing raw text.
                textView.setVisibility(View.GONE);
                if (AppConfig.debug) me.printStackTrace();
            }
        } else textView.setVisibility(View.GONE);
    }

    /**
     * Switches the time area between a live progress bar and a static time range.
     * DateUtils.getProgrammeTimeSpan receives the start, the end and the current minute; its first
     * value becomes the progress and its second the maximum. When it returns null, the bar, the
     * start/end labels and the streaming button are hidden, and the date plus a "start - end"
     * label are shown.
     */
    private void updateProgressBar(View rootView, ProgrammaTV programma) {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar now = Calendar.getInstance();

        try {
            // Formatting the current time and parsing it back with the minute-level pattern drops
            // seconds and milliseconds. For example, 20:15:42 becomes 20:15:00, so all three
            // instants share minute precision.
            IntPair progperc =
                    DateUtils.getProgrammeTimeSpan(
                            sdf.parse(programma.getData() + " " + programma.getOra()),
                            sdf.parse(programma.getDataFine() + " " + programma.getOraFine()),
                            sdf.parse(sdf.format(now.getTime())));
            
            final ProgressBar pBar = (ProgressBar) rootView.findViewById(R.id.detailsProgressBar);

            final TextView labelElapsed = rootView.findViewById(R.id.labelElapsedTime);

            final TextView start = rootView.findViewById(R.id.detailStartTime);

            final TextView end = rootView.findViewById(R.id.detailEndTime);

            final TextView tdata = rootView.findViewById(R.id.detailDate);

            // This is the same button that onCreateView has already set up. Hiding it here
            // overrides that, so this method must run after the streaming setup.
            Button btnLiveStreaming = rootView.findViewById(R.id.open_streaming_button);
            
            if (progperc == null) {
                pBar.setVisibility(View.GONE);

                labelElapsed.setVisibility(View.VISIBLE);
                labelElapsed.setText(Util.formatTime(programma.getOra(), getActivity())
                        + " - " + Util.formatTime(programma.getOraFine(), getActivity()));

                start.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
                tdata.setVisibility(View.VISIBLE);

                btnLiveStreaming.setVisibility(View.GONE);

            } else {
                pBar.setMax(progperc.getSecond());
                pBar.setProgress(progperc.getFirst());

                try {
                    // Percentage for accessibility. For example, progress 45 of 90 gives round(0.5
                    // * 100) = 50, which is read out as "50 %".
                    pBar.setContentDescription(Math.round((float) progperc.getFirst() / progperc.getSecond() * 100.0f) + " %");
                } catch (Exception ignored) { }

                pBar.setVisibility(View.VISIBLE);

                labelElapsed.setVisibility(View.GONE);

                String fmtStart = Util.formatTime(programma.getOra(), getActivity());
                String fmtEnd = Util.formatTime(programma.getOraFine(), getActivity());
                start.setText(fmtStart);
                end.setText(fmtEnd);

                start.setVisibility(View.VISIBLE);
                end.setVisibility(View.VISIBLE);
                tdata.setVisibility(View.GONE);
            }
        } catch (java.text.ParseException pe) {
            // If a date or time field does not parse, the time area stays as inflated.
            if (AppConfig.debug) Log.d("ProgrDettPageFragment", pe.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null, and so no view, when the channel map is not loaded. Returns the bare layout
     * when the arguments are missing. Otherwise it binds every field and button, and it expects
     * the programme's channel id to be present in the repository.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // verifico che la mappa dei canali sia disponibile
        if (ChannelRepository.getInstance(getActivity()).getChannels() == null) {
            Log.e("ProgrammaDettaglioPF", "getMapCanali()=null");
            return null;
        }

        View rootView = inflater.inflate(R.layout.activity_programma_dettaglio, container, false);

        Bundle args = getArguments();
        if (args == null) {
            Log.e("ProgrammaDettaglioPF", "args=null");
            return rootView;
        }

        // sono sicuro (?!) che args contenga il programma da visualizzare
        programma = args.getParcelable("programmaTV");

        View fl = rootView.findViewById(R.id.adviewPlaceholderContainer);
        // Only layouts that contain the placeholder container get a banner.
        if (fl != null) {
            banner = new BannerAdController();
            banner.loadDetailBanner(getActivity(), (LinearLayout) fl);
        }

        // riempio i campi
        String staz = ChannelRepository.getInstance(getActivity()).getChannel(programma.getIdCanale()).getName();
        final ImageView imageView = rootView.findViewById(R.id.imgLocandina);
        loadImage(programma, imageView);

        TextView v = rootView.findViewById(R.id.detailChannel);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean bDidascalieSky = prefs.getBoolean("pref_key_hide_sky", false);
        boolean bDidascalieMedia = prefs.getBoolean("pref_key_hide_mediasetpremium", false);

        v.setText(staz);

        // sottolineo il link
        v.setPaintFlags(v.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Tapping the channel name opens that channel's schedule, passing its id as "idCanale".
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CanalePalinsestoActivity.class);
                intent.putExtra("idCanale", programma.getIdCanale());
                startActivity(intent);
            }
        });

        // LCN (se abilitato)
        v = rootView.findViewById(R.id.detailLCN);
        // The LCN label shows only when the remote flag is on and the formatter returns text,
        // wrapped in parentheses, for example "(5)".
        if (!RemoteConfigHelper.isLcnEnabled()) {
            v.setVisibility(View.GONE);
        }
        else {
            String lcn = ChannelLabelFormatter.formatChannelLabel(ChannelRepository.getInstance(getActivity()).getChannel(programma.getIdCanale()));
            if (!lcn.isEmpty())
                v.setText("(" + lcn + ")");
            else
                v.setVisibility(View.GONE);
        }

        v = rootView.findViewById(R.id.detailTitoloProgramma);
        v.setText(programma.getNome());

        ImageView sf = rootView.findViewById(R.id.semaforo);

        // A blank character hides the indicator. 'v', 'g' and 'r' show the green, orange and red
        // icons with matching content descriptions, and any other character also hides it.
        if (programma.getSemaforo() == ' ') {
            sf.setVisibility(View.GONE);
        } else {
            switch (programma.getSemaforo()) {
                case 'v':
                    sf.setImageResource(R.drawable.ic_traffic_green_black_24dp);
                    sf.setVisibility(View.VISIBLE);
                    sf.setContentDescription(getString(R.string.txt_allGroups));
                    break;
                case 'g':
                    sf.setImageResource(R.drawable.ic_traffic_orange_black_24dp);
                    sf.setVisibility(View.VISIBLE);
                    sf.setContentDescription(getString(R.string.txt_plusThan14));
                    break;
                case 'r':
                    sf.setImageResource(R.drawable.ic_traffic_red_black_24dp);
                    sf.setVisibility(View.VISIBLE);
                    sf.setContentDescription(getString(R.string.txt_plusThan20));
                    break;
                default:
                    sf.setVisibility(View.GONE);
                    break;
            }
        }

        v = rootView.findViewById(R.id.detailProgrammaGenere);
        // Hidden only when both genre fields are empty. If just one is empty, the text keeps a
        // leading or trailing space.
        if ((programma.getGenere().isEmpty()) && (programma.getMacroGenere().isEmpty()))
            v.setVisibility(View.GONE);
        else {
            v.setText(programma.getGenere() + " " + programma.getMacroGenere());
            v.setVisibility(View.VISIBLE);
        }

        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd");

        // txtDate
        // Stays empty when the date cannot be parsed, so the date label is then blank.
        String fmtDate = "";
        try {
            fmtDate = DateUtils.formatDayName(dateParser.parse(programma.getData()));
        } catch (ParseException ignored) {

        }

        TextView txtDate = rootView.findViewById(R.id.detailDate);
        txtDate.setText(fmtDate);

        // rating
        RatingBar rb = rootView.findViewById(R.id.ratingBar);
        // A rating of exactly 0 counts as no rating and hides the bar.
        if (programma.getRating() == 0.0f) rb.setVisibility(View.GONE);
        else {
            rb.setRating(programma.getRating());
            rb.setVisibility(View.VISIBLE);
        }

        // descrizione
        TextView txtDescrizione = rootView.findViewById(R.id.detailDescrizione);

        String fmtDescrizione = programma.getDescrizione();
        // The pattern matches a literal backslash followed by n, and the escaped replacement
        // inserts a real newline. So text stored as "Part one\nPart two" shows on two lines.
        fmtDescrizione = fmtDescrizione.replaceAll("\\\\n", "\\\n");
        txtDescrizione.setText(fmtDescrizione);

        v = rootView.findViewById(R.id.detailWebSite);

        showWebLink(programma, v);

        // puntate correlate
        final ImageButton btnPuntateCorrelate = rootView.findViewById(R.id.btnPuntateCorrelate);
        // The related-episodes button appears only when the episode count is positive. It opens
        // the episode list, passing getId_puntate as "idPuntate".
        if (programma.getnPuntate() > 0) {
            btnPuntateCorrelate.setVisibility(View.VISIBLE);

            // Touch pattern shared by every action button. DOWN lays a semi-transparent black tint
            // over the background. UP runs the action and, having no break, falls through to
            // CANCEL, which clears the tint. Returning true consumes every event, so the button's
            // own click handling never runs.
            btnPuntateCorrelate.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        {
                            // simula onClick
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                        {
                            Intent intent = new Intent(getActivity(), PuntateActivity.class);
                            intent.putExtra("idPuntate", programma.getId_puntate());
                            startActivity(intent);
                        }
                        case MotionEvent.ACTION_CANCEL:
                        {
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().clearColorFilter();

                            view.invalidate();
                            break;
                        }
                    }
                    return true;
                }

            });
        }
        else
            btnPuntateCorrelate.setVisibility(View.GONE);

        // aggiungi al calendario
        View w = rootView.findViewById(R.id.btnAddToCalendar);

        // On release, adds a calendar event for the programme through CalendarEventHelper and logs
        // the action.
        w.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // simula onClick
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        CalendarEventHelper.insertCalendarEvent(getActivity(), programma);
                        Analytics.logActionContent("aggiungi_a_calendario", "Aggiungi a Calendario");
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().clearColorFilter();

                        view.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // condividi
        w = rootView.findViewById(R.id.btnShare);

        // On release, hands the programme to ProgramShareHelper and logs the share.
        w.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // simula onClick
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        ProgramShareHelper.share(getActivity(), programma);
                        Analytics.logShare("share", "share_programma_dettaglio");
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().clearColorFilter();

                        view.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // link Wikipedia
        w = rootView.findViewById(R.id.btnWikipedia);

        // On release, opens Wikipedia for the programme through WikiSearch and logs the link.
        w.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // simula onClick
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        WikiSearch.openWikipedia(getActivity(), programma);
                        Analytics.logLinkContent("link_wikipedia", "Link Wikipedia");
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().clearColorFilter();

                        view.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // pulsante IMDB
        w = rootView.findViewById(R.id.btnIMDB);

        // On release, opens IMDb for the programme through ImdbLauncher and logs the link.
        w.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // simula onClick
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        ImdbLauncher.openImdb(getActivity(), programma);
                        Analytics.logLinkContent("link_imdb", "Link IMDB");
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().clearColorFilter();

                        view.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // pulsante MyMovies
        final ImageButton btnMyMovies = rootView.findViewById(R.id.btnMyMovies);

        // A null link and an empty link are treated the same way. Without a link, the button gets
        // a search icon and runs a web search. With one, it shows the live TV icon and opens the
        // MyMovies link.
        if ((programma.getLinkMymovies() == null) || (programma.getLinkMymovies().isEmpty())) {
            btnMyMovies.setBackgroundResource(R.drawable.ic_whatshot_black_24dp);

            btnMyMovies.setContentDescription(getString(R.string.txt_SearchAction));

            btnMyMovies.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // simula onClick
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            WebSearchLauncher.searchWeb(getActivity(), programma);
                            Analytics.logLinkContent("link_google", "Link Google");
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().clearColorFilter();

                            view.invalidate();
                            break;
                        }
                    }
                    return true;
                }

            });

        } else {
            btnMyMovies.setBackgroundResource(R.drawable.ic_live_tv_black_24dp);
            btnMyMovies.setContentDescription("my movies");

            btnMyMovies.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // simula onClick
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            {
                                ProgrammaTVLinks.openMymoviesLink(getActivity(), programma);
                                Analytics.logLinkContent("link_mymovies", "Link MyMovies");
                            }
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().clearColorFilter();

                            view.invalidate();
                            break;
                        }
                    }
                    return true;
                }

            });

        }

        // pulsante imposta notifica
        View vAlarm = rootView.findViewById(R.id.btnSetAlarm);
        // On release, schedules an alarm for the programme through AlarmScheduler, shows a
        // confirmation toast and logs it. Each release calls scheduleAlarm again.
        vAlarm.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // simula onClick
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        // crea pending alarm per la partenza programma
                        AlarmScheduler scheduler = new AlarmScheduler(getActivity());
                        scheduler.scheduleAlarm(programma, true);
                        Toast.makeText(getActivity(), getString(R.string.msg_alarm), Toast.LENGTH_SHORT).show();
                        Analytics.logActionContent("impostata_notifica", "Impostata notifica");
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        ImageButton ib = (ImageButton) view;
                        ib.getBackground().clearColorFilter();

                        view.invalidate();
                        break;
                    }
                }
                return true;
            }

        });

        // gestione parte in streaming
        final ImageButton btnLiveStreaming = rootView.findViewById(R.id.btnOpenLive);
        // The stream URL comes from the channel. An empty string hides both the live icon with its
        // separator and the streaming button below.
        final String liveLink = ChannelRepository.getInstance(getActivity()).getChannel(programma.getIdCanale()).getStreamUrl();

        // attiva pulsante btn solo se link noto
        if (!liveLink.isEmpty()) {
            btnLiveStreaming.setVisibility(View.VISIBLE);

            btnLiveStreaming.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // simula onClick
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            ExternalLinks.openUrl(getActivity(), liveLink);
                            Analytics.logLinkContent("link_live", "Link Live");
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            ImageButton ib = (ImageButton) view;
                            ib.getBackground().clearColorFilter();

                            view.invalidate();
                            break;
                        }
                    }
                    return true;
                }

            });
        } else {
            btnLiveStreaming.setVisibility(View.GONE);

            Space sep = rootView.findViewById(R.id.separatorLive);
            // The separator is hidden together with the live icon.
            sep.setVisibility(View.GONE);
        }

        // pulsante streaming
        final Button btnStreaming = rootView.findViewById(R.id.open_streaming_button);

        // attiva pulsante btnStreaming solo se link noto
        if (!liveLink.isEmpty()) {

            // Made visible here, but updateProgressBar, which runs afterwards, hides it again when
            // getProgrammeTimeSpan returns null.
            btnStreaming.setVisibility(View.VISIBLE);

            // click sul link live
            btnStreaming.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // simula onClick
                            Button ib = (Button) view;
                            ib.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                            view.invalidate();
                            break;
                        }

                        case MotionEvent.ACTION_UP: {
                            ExternalLinks.openUrl(getActivity(), liveLink);
                            Analytics.logLinkContent("button_live", "Button Live");
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            Button ib = (Button) view;
                            ib.getBackground().clearColorFilter();

                            view.invalidate();
                            break;
                        }
                    }
                    return true;
                }

            });
        } else {
            btnStreaming.setVisibility(View.GONE);
        }

        // barra progresso
        updateProgressBar(rootView, programma);

        // updateProgressBar ran just above, after the streaming buttons, so its visibility choice
        // for open_streaming_button is the one that stays.
        return rootView;
    }

    @Override
    public void onDestroy() {

        // The banner is destroyed before super.onDestroy, while the fragment is still alive.
        if (banner != null)
            banner.destroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses before super.onPause, and in onResume it resumes only after
        // super.onResume, which mirrors the order.
        if (banner != null)
            banner.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (banner != null)
            banner.resume();
    }

}
