/*
 * Adapts a ListaProgrammiTV list to ListView rows, each showing the channel as a logo or coloured
 * name, start and end times, title, genre, a label and a bar for how much of the programme has
 * elapsed. The constructor fixes three things for the adapter's life: the channel repository, an
 * ImageCache chosen by the night-mode preference, and the theme colour resolved from
 * R.attr.themeColor. getView fills a recycled or new row and then calls updateProgressBar, which
 * compares the programme's start and end with the current minute.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProgramListAdapter2 extends BaseAdapter {
	private String tag = ProgramListAdapter2.class.getSimpleName();
	private ListaProgrammiTV programs;
	private Context context;
	private ChannelRepository channelManager;
	/**
	 * Default colour for channel names, replaced per row when the channel has an extra colour.
	 */
	private int themeColor;
	private ImageCache imageCache;

	public ProgramListAdapter2(Context context,
	                           ListaProgrammiTV programs) {

		this.programs = programs;
		this.context = context;
		this.channelManager = ChannelRepository.getInstance(context);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isDarkSkin = sharedPref.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
		this.imageCache = new ImageCache(context, isDarkSkin);

		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.themeColor, typedValue, true);
		this.themeColor = typedValue.data;
	}

	/**
	 * Builds start and stop from the programme's date and time strings joined by a space, and lets
	 * DateUtils.getProgrammeTimeSpan choose between hiding the bar (null) and a (progress, max)
	 * pair. On a ParseException nothing on the bar is changed and the error is only logged in
	 * debug builds.
	 */
	private void updateProgressBar(View v, int pos) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date now = Calendar.getInstance().getTime();
			// Formatting and reparsing drops the seconds, so now is compared at minute precision:
			// 20:15:42 becomes 20:15.
			String nowString = fmt.format(now);
			Date nowAgain = fmt.parse(nowString);

			Date start = fmt.parse(programs.get(pos).getData() + " " + programs.get(pos).getOra());
			Date stop = fmt.parse(programs.get(pos).getDataFine() + " " + programs.get(pos).getOraFine());

			IntPair intPair = DateUtils.getProgrammeTimeSpan(start, stop, nowAgain);

			ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress_online);
			if (intPair == null) {
				progress.setMax(0);
				progress.setProgress(0);

				progress.setVisibility(View.GONE);
			} else {
				// Both values are zeroed before the new ones are set, and max is set before
				// progress, so on a recycled row the new progress is not clipped by the previous
				// row's maximum.
				progress.setMax(0);
				progress.setProgress(0);

				// the second value is the bar's maximum, the first its current progress
				progress.setMax(intPair.getSecond());
				progress.setProgress(intPair.getFirst());
				try {
					// Percentage for accessibility, e.g. progress 30 of max 120 gives 30 / 120 *
					// 100 = 25, read as "25 %".
					progress.setContentDescription(Math.round((float) intPair.getFirst() / intPair.getSecond() * 100.0f) + " %");
				} catch (Exception ex) {
				}
				progress.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			if (AppConfig.debug) Log.d(tag, e.getMessage());
		}

	}

	@Override
	public int getCount() {
		return programs.size();
	}

	@Override
	public Object getItem(int posizione) {
		return programs.get(posizione);
	}

	@Override
	public long getItemId(int posizione) {
		return programs.get(posizione).getId_programmi();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a context no row can be inflated, so null is returned.
		if (context == null) return null;

		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.lista_programmi_item2, null);
		}

		ImageView icon_iv = (ImageView) v.findViewById(R.id.list_channel_logo);
		// Every view's visibility is set explicitly on each call because a recycled row keeps the
		// state left by its previous position.
		icon_iv.setVisibility(View.GONE);

		TextView nome_tv = (TextView) v.findViewById(R.id.listprogramchannelname);
		Canale canale = channelManager.getChannel(programs.get(position).getIdCanale());
		nome_tv.setTextColor(this.themeColor);
		if (canale != null) {
			icon_iv.setContentDescription(canale.getName());
			nome_tv.setText(canale.getName());
			// A non-empty extra is read as a hex colour after a leading '#', e.g. "FF8800" becomes
			// #FF8800; Color.parseColor throws IllegalArgumentException for text that is not a
			// valid colour.
			if (!canale.getExtra().isEmpty()) {
				nome_tv.setTextColor(Color.parseColor("#" + canale.getExtra()));
			}
		}
		// When this remote flag is on, the logo loaded through the image cache replaces the
		// channel name; otherwise only the name shows.
		if (RemoteConfigHelper.isLoggingAllowed()) {
			imageCache.setChannelIcon(icon_iv, programs.get(position).getIdCanale());

			icon_iv.setVisibility(View.VISIBLE);
			nome_tv.setVisibility(View.GONE);
		} else {
			icon_iv.setVisibility(View.GONE);
			nome_tv.setVisibility(View.VISIBLE);
		}

		TextView ora_tv = (TextView) v.findViewById(R.id.listprogramtime);
		ora_tv.setText(Util.formatTime(programs.get(position).getOra(), this.context));

		TextView ora_fine_tv = (TextView) v.findViewById(R.id.listprogramstoptime);
		ora_fine_tv.setText(Util.formatTime(programs.get(position).getOraFine(), this.context));

		TextView name_tv = (TextView) v.findViewById(R.id.listprogramtitle);
		name_tv.setText(programs.get(position).getNome());

		TextView genre_tv = (TextView) v.findViewById(R.id.listprogramgenre);
		// An empty genre hides the line; otherwise genre and macro genre are joined by a space.
		if (programs.get(position).getGenere().isEmpty()) {
			genre_tv.setVisibility(View.GONE);
		} else {
			genre_tv.setText(programs.get(position).getGenere() + " " + programs.get(position).getMacroGenere());
			genre_tv.setVisibility(View.VISIBLE);
		}

		TextView label_tv = (TextView) v.findViewById(R.id.listpaytvicon);
		if (!RemoteConfigHelper.isIapEnabled()) {
			label_tv.setVisibility(View.GONE);
		} else {
			// canale is null here when the repository does not know the channel id, and the
			// formatter receives it as it is.
			label_tv.setText(ChannelLabelFormatter.formatChannelLabel(canale));
		}

		updateProgressBar(v, position);

		return v;
	}
}
