package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ChannelLabelFormatter;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.DateUtils;
import com.dalleren.guidatv.biz.ImageCache;
import com.dalleren.guidatv.biz.RemoteConfigHelper;
import com.dalleren.guidatv.biz.Util;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.IntPair;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.google.android.material.card.MaterialCardView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import config.AppConfig;

/**
 * RecyclerView adapter displaying TV programs as large image cards with channel logo and progress bar.
 *
 * This adapter provides a visually-oriented display of TV programs with various
 * pieces of information shown alongside the program image.
 */
public class ProgrammaAdapter extends RecyclerView.Adapter {

    /** Context used to inflate views and access preferences. */
    private Context context;

    /** List of TV programs displayed by this adapter. */
    private ArrayList<ProgrammaTV> programmi;

    /** Repository used to resolve channel data. */
    private ChannelRepository canali;

    /** Theme background color used for even rows. */
    private int colorBackground;

    /** Theme-aware text color used for the channel name. */
    private int textColor;

    /** Loader used to set channel logos. */
    private ImageCache logoLoader;

    /** Background color used for odd rows, depending on night mode. */
    private int colorAlternateBackground;

    /** Formatter used to parse the combined programme date and time values. */
    private final SimpleDateFormat dateFormat;

    /** Target image width used when loading remote programme artwork. */
    private final int imageWidth;

    /** Target image height used when loading remote programme artwork. */
    private final int imageHeight;

    /** Optional click listener notified when the user selects a programme card. */
    private OnProgrammaClickListener clickListener;

    /** Current image-download preference that decides whether artwork loading is allowed. */
    private final String imageDownloadMode;

    /**
     * ViewHolder that stores references to the views used by this adapter.
     *
     * Contains references to all views that will display program information,
     * including the poster image, title, time, channel info, and rating.
     */
    public static class ProgrammaViewHolder extends RecyclerView.ViewHolder {
        /** Programme artwork image. */
        public ImageView poster;

        /** Channel logo. */
        public ImageView logo;

        /** Label showing the channel name associated with the programme. */
        public TextView channelName;

        /** Additional channel label shown in parentheses. */
        public TextView channelLabel;

        /** Primary text showing the programme title. */
        public TextView title;

        /** Text showing the programme genre and macro-genre summary. */
        public TextView genre;

        /** Text showing the programme start time. */
        public TextView startTime;

        /** Text showing the programme end time. */
        public TextView endTime;

        /** Bar showing how far the current broadcast has progressed. */
        public ProgressBar progressBar;

        /** Rating indicator shown when the programme has a non-zero rating. */
        public RatingBar ratingBar;

