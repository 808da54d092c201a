/*
 * Adapts a channel list to grid cells showing the name, an optional channel-number label and an
 * optional logo. The constructor reads the night-mode preference for the icon cache and resolves
 * the theme's title colour once. getView inflates a new cell on each call. RemoteConfigHelper
 * flags choose between logo mode and coloured-text mode.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ChannelLabelFormatter;
import com.dalleren.guidatv.biz.ImageCache;
import com.dalleren.guidatv.biz.RemoteConfigHelper;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.ListaCanali;
import config.AppConfig;

public class ChannelListAdapter extends BaseAdapter {
	private Context context;
	private ListaCanali channels;
	private ImageCache imageCache;
	private String logTag = ChannelListAdapter.class.getSimpleName();
	private int textColor;

	public ChannelListAdapter(Context c, ListaCanali channels) {
		this.context = c;
		this.channels = channels;
		// The night-mode flag is read only here, so changing the preference affects adapters
		// created afterwards, not this one.
		boolean nightModeOn = PreferenceManager.getDefaultSharedPreferences(c).getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
		this.imageCache = new ImageCache(c, nightModeOn);

		TypedValue typedValue = new TypedValue();
		this.context.getTheme().resolveAttribute(R.attr.programTitleColor, typedValue, true);
		// With resolveRefs set to true, data holds the resolved colour value, which is applied to
		// every name before any per-channel override.
		textColor = typedValue.data;
	}

	public int getCount() {
		return channels.size();
	}

	public Object getItem(int position) {
		return channels.get(position);
	}

	public long getItemId(int position) {
		// Ids are channel ids rather than positions, so the grid and its click handler can
		// identify a channel independently of where it sits.
		return channels.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;

		gridView = new View(context);

		// convertView is not used: each call inflates a new cell, so nothing set for an earlier
		// channel carries over.
		gridView = inflater.inflate(R.layout.channel_item, null);

		TextView nomeCanale = (TextView)gridView.findViewById(R.id.nomeCanale);
		nomeCanale.setText(channels.get(position).getName());

		TextView idCanale = (TextView)gridView.findViewById(R.id.idCanale);

		// When the remote flag is off, the number label is removed from the layout. When it is on,
		// ChannelLabelFormatter supplies its text.
		if (!RemoteConfigHelper.isLcnEnabled()) {
			idCanale.setVisibility(View.GONE);
		} else {
			idCanale.setText(
					ChannelLabelFormatter.formatChannelLabel(
							channels.get(position)
					)
			);
		}

		ImageView imageView = (ImageView)gridView.findViewById(R.id.logoCanale);
		// The theme colour is set first so the text-mode branch below can replace it with the
		// channel's own colour.
		nomeCanale.setTextColor(textColor);

		if (RemoteConfigHelper.isLoggingAllowed()) {
			imageCache.setChannelIcon(imageView, channels.get(position).getId());
			imageView.setVisibility(View.VISIBLE);

		} else
		{
			Canale canale = channels.get(position);

			// Se esiste un colore per il testo lo uso
			if (canale != null && !canale.getExtra().isEmpty()) {
				// getExtra is used as a hex colour without the leading '#', so "FF8800" becomes
				// "#FF8800". Color.parseColor throws IllegalArgumentException on text that is not
				// a colour.
				nomeCanale.setTextColor(Color.parseColor("#" + canale.getExtra()));
			}

			imageView.setVisibility(View.GONE);
			// Without a logo, the name is enlarged to 20sp and becomes the cell's only visual.
			nomeCanale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}

		return gridView;
	}
}
