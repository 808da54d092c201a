/*
 * Binds each scheduled alarm in a ListaAllarmi to a list_row_programmatv row. A row shows the
 * channel logo or coloured channel name, title, day, start and end times, an optional channel
 * label, the genre, and a progress bar for how far the programme has run. Channel details come
 * from the shared ChannelRepository and logos from an ImageCache built with the night-mode theme.
 * onBindViewHolder casts to NotificationViewHolder, the only type onCreateViewHolder returns, and
 * hands off to bindItem, which ends with bindProgress.
 */
package app.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.dalleren.guidatv.entities.ListaAllarmi;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import config.AppConfig;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * Read on every getItemCount and bind call, so changes to this list must be matched by notify
     * calls on the adapter.
     */
    private ListaAllarmi alarms;
    private String TAG = ProgramListAdapter2.class.getSimpleName();
    private ImageCache imageCache;
    private ChannelRepository channelStore;

    public NotificationAdapter(ListaAllarmi alarms) {
        this.alarms = alarms;
        // The night-mode preference picks the theme for the channel icons. It falls back to
        // AppConfig.nightModeDefault when unset.
        boolean nightModeEnabled = PreferenceManager.getDefaultSharedPreferences(
                AppController.getContext()).getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        // The logo theme is fixed when the adapter is built; a later night-mode change applies
        // only to a new adapter.
        this.imageCache = new ImageCache(AppController.getContext(), nightModeEnabled);
        this.channelStore = ChannelRepository.getInstance(AppController.getContext());
    }

    /**
     * Looks up the row's views once so that binding a recycled row needs no findViewById calls.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView channelName;
        public TextView title;
        public TextView genre;
        public TextView date;
        public TextView startTime;
        public TextView endTime;
        public TextView status;
        public ProgressBar progress;
        public ImageView channelLogo;

        public NotificationViewHolder(View v) {
            super(v);
            channelLogo = (ImageView) v.findViewById(R.id.imgLogo);
            channelName = (TextView) v.findViewById(R.id.tvNomeCanaleNotifiche);
            title = (TextView) v.findViewById(R.id.tvTitoloNotifiche);
            genre = (TextView) v.findViewById(R.id.tvGenereNotifiche);
            date = (TextView) v.findViewById(R.id.tvData);
            startTime = (TextView) v.findViewById(R.id.tvOraInizioNotifiche);
            endTime = (TextView) v.findViewById(R.id.tvOraFineNotifiche);
            status = (TextView) v.findViewById(R.id.tvStato);
            progress = (ProgressBar) v.findViewById(R.id.pbProgressoNotifiche);
        }

    }

    private void bindProgress(NotificationViewHolder holder, int position) {
        //Progress indicator
        DateFormat dateFormatSource = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            // Date and time are stored as separate strings and joined with a space to match the
            // yyyy-MM-dd HH:mm pattern.
            Date startDate = dateFormatSource.parse(alarms.get(position).getData() + " " + alarms.get(position).getOra());
            Date endDate = dateFormatSource.parse(alarms.get(position).getDataFine() + " " + alarms.get(position).getOraFine());
            Date now = dateFormatSource.parse(dateFormatSource.format(calendar.getTime()));

            // A null pair hides the bar. Otherwise the pair's second value becomes the maximum and
            // its first the progress.
            IntPair pair = DateUtils.getProgrammeTimeSpan(startDate, endDate, now);
            if (pair != null) {
                // Zeroing max and progress first clears the values left by an earlier row that
                // this recycled holder displayed.
                holder.progress.setMax(0);
                holder.progress.setProgress(0);
                holder.progress.setMax(pair.getSecond());
                holder.progress.setProgress(pair.getFirst());
                holder.progress.setVisibility(View.VISIBLE);
            } else {
                holder.progress.setMax(0);
                holder.progress.setProgress(0);
                holder.progress.setVisibility(View.GONE);
            }
        } catch (ParseException ex) {
            if (AppConfig.debug) Log.d(TAG, ex.getMessage());
        }
    }

    public void bindItem(NotificationViewHolder holder, int position) {
        ProgrammaTV tv = alarms.get(position);

        // Default grey is set on every bind because a recycled row may still carry another
        // channel's colour.
        holder.channelName.setTextColor(Color.parseColor("#ff8b8680"));

        // Set channel text when no logo or logo fails to load
        Canale channel = channelStore.getChannel(tv.getIdCanale());
        if (channel != null) {
            holder.channelLogo.setContentDescription(channel.getName());
            holder.channelName.setText(channel.getName());
            // The channel's extra field holds a hex colour without the leading #, e.g. "ff0000"
            // becomes "#ff0000".
            if (!channel.getExtra().isEmpty()) {
                String color = "#" + channel.getExtra();
                holder.channelName.setTextColor(Color.parseColor(color));
            }
        }

        // Logos are shown only when RemoteConfigHelper.isLoggingAllowed returns true; otherwise
        // the channel name takes their place at 15sp.
        if (RemoteConfigHelper.isLoggingAllowed()) {
            imageCache.setChannelIcon(holder.channelLogo, tv.getIdCanale());
            holder.channelLogo.setVisibility(View.VISIBLE);
            holder.channelName.setVisibility(View.GONE);
        } else {
            holder.channelLogo.setVisibility(View.GONE);
            holder.channelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            holder.channelName.setVisibility(View.VISIBLE);
        }
        holder.title.setText(tv.getNome());

        String dateText = "";
        try {
            SimpleDateFormat dateFormatSource = new SimpleDateFormat("yyyy-MM-dd");
            // Only the programme's start date is shown, as a day name; if it does not parse, the
            // date field is left empty.
            Date date = dateFormatSource.parse(tv.getData());
            dateText = DateUtils.formatDayName(date);
        } catch (ParseException ex) {
            //
        }
        holder.date.setText(dateText);

        holder.startTime.setText(Util.formatTime(tv.getOra(), AppController.getContext()));
        holder.endTime.setText(Util.formatTime(tv.getOraFine(), AppController.getContext()));

        // When the remote flag is on, the label is built from the channel record, which can be
        // null when the repository lacks that channel.
        if (!RemoteConfigHelper.isLcnEnabled()) {
            holder.status.setVisibility(View.GONE);
        } else {
            String status = ChannelLabelFormatter.formatChannelLabel(channelStore.getChannel(tv.getIdCanale()));

            holder.status.setText(status);
        }
        // Genre and macro genre are joined with a space, e.g. "Film" and "Azione" give "Film
        // Azione"; an empty genre hides the field.
        if (tv.getGenere().isEmpty()) {
            holder.genre.setVisibility(View.GONE);
        } else {
            holder.genre.setText(tv.getGenere() + " " + tv.getMacroGenere());
            holder.genre.setVisibility(View.VISIBLE);
        }

        bindProgress(holder, position);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_programmatv, parent, false);

        NotificationViewHolder vh = new NotificationViewHolder(v);
        return vh;
    }


    // get the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return alarms.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        NotificationViewHolder vh = (NotificationViewHolder) holder;
        bindItem(vh, position);
    }
}