        /** Creates the holder and binds views used by the card layout. */
        public ProgrammaViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.item_vod_poster);
            logo  = view.findViewById(R.id.imageLogo);
            channelName  = view.findViewById(R.id.canale);
            channelLabel = view.findViewById(R.id.channelLabel);
            title = view.findViewById(R.id.title);
            genre = view.findViewById(R.id.genre);
            startTime = view.findViewById(R.id.startTime);
            endTime  = view.findViewById(R.id.endTime);
            progressBar  = view.findViewById(R.id.progressBar);
            ratingBar = view.findViewById(R.id.imageStars);
        }
    }

    /**
     * Creates the adapter.
     *
     * @param programmi List of TV programs to display
     * @param _context Context for resource access
     * @param listener Click listener for item clicks (accepts null)
     */
    public ProgrammaAdapter(Context _context, ListaProgrammiTV programmi, OnProgrammaClickListener listener) {
        // The context must be an Activity, because loadImage casts it for its Wi-Fi and network
        // checks.
        this.context = _context;
        this.clickListener = listener;
        // Copies the programmes into a separate list, so later adds or removals on the caller's
        // list do not change the item count.
        this.programmi = new ArrayList<>(programmi);

        canali = ChannelRepository.getInstance(_context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_context);
        boolean isNightMode = prefs.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        // Read once here, so a changed download preference only applies to adapters created
        // afterwards.
        imageDownloadMode = prefs.getString("pref_download_immagini", AppConfig.imagesDownloadDefault);

        this.logoLoader = new ImageCache(_context, isNightMode);

        TypedValue tvT = new TypedValue();
        Resources.Theme theme = _context.getTheme();
        theme.resolveAttribute(R.attr.colorOnSurface, tvT, true);
        // Holds the colour resolved from the context's theme, so the channel name follows that
        // theme.
        textColor = tvT.data;

        TypedValue tvB = new TypedValue();
        theme.resolveAttribute(android.R.attr.colorBackground, tvB, true);
        colorBackground = tvB.data;

        if (isNightMode) {
            // Odd rows get a fixed grey: darker in night mode, near-white otherwise.
            colorAlternateBackground = 0xFF2C2C2C;
        }
        else
            colorAlternateBackground = 0xFFF5F5F5;

        // Matches the "date time" strings built in updateProgress and uses the default locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        float density = _context.getResources().getDisplayMetrics().density;
        // With density 2.0 this gives a 400 px height; on a 1080 px wide screen the 96 px of
        // margins leave a 984 px width.
        imageHeight = (int)(200 * density);
        int margins = (int)(24 * density) * 2;
        imageWidth = _context.getResources().getDisplayMetrics().widthPixels - margins;
    }

    /**
     * Updates the progress bar to show how much of the program has elapsed.
     *
     * Calculates the program duration and the elapsed time since the program
     * started, then displays a progress bar indicating the percentage complete.
     *
     * @param vh The ViewHolder containing the progress bar
     * @param programma The program to display progress for
     */
    private void updateProgress(ProgrammaViewHolder vh, ProgrammaTV programma ) {
        try {
            Calendar now = Calendar.getInstance();
            Date startDate = dateFormat.parse(programma.getData() + " " + programma.getOra());
            Date endDate = dateFormat.parse(programma.getDataFine() + " " + programma.getOraFine());
            // Formatting and reparsing cuts the current time to the minute, e.g. 20:15:42 becomes
            // 20:15, matching the schedule's precision.
            Date dateNow = dateFormat.parse(dateFormat.format(now.getTime()));

            // With no span from DateUtils the bar is reset and hidden.
            IntPair progress = DateUtils.getProgrammeTimeSpan(startDate, endDate, dateNow);
            if (progress == null) {
                vh.progressBar.setMax(0);
                vh.progressBar.setProgress(0);
                vh.progressBar.setVisibility(View.GONE);
            }
            else {
                vh.progressBar.setMax(0);
                vh.progressBar.setProgress(0);
                // Max must be set before progress, because ProgressBar clamps progress to the
                // current max; an old max of 30 would cut 45 down to 30.
                vh.progressBar.setMax(progress.getSecond());
                vh.progressBar.setProgress(progress.getFirst());
                try {
                    // For example, 45 of 90 gives 0.5 * 100, announced as "50 %".
                    int percentCompleted = Math.round ( (progress.getFirst() / (float)progress.getSecond()) * 100.0f);
                    String percent = percentCompleted + " %";
                    vh.progressBar.setContentDescription(percent);
                }
                catch(Exception ex) {
                }

                vh.progressBar.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            // A date that fails to parse is only logged, and only in debug builds.
            if (AppConfig.debug)
                Log.d("ListaProgrammiImmaginiCard", e.getMessage());
        }
    }

    /**
     * Loads and displays the program's poster image.
     *
     * Fetches the remote image asynchronously and displays it in the poster ImageView.
     * @param programma The program whose image to load
     * @param imageView The ImageView to display the image
     */
    private void loadImage(ProgrammaTV programma, ImageView imageView) {
        // Without an image link the poster is hidden.
        if (programma.getLinkImmagine()== null || programma.getLinkImmagine().isEmpty()) {
            imageView.setVisibility(View.GONE);
            return;
        }

        boolean loggingAllowed = RemoteConfigHelper.isLoggingAllowed();

        // The poster is also hidden whenever RemoteConfigHelper.isLoggingAllowed() is false.
        if (!loggingAllowed) {
            imageView.setVisibility(View.GONE);
            return;
        }

        // Images are downloaded only on Wi-Fi or on any connection, as the preference says.
        if(
              (imageDownloadMode.equalsIgnoreCase("wifi") && (!Util.isWifiConnected((Activity) context)))||
              (imageDownloadMode.equalsIgnoreCase("sempre") && (!Util.isNetworkConnected((Activity) context)))||
              (imageDownloadMode.equalsIgnoreCase("always") && (!Util.isNetworkConnected((Activity) context)))||
              (imageDownloadMode.equalsIgnoreCase("immer") && (!Util.isNetworkConnected((Activity) context)))||
              (imageDownloadMode.equalsIgnoreCase("siempre") && (!Util.isNetworkConnected((Activity) context)))||
              (!imageDownloadMode.equalsIgnoreCase("wifi") && !imageDownloadMode.equalsIgnoreCase("sempre")
                      && !imageDownloadMode.equalsIgnoreCase("always") && !imageDownloadMode.equalsIgnoreCase("immer")
                      && !imageDownloadMode.equalsIgnoreCase("siempre"))
        ) {
            // Reached when "wifi" lacks Wi-Fi, one of the four "always" spellings lacks any
            // network, or the mode is none of those five; case is ignored.
            imageView.setVisibility(View.GONE);
            return;
        }

        String urlImage = programma.getLinkImmagine();
        if (!urlImage.toLowerCase().startsWith("http://") && !urlImage.toLowerCase().startsWith("https://")) {
            urlImage = "http://" + urlImage;
        }
        urlImage = Util.toHttps(urlImage);

        // Anything Patterns.WEB_URL rejects after normalising is hidden rather than requested.
        if (!Patterns.WEB_URL.matcher(urlImage).matches()) {
            imageView.setVisibility(View.GONE);
            return;
        }

        final String url = urlImage;

        // The tag records which URL this ImageView now expects; the response callback compares
        // against it.
        imageView.setTag(url);

        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        try {
                            // The holder may have been rebound to another programme before the
                            // response arrived, so a bitmap for a different URL is dropped.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setVisibility(View.VISIBLE);
                            }
                        }
                        catch(Exception ex) {

                        }
                    }
                }, imageWidth, imageHeight,
                null,
                Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            imageView.setVisibility(View.GONE);
                        }
                        catch(Exception e) {

                        }
                    }
                });
        // The request is tagged with its URL so bindItem can cancel it through cancelAll(oldUrl)
        // when the view is reused.
        request.setTag(url);
        // Aggiunge la richiesta di rete alla coda globale del RequestManager per l'esecuzione asincrona.
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(request, url);
    }

    /**
     * Populates the UI views with data from a program.
     *
     * Sets all textual information (title, genre, times, channel name) and
     * loads any associated images (channel logo, program poster).
     * @param vh The ViewHolder to populate
     * @param programma The program to display
     */
    private void bindData(ProgrammaViewHolder vh, ProgrammaTV programma) {
        vh.channelName.setTextColor(textColor);
        // For an unknown channel id the name text is not set.
        Canale canale = canali.getChannel(programma.getIdCanale());
        if (canale != null) {
            vh.channelName.setText(canale.getName());
        }

        // The logo depends on the same isLoggingAllowed flag as the poster.
        boolean hideLogo = !RemoteConfigHelper.isLoggingAllowed();

        if (!hideLogo) {
            logoLoader.setChannelIcon(vh.logo, programma.getIdCanale());
            vh.logo.setVisibility(View.VISIBLE);
        }
        else
            vh.logo.setVisibility(View.GONE);

        vh.channelName.setVisibility(View.VISIBLE);

        vh.title.setText(programma.getNome());

        // getGenere must not return null; an empty genre hides the whole line, macro-genre
        // included.
        if (programma.getGenere().isEmpty()) {
            vh.genre.setVisibility(View.GONE);
        }
        else {
            vh.genre.setText(programma.getGenere() + " " + programma.getMacroGenere());
            vh.genre.setVisibility(View.VISIBLE);
        }

        vh.startTime.setText(Util.formatTime(programma.getOra(), context));

        String label = ChannelLabelFormatter.formatChannelLabel(canale);
        if (label.isEmpty()) {
            vh.channelLabel.setVisibility(View.GONE);
        }
        else {
            vh.channelLabel.setText("(" + label + ")");
            vh.channelLabel.setVisibility(View.VISIBLE);
        }

        // A rating of exactly 0 hides the stars.
        if (programma.getRating() == 0) {
            vh.ratingBar.setVisibility(View.GONE);
        }
        else {
            vh.ratingBar.setRating(programma.getRating());
            vh.ratingBar.setVisibility(View.VISIBLE);
        }

        loadImage(programma, vh.poster);

        // Must run before the end time is set, because that text depends on the bar's visibility.
        updateProgress(vh, programma);

        String ora = Util.formatTime(programma.getOraFine(), context);
        // With the bar visible the end time stands alone; otherwise it gets a "- " prefix.
        if (vh.progressBar.getVisibility() == View.VISIBLE) {
            vh.endTime.setText(ora);
        }
        else {
            vh.endTime.setText("- " + ora);
        }
    }

    /**
     * Returns the number of items in the adapter.
     *
     * @return Total number of programs in the list
     */
    @Override
    public int getItemCount() {
        return programmi.size();
    }


    /**
     * Binds data to a specific ViewHolder at the given position.
     *
     * Sets the alternating background color, cancels any pending image load for the
     * reused view, populates the view with program data and sets up the click listener.
     *
     * @param vh The ViewHolder to bind data to
     * @param position The position in the adapter's data set
     */
    public void bindItem(final ProgrammaViewHolder vh,final int position) {
        final ProgrammaTV programma = programmi.get(position);
        // The item layout's root must be a MaterialCardView, or this cast fails.
        MaterialCardView  card = (MaterialCardView )vh.itemView;

        // Even positions use the theme background and odd positions the alternate colour.
        card.setCardBackgroundColor(position % 2 == 0 ? colorBackground : colorAlternateBackground);

        // RecyclerView riutilizza le ViewHolder: prima di impostare un nuovo URL,
        // annulla eventuali richieste ancora in corso associate alla ImageView.
        String oldUrl = (String)vh.poster.getTag();
        if (oldUrl != null) {
            RequestManager.getInstance(AppController.getContext()).cancelAll(oldUrl);
        }

        // Clearing the tag makes a late response for the old URL fail the tag check in loadImage.
        vh.poster.setImageDrawable(null);
        vh.poster.setTag(null);

        bindData(vh, programma);

        // Rebuilt on each bind so the click captures the programme currently shown.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && programma != null) {
                    // getAdapterPosition reports the current position, which can be
                    // RecyclerView.NO_POSITION while the item is being removed.
                    clickListener.onItemClick(programma, vh.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Creates a new ViewHolder instance.
     *
     * Called by RecyclerView when it needs a new ViewHolder of the given type.
     * Inflates the item layout and creates a ProgrammaViewHolder.
     *
     * @param parent The ViewGroup the new View will be added to
     * @param viewType The view type of the new View
     * @return A new ProgrammaViewHolder that holds a View for the item
     */
    @Override
    public ProgrammaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_presentable_program, parent, false);

        return new ProgrammaViewHolder(view);
    }

    /**
     * Binds data to the ViewHolder at the given position.
     *
     * Called by RecyclerView to display the data at the specified position in the adapter's data set.
     * Delegates to bindItem for the actual binding logic.
     * @param holder The ViewHolder to bind data to
     * @param position The position in the adapter's data set
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so every holder is a ProgrammaViewHolder.
        final ProgrammaViewHolder castHolder = (ProgrammaViewHolder)holder;

        bindItem(castHolder, position);
    }

    /**
     * Interface for handling program item clicks in the list.
     *
     * Implement this interface to respond when the user clicks on a program item.
     */
    public interface OnProgrammaClickListener {
        /** Called whenever the user taps a programme card in the list. */
        void onItemClick(ProgrammaTV programma, int position);
    }
}
