/*
 * Flattens a programme list into ListView rows, inserting a day-name header row whenever the date
 * changes. The constructor builds the row list once. getView chooses a separator layout or a
 * programme layout by row type. bindRow fills a programme row with the channel name or logo,
 * times, rating, genre, number label and a progress bar. Channel data is looked up by the
 * programme's channel id in the ChannelRepository singleton.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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
import com.dalleren.guidatv.entities.ProgrammaTV;
import config.AppConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * {@link ListAdapter} con separatori di intestazione tra un giorno e il successivo
 */
public class ProgramRowAdapter extends BaseAdapter {

    private ImageCache imageCache;
    private Context context;
    private String logTag = ProgramListAdapter2.class.getSimpleName();
    private ChannelRepository repository;
    private int textColor;
    /**
     * Built once in the constructor and never changed afterwards, so getCount and getItem reflect
     * the list as it was passed in.
     */
    private ArrayList<ListRow> rows = new ArrayList<ListRow>();

    /**
     * Rappresenta una riga di lista, che può essere un programma o un separatore.
     */
    private class ListRow {
        public ProgrammaTV program;
        public String header;
        /**
         * -1 for header rows; otherwise the programme's index in the original list, so ids skip
         * over headers.
         */
        public int itemId;
    }

    public ProgramRowAdapter(Context context, ListaProgrammiTV programmi) {
        this.context = context;
        this.repository = ChannelRepository.getInstance(context);
        boolean nightModeOn = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        this.imageCache = new ImageCache(context, nightModeOn);

        TypedValue typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.programTitleColor, typedValue, true);
        textColor = typedValue.data;

        String dataPrecedente = "";

