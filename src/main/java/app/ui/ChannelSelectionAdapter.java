/*
 * Shows channels as grid cells, each with a checkbox that adds the channel to or removes it from
 * the shared favourites store. Cells are drawn like the plain channel grid: theme colour, then
 * either a logo or a coloured name. Recycled cells are reused. Each click writes to
 * ChannelFavorites and saves it immediately, using a position computed per cell.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ChannelFavorites;
import com.dalleren.guidatv.biz.ImageCache;
import com.dalleren.guidatv.biz.RemoteConfigHelper;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.ListaCanali;
import config.AppConfig;

public class ChannelSelectionAdapter extends BaseAdapter {
	private ImageCache imageCache;
	private Context context;
	private ListaCanali channels;
	/**
	 * Singleton store fetched once in the constructor. Checkbox state is read from it and every
	 * click writes back to it.
	 */
	private ChannelFavorites favorites;

	private String logTag = ChannelSelectionAdapter.class.getSimpleName();
	private int textColor;

	public ChannelSelectionAdapter(Context c, ListaCanali aChannels) {
		this.context = c;
		this.channels = aChannels;
		boolean nightModeOn = PreferenceManager.getDefaultSharedPreferences(c).getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
		this.imageCache = new ImageCache(c, nightModeOn);
		favorites = ChannelFavorites.getInstance(c);

		TypedValue typedValue = new TypedValue();
		this.context.getTheme().resolveAttribute(R.attr.programTitleColor, typedValue, true);
		textColor = typedValue.data;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return channels.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView,
	 ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// A cell is inflated only when the list has none to recycle, so everything below must be
		// set again on each call to show the new channel.
		if (convertView == null)
		{
			convertView = new View(context);

			convertView = inflater.inflate(R.layout.item_grid_selection, null);
		}

		TextView tv = (TextView)convertView.findViewById(R.id.nomeCanale);
		tv.setText(channels.get(position).getName());

		ImageView imageView = (ImageView)convertView
				.findViewById(R.id.logoCanale);

		int channelId = channels.get(position).getId();
		// Position stored for a newly ticked channel: the number unless it equals 9999, else the
		// order unless that equals 9999, else the id. For example, number 9999, order 12 and id
		// 501 give 12; number and order both 9999 give 501.
		int channelNumber = channels.get(position).getNumber() != 9999 ?
				channels.get(position).getNumber() :
				channels.get(position).getOrder() != 9999 ?
						channels.get(position).getOrder() :
						channelId;

		// The colour is reset to the theme colour on every call because a recycled cell may still
		// carry the previous channel's custom colour.
		tv.setTextColor(textColor);
		boolean iconVisible = RemoteConfigHelper.isLoggingAllowed();

		if (iconVisible)
		{
			imageCache.setChannelIcon(imageView, channels.get(position).getId());
			imageView.setVisibility(View.VISIBLE);

		} else
		{
			Canale canale = channels.get(position);

			// Se esiste un colore per il testo lo uso
			if (canale != null && !canale.getExtra().isEmpty()) {
				tv.setTextColor(Color.parseColor("#" + canale.getExtra()));
			}

			imageView.setVisibility(View.GONE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}

		CheckBox cb = (CheckBox) convertView.findViewById(R.id.sceltaCanale);
		// The checked state comes from the store. setChecked does not fire an OnClickListener, so
		// restoring the state here writes nothing back.
		cb.setChecked(favorites.isFavorite(channelId));
		cb.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.form_accent)));

		// A new listener replaces the one a recycled cell carried, so it captures this call's
		// channelId and channelNumber rather than those of an earlier channel.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Se il canale è stato marcato come preferito lo aggiungo ai preferiti
				if (cb.isChecked())
				{
					favorites.setPosition(channelId, channelNumber);
				}
				else
				{
					// Se il canale è stato deselezionato come preferito lo rimuovo
					// dall'elenco dei canali selezionati
					favorites.removeFavorite(channelId);
				}

				// Salvo l'elenco dei canali preferiti
				favorites.save();
			}} );

		return convertView;
	}
}
