/*
 * Turns a list of TV programmes into RecyclerView rows: date headers and programme cards. The
 * constructor reads display preferences and theme colours once, then flattens the programmes into
 * ProgrammeRow items, inserting a header wherever the date changes. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then pick and fill the matching holder. Binding a card
 * resolves the channel, may download a picture through the shared RequestManager queue, and draws
 * a progress bar whose visibility decides the end-time text. The image view's tag holds the URL
 * being loaded, which ties each download to the row that asked for it.
 */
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

import com.android.volley.Request;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import config.AppConfig;

// List of programs as displayed in multiple screens
public class ProgrammeListAdapter extends RecyclerView.Adapter {

	private ProgrammeClickListener listener;
	private Context context;
	private String TAG = ProgrammeListAdapter.class.getSimpleName();
	private ChannelRepository channelRepository;
	private ImageCache logoLoader;
    private int textColor, evenBackground, oddBackground;
	/**
	 * This value is read once in the constructor, so a changed setting only takes effect in a new
	 * adapter.
	 */
	private final String imageSetting;
	/**
	 * Pixel limits passed to every image request as the maximum decode size.
	 */
	private final int imageWidth, imageHeight;
	/**
	 * Minute precision. Schedule strings and the current time are all parsed with it, so they
	 * compare at the same resolution.
	 */
	private final SimpleDateFormat timeFormat;
	/**
	 * Holds header rows and programme rows in display order, both as ProgrammeRow.
	 */
	private ArrayList items = new ArrayList<>();


    public ProgrammeListAdapter(Context context, final ListaProgrammiTV programs, ProgrammeClickListener listener) {
	    this.listener = listener;
        this.context = context;
		channelRepository = ChannelRepository.getInstance(context);

		// Preferences
		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);