        int index = 0;
        for (ProgrammaTV p : programmi) {
            // A header is added before each programme whose date differs from the one before it.
            // For example, dates A, A, B give header A, p0, p1, header B, p2, with item ids -1, 0,
            // 1, -1, 2.
            if (!p.getData().equals(dataPrecedente)) {
                DateFormat sdfdata = new SimpleDateFormat("yyyy-MM-dd");
                String data;
                try {
                    // A date that fails to parse gives an empty header text instead of stopping
                    // the build.
                    data = DateUtils.formatDayName(sdfdata.parse(p.getData()));
                } catch (ParseException e) {
                    data = "";
                }
                ListRow row = new ListRow();
                row.program = null;
                row.header = data;
                row.itemId = -1;
                rows.add(row);
            }

            ListRow row = new ListRow();
            row.program = p;
            row.header = "";
            // index counts programmes only, not headers.
            row.itemId = index;
            rows.add(row);
            dataPrecedente = p.getData();
            index++;
        }
    }

    public int getCount() {
        return this.rows.size();
    }

    public Object getItem(int i) {
        return this.rows.get(i);
    }

    public long getItemId(int i) {
        ListRow row = rows.get(i);
        return row.itemId;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView keep header views and programme views in separate
        // recycle pools.
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        ListRow row = rows.get(i);
        // A row is a header exactly when it has no programme, which matches how the constructor
        // builds rows.
        if (row.program == null) {
            return 1;
        } else return 0;
    }

    public View getView(int j, View view, ViewGroup viewGroup) {

        int rowType = getItemViewType(j);
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null)
            view = new ListView(this.context);

        switch (rowType) {
            case 1: // header
                // A new layout is inflated for every row, so nothing from an earlier row carries
                // over.
                view = vi.inflate(R.layout.list_separator, null);
                (( TextView ) view.findViewById( R.id.firstLine )).setText(rows.get(j).header);
                break;
            case 0: // programma
                view = vi.inflate(R.layout.schedule_list_item, null);
                ProgrammaTV item = rows.get(j).program;
                bindRow(view, item);
                break;
        }

        return view;
    }

    private void bindRow(View row, ProgrammaTV item) {

        ImageView iconaCanale = (ImageView)row.findViewById(R.id.icona_canale);
        TextView titoloCanale = (TextView)row.findViewById(R.id.titolo_canale);
        // The result is checked for null below. When it is null, the name text and the custom
        // colour are left as they are.
        Canale canale = repository.getChannel(item.getIdCanale());

        // The theme colour is set first so a channel's own hex colour from getExtra, written
        // without '#', can replace it.
        titoloCanale.setTextColor(textColor);

        if (canale != null) {
            iconaCanale.setContentDescription(canale.getName());
            titoloCanale.setText(canale.getName());
            // Se esiste un colore per il testo lo uso
            if (!canale.getExtra().isEmpty())
                titoloCanale.setTextColor(Color.parseColor("#" + canale.getExtra()));
        }

        // With the remote flag on, the logo replaces the channel name. With it off, only the name
        // shows.
        if (RemoteConfigHelper.isLoggingAllowed()) {
            imageCache.setChannelIcon(iconaCanale, item.getIdCanale());
            iconaCanale.setVisibility(View.VISIBLE);
            titoloCanale.setVisibility(View.GONE);

        } else
        {
            iconaCanale.setVisibility(View.GONE);
            titoloCanale.setVisibility(View.VISIBLE);
        }

        ((TextView)row.findViewById(R.id.oraInizio)).setText(Util.formatTime(item.getOra(), context));
        ((TextView)row.findViewById(R.id.oraFine)).setText(Util.formatTime(item.getOraFine(), context));
        ((TextView)row.findViewById(R.id.titoloProgramma)).setText(item.getNome());
        // mostro le stelline di gradimento se esiste una valutazione
        RatingBar stelline = (RatingBar) row.findViewById(R.id.valutazioneProgramma);
        // A rating of 0 hides the stars; any other value is shown on the RatingBar.
        if (item.getRating()==0) {
            stelline.setVisibility(View.GONE);
        }
        else {
            stelline.setRating(item.getRating());
            stelline.setVisibility(View.VISIBLE);
        }

        // mostro il genere
        TextView genere = (TextView)row.findViewById(R.id.genere);
        // The genre is shown with the macro genre appended after a space, and only when the genre
        // itself is not empty.
        if (item.getGenere().isEmpty()) {
            genere.setVisibility(View.GONE);
        }
        else {
            genere.setText(item.getGenere() + " " + item.getMacroGenere());
            genere.setVisibility(View.VISIBLE);
        }

        TextView lcn = (TextView)row.findViewById(R.id.lcn);
        // The number label follows the same remote flag as the channel grids.
        if (!RemoteConfigHelper.isLcnEnabled()) {
            lcn.setVisibility(View.GONE);
        }
        else {
            lcn.setText(
                    ChannelLabelFormatter.formatChannelLabel(canale)
            );
        }

        // Progress is filled last, after the row's text fields.
        updateProgress(row, item);
    }

    /**
     * Aggiorna la barra di progressione di ogni elemento della lista
     */
    private void updateProgress(View convertView, ProgrammaTV programma) {
        ProgressBar barraAvanzamento;
        try {
            // The current time is formatted and parsed back with the same minute-precision
            // pattern, which drops seconds before it is compared with the start and end.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            final Calendar oraCorrente = Calendar.getInstance();

            // Start and end are built from each date plus its time. A null result hides the bar.
            // Otherwise the first value is shown as progress out of the second; values 15 and 60
            // fill a quarter of the bar.
            IntPair progressoEdIntervallo =
                    DateUtils.getProgrammeTimeSpan(
                            sdf.parse(programma.getData() + " " + programma.getOra()),
                            sdf.parse(programma.getDataFine() + " " + programma.getOraFine()),
                            sdf.parse(sdf.format(oraCorrente.getTime())));

            // aggiorno la progressbar
            barraAvanzamento = (ProgressBar)convertView.findViewById(R.id.progress);
            if (progressoEdIntervallo == null)
            {
                // nessun intervallo: non mostro l'avanzamento
                barraAvanzamento.setMax(0);
                barraAvanzamento.setProgress(0);
                barraAvanzamento.setVisibility(View.GONE);
            }
            else
            {
                barraAvanzamento.setMax(0);
                barraAvanzamento.setProgress(0);
                // Max is set before progress because ProgressBar clamps progress to the current
                // max. Zeroing both first clears any earlier values.
                barraAvanzamento.setMax(progressoEdIntervallo.getSecond());
                barraAvanzamento.setProgress(progressoEdIntervallo.getFirst());
                try {
                    // The description is a rounded percentage: 15 / 60 * 100 gives "25 %". A
                    // failure here only leaves the description unset, and the bar is still shown.
                    barraAvanzamento.setContentDescription(
                            Math.round(
                                    (float)progressoEdIntervallo.getFirst() / progressoEdIntervallo.getSecond() * 100
                            )
                            + " %"
                    );
                }
                catch (Exception e){
                    // riparabile
                }
                barraAvanzamento.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            // If the programme's date or time does not parse, the bar keeps its layout state. The
            // message is logged only when AppConfig.debug is set.
            if (AppConfig.debug)
                Log.d(logTag, e.getMessage());
        }
    }
}