		// Night mode
		boolean nightMode = SP.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);

		// Channel logos
		logoLoader = new ImageCache(context, nightMode);

		// Download images preference
		imageSetting = SP.getString("pref_download_immagini", AppConfig.imagesDownloadDefault);

		// Text color
		TypedValue typedValue1 = new TypedValue();
		Resources.Theme theme1 = context.getTheme();
		theme1.resolveAttribute(R.attr.colorTextTitle, typedValue1, true);
		textColor = typedValue1.data;

		// Alternating rows color (odd and even)
		TypedValue typedValue2 = new TypedValue();
		Resources.Theme theme2 = context.getTheme();
		theme2.resolveAttribute(android.R.attr.colorBackground, typedValue2, true);
		evenBackground = typedValue2.data;

		// Odd rows get one of two fixed colours chosen by night mode; even rows use the theme
		// background.
		oddBackground = (nightMode) ? 0xFF2C2C2C : 0xFFF5F5F5;

		// Used by progress bar
		timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Image size
		// Width is the screen width minus 24dp on left and 24dp on right
		float screenDensity = context.getResources().getDisplayMetrics().density;
		// Example: a screen 1080 px wide at density 2.0 gives 1080 - 48 * 2 = 984 px. The height
		// below gives 200 * 2 = 400 px.
		imageWidth = context.getResources().getDisplayMetrics().widthPixels - (int) (24 * screenDensity) * 2;
		imageHeight = (int)(200 * screenDensity);
		// index counts programmes only, so a programme row's itemId is its position in the input
		// list, not in items.
		int index = 0;
		String date = "";

		// Example: programmes dated A, A, B produce header A, p0, p1, header B, p2, with itemIds
		// -1, 0, 1, -1, 2.
		for (ProgrammaTV p : programs) {

			// Row with date header
			if (!p.getData().equals(date)) {

				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date parsed;
				String formattedDate = "";
				// If parsing fails, the header is still added, with its label left at its initial
				// value.
				try {
					parsed = formatter.parse(p.getData());
					formattedDate = DateUtils.formatDayName(parsed);
				} catch (ParseException e) {

				}

				ProgrammeRow headerRow = new ProgrammeRow();
				headerRow.program = null;
				headerRow.label = formattedDate;
				// -1 cannot collide with a programme index, since those start at 0.
				headerRow.itemId = -1;
				items.add(headerRow);
			}


			// Row with data
			ProgrammeRow row = new ProgrammeRow();
			row.program = p;
			row.label = "";
			row.itemId = index;
			items.add(row);


			// Each date is compared only with the previous programme's date. Input that is not
			// grouped by date therefore gets a header at every change, even for a date seen
			// before.
			date = p.getData();
			index += 1;
		}
    }


    // Displays a progress bar and associated text
    private void updateProgress(ProgrammeHolder holder, ProgrammaTV program) {

	    // Calculate percentage of program passed
	    Calendar cal = Calendar.getInstance();

	    try {

		    // The date and time strings are joined with a space to match the timeFormat pattern.
		    Date startTime = timeFormat.parse(program.getData() + " " + program.getOra());
		    Date endTime = timeFormat.parse(program.getDataFine() + " " + program.getOraFine());
		    // Formatting and then parsing drops seconds and milliseconds, so "now" compares at
		    // minute resolution.
		    Date currentTime = timeFormat.parse(timeFormat.format(cal.getTime()));

		    // Program in progress
		    IntPair progTime = DateUtils.getProgrammeTimeSpan(startTime, endTime, currentTime);

		    // A null span hides the bar. bindProgramItem then reads the hidden bar as the
		    // programme not airing.
		    if (progTime == null) {
			    holder.progressBar.setMax(0);
			    holder.progressBar.setProgress(0);
			    holder.progressBar.setVisibility(View.GONE);
			    return;
		    }

		    // Resetting to 0 first clears values left by a recycled holder, because ProgressBar
		    // clamps progress to its current max.
		    holder.progressBar.setMax(0);
		    holder.progressBar.setProgress(0);
		    holder.progressBar.setMax(progTime.getSecond());
		    holder.progressBar.setProgress(progTime.getFirst());
		    try {
			    // Example: 30 of 120 gives round(25.0) = 25, announced as "25 %".
			    holder.progressBar.setContentDescription(Math.round(progTime.getFirst() / (float) progTime.getSecond() * 100.0f) + " %");
		    } catch (Exception e) {
			    // Do nothing
		    }

		    holder.progressBar.setVisibility(View.VISIBLE);

	    }
	    catch (ParseException e) {

		    // A parse failure is only logged, and only when AppConfig.debug is set.
		    if (AppConfig.debug) {
			    Log.d(TAG, e.getMessage());
		    }
	    }
    }


	/**
	 * Decides from the link, the download setting and connectivity whether to fetch the picture,
	 * then queues a Volley ImageRequest decoded as RGB_565 (2 bytes per pixel, no alpha) within
	 * imageWidth by imageHeight. Every early exit hides the view.
	 */
	private void loadImage(final ProgrammaTV p, final ImageView programImage) {

		// Do nothing if logging is not allowed or
		// program has no image
		if (p.getLinkImmagine() == null || p.getLinkImmagine().isEmpty() || !RemoteConfigHelper.isLoggingAllowed()) {
			programImage.setVisibility(View.GONE);
			return;
		}


		// Check connection and user settings before downloading the image
		if (imageSetting.equalsIgnoreCase("wifi")) {

			// This cast requires the context passed to the constructor to be an Activity.
			if (!Util.isWifiConnected((Activity)context)) {

				// Not on Wi-Fi, no image
				programImage.setVisibility(View.GONE);
				return;
			}
		}
		else if (imageSetting.equalsIgnoreCase("sempre")
				|| imageSetting.equalsIgnoreCase("always")
				|| imageSetting.equalsIgnoreCase("immer")
				|| imageSetting.equalsIgnoreCase("siempre")) {

			// Check connection before downloading the image
			if (!Util.isNetworkConnected((Activity)context)) {
				programImage.setVisibility(View.GONE);
				return;
			}
		}
		else {

			// Image download disabled in settings
			programImage.setVisibility(View.GONE);
			return;
		}


		// Process image link
		final String link;
		String url;

		if (p.getLinkImmagine().toLowerCase().startsWith("http://") || p.getLinkImmagine().toLowerCase().startsWith("https://")) {
			link = p.getLinkImmagine();
		}
		else {
			link = "http://" + p.getLinkImmagine();
		}


		// Make sure link is well-formed
		url = Util.toHttps(link);

		// A link that fails the web URL pattern is never requested.
		if (!Patterns.WEB_URL.matcher(url).matches()) {
			programImage.setVisibility(View.GONE);
			return;
		}


		// Set image URL as tag on image view
		programImage.setTag(url);


		// Prepare a Volley request
		Request request = new ImageRequest(
				url,
				new Response.Listener() {

					@Override
                    public void onResponse(Object response) {

                        showBitmap((Bitmap) response);
                    }


                    private void showBitmap(Bitmap bitmap) {

						// Download successful, set image
						try {

							// A recycled row may have been rebound to another programme, with its
							// tag changed or cleared. A late bitmap for the old URL is then
							// dropped.
							if (url.equals(programImage.getTag())) {
								programImage.setImageBitmap(bitmap);
								programImage.setVisibility(View.VISIBLE);
							}
						}
						catch (Exception e) {

							// Do nothing
						}
					}
				},

				imageWidth,
				imageHeight,
				null,
				Bitmap.Config.RGB_565,

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Download failed, stop showing image
						try {
							programImage.setVisibility(View.GONE);
						}
						catch (Exception e) {
							// View is no longer attached
						}
					}
				}
		);


		// Set a request tag to be able to cancel all requests
		request.setTag(url);


		// Add the request to the RequestQueue
		RequestManager.getInstance(AppController.getContext()).addToRequestQueue(request, url);
	}


    // Updates multiple ProgrammeHolder fields
    // according to display settings
    private void bindProgramItem(ProgrammeHolder holder, ProgrammaTV program) {

	    holder.channelName.setTextColor(textColor);
	    // getChannel may return null. The name is then left unset, and formatChannelLabel receives
	    // null.
	    Canale canale = channelRepository.getChannel(program.getIdCanale());

        if (canale != null) {
	        holder.channelName.setText(canale.getName());
        }


	    // Channel logos follow the same remote flag as programme images.
	    if (!RemoteConfigHelper.isLoggingAllowed()) {

		    // Hide channel logo
		    holder.channelLogo.setVisibility(View.GONE);
	    } else {

		    logoLoader.setChannelIcon(holder.channelLogo, program.getIdCanale());
		    holder.channelLogo.setVisibility(View.VISIBLE);
	    }


	    holder.channelName.setVisibility(View.VISIBLE);
	    holder.title.setText(program.getNome());


        if (program.getGenere().isEmpty()) {
            holder.genre.setVisibility(View.GONE);
        } else {
            // The genre line shows the genre and the macro-genre separated by a space.
            holder.genre.setText(program.getGenere() + " " + program.getMacroGenere());
            holder.genre.setVisibility(View.VISIBLE);
        }


	    holder.startTime.setText(Util.formatTime(program.getOra(), context));


	    String description = ChannelLabelFormatter.formatChannelLabel(canale);

	    // An empty label hides the category text; otherwise it is shown in parentheses.
	    if (!description.isEmpty()) {
		    holder.categoryText.setText("(" + description + ")");
		    holder.categoryText.setVisibility(View.VISIBLE);
	    }
	    else {
		    holder.categoryText.setVisibility(View.GONE);
	    }


        // A rating of exactly 0.0 counts as no rating and hides the bar.
        if (program.getRating() == 0.0f) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setRating(program.getRating());
            holder.ratingBar.setVisibility(View.VISIBLE);
        }


        // Load the program image, if allowed by settings
		this.loadImage(program, holder.programImage);

        // Fill in progress bar
        this.updateProgress(holder, program);

        // Sets the end time, prefixed with a dash if the progress bar is hidden
        // We take the visibility of the bar as proxy
        final String endTime = Util.formatTime(program.getOraFine(), context);

        // This depends on updateProgress having run just above. An airing programme shows "22:30";
        // any other shows "- 22:30".
        if (holder.progressBar.getVisibility() == View.VISIBLE) {
            holder.endTime.setText(endTime);
        }
        else {
            holder.endTime.setText("- " + endTime);
        }
    }


    @Override
    public int getItemCount() {

        return items.size();
    }


    @Override
    public long getItemId(int position) {

	    // May be different from 'position' in case of headers
	    return ((ProgrammeRow)items.get(position)).itemId;
    }


    @Override
    public int getItemViewType(int position) {

        // Header rows are the ones without a programme. The values 1 and 0 must match the checks
        // in onCreateViewHolder.
        if (((ProgrammeRow)items.get(position)).program == null) {

            return 1;
        } else {

            return 0;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		ProgrammeRow row = (ProgrammeRow) items.get(position);

		// Binding date header
		if (holder instanceof DateHeaderHolder) {

			((DateHeaderHolder) holder).titleView.setText(row.label);
			return;
		}


		// Binding program row
		if (holder instanceof ProgrammeHolder) {

            final ProgrammeHolder progrHolder = (ProgrammeHolder) holder;
            final ProgrammaTV program = row.program;
			// itemId is the programme's index in the input list. It goes to the listener instead
			// of the adapter position.
			final int itemId = row.itemId;


            // This cast requires the root of item_programmatv to be a MaterialCardView.
            MaterialCardView cardView = (MaterialCardView) progrHolder.itemView;

            // Alternate the rows' background color
            if (position % 2 == 0) {
                cardView.setCardBackgroundColor(evenBackground);
            } else {
                cardView.setCardBackgroundColor(oddBackground);
            }


			// Cancels downloading for images if scrolled past
			final String previousUrl = (String)progrHolder.programImage.getTag();

			if (previousUrl != null) {
				RequestManager.getInstance(AppController.getContext()).cancelAll(previousUrl);
			}


			// Sets default (empty) image
			progrHolder.programImage.setImageDrawable(null);
			// With the tag cleared, a late response for the previous URL fails the check in
			// showBitmap.
			progrHolder.programImage.setTag(null);


			// Populate the item, using data from Program
			bindProgramItem(progrHolder, program);


            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Open program details screen
                    if (listener != null && program != null) {

                        listener.onProgramClick(program, itemId);
                    }
                }
            });

            return;
        }


    }


    // Creates the appropriate row ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        // Date header
        if (viewType == 1) {

            // viewType 1 comes from getItemViewType for rows without a programme.
            view = inflater.inflate(R.layout.list_item_dateheader, parent, false);
            return new DateHeaderHolder(view);
        }

        // Programs
        view = inflater.inflate(R.layout.item_programmatv, parent, false);
        return new ProgrammeHolder(view);
    }


	// Handles onClick events
	public interface ProgrammeClickListener {

		/**
		 * itemId is the index of program in the list given to the adapter's constructor.
		 */
		void onProgramClick(ProgrammaTV program, int itemId);
	}


	/**
	 * program is null for header rows, and label is used only by headers.
	 */
	private class ProgrammeRow {

		public ProgrammaTV program;
		public String label;
		public int itemId;
	}


	// ViewHolder showing a TV program and its details
	public static class ProgrammeHolder extends RecyclerView.ViewHolder {

		public ImageView programImage, channelLogo;
		public TextView channelName, categoryText, title, genre, startTime, endTime;
		public ProgressBar progressBar;
		public RatingBar ratingBar;

		public ProgrammeHolder(View itemView) {
			super(itemView);

			programImage = itemView.findViewById(R.id.programmeImage);
			channelLogo = itemView.findViewById(R.id.channelLogo);
			channelName = itemView.findViewById(R.id.channelName);
			categoryText = itemView.findViewById(R.id.CategoryImageText);
			title = itemView.findViewById(R.id.item_title);
			genre = itemView.findViewById(R.id.item_type);
			startTime = itemView.findViewById(R.id.startTime);
			endTime = itemView.findViewById(R.id.endTime);
			progressBar = itemView.findViewById(R.id.progressBar);
			ratingBar = itemView.findViewById(R.id.CustomRatingBar);
		}

	}


	// ViewHolder showing a date header
	public static class DateHeaderHolder extends RecyclerView.ViewHolder {

		public TextView titleView;

		public DateHeaderHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.listitem_dateheader);
		}
	}
}
