/*
 * Turns the program timelines fetched by a loader into the per-channel lists that an EPG grid view
 * reads. The constructor clears the view's data, reads four hide-provider preferences and
 * registers itself as the loader's listener. It then starts the load for the given day and
 * category. onTimelinesLoaded groups the timelines into two parallel lists, tracks the overall
 * earliest start and latest end, and hands itself back to the view for drawing. Until a load
 * succeeds the lists stay empty and the bounds stay null.
 */
package epg.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ChannelFavorites;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.TimelineLoader;
import com.dalleren.guidatv.biz.TimelineLoader.TimelineListener;
import com.dalleren.guidatv.entities.ListaProgrammiTVTimeline;
import com.dalleren.guidatv.entities.ProgrammaTVTimeline;
import com.dalleren.guidatv.epg.EPG;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import config.AppConfig;
import epgapi.EpgDataSource;
import epgmodel.Channel;
import epgmodel.Program;

public class EpgDataModel implements EpgDataSource, TimelineListener {

    /**
     * Index i here matches index i in programsByChannel; both lists are filled only by
     * onTimelinesLoaded.
     */
    private List<Channel> channels = Lists.newArrayList();
    private List<List<Program>> programsByChannel = Lists.newArrayList();
    private TimelineLoader dataLoader;
    private String category;
    private String day;
    /**
     * Both stay null until a load succeeds; during the load loop, 0 means not yet set.
     */
    private Long minStart,maxEnd;
    Context context;
    EPG epgView;

    /**
     * The day passed to the constructor must use this pattern, or getDayOffsetMillis falls back to
     * 0.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public EpgDataModel(Context context,EPG epgView,String category,String day) {
        this.epgView=epgView;
        this.category=category;
        this.context=context;
        this.day=day;

        // Empties the view before loading starts, so the view has no data until onTimelinesLoaded
        // sets it.
        epgView.setEPGData(null);

        this.channels = Lists.newArrayList();
        this.programsByChannel = Lists.newArrayList();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hideSky=prefs.getBoolean("pref_key_hide_sky", false);
        boolean hideMediasetPr=prefs.getBoolean("pref_key_hide_mediasetpremium", false);
        boolean hidePrimaFila=prefs.getBoolean("pref_key_hide_primafila", false);
        boolean hideRSI=prefs.getBoolean("pref_key_hide_rsi", false);

        // The loader's arguments come in a different order from the preferences read above:
        // Mediaset Premium comes before Sky.
        dataLoader = new TimelineLoader(context,hideMediasetPr,hideSky, hidePrimaFila, hideRSI);
        // The listener is set before load starts, so the completion callback reaches this model.
        dataLoader.setListener(this);
        dataLoader.load(day, category);
    }


    @Override
    public Program getProgram(int channelId, int position) {
        // channelId is a position in the lists, not the id carried by the timelines.
        return programsByChannel.get(channelId).get(position);
    }

    @Override
    public List<Program> getChannelPrograms(int channelId) {
        return programsByChannel.get(channelId);
    }

    @Override
    public Long getDayOffsetMillis() {
        // Stays 0 if either date fails to parse.
        Long ms=0l;
        try {
            Date dayDate =dateFormat.parse(this.day);
            // Formatting and then parsing today drops the time of day, so both dates are local
            // midnights; a day one after today usually gives 86,400,000.
            Date todayDate =dateFormat.parse(dateFormat.format(new Date()));
            ms=dayDate.getTime() - todayDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  ms;
    }

    @Override
    public Long getMinStart() {
        return minStart;
    }

    @Override
    public Long getMaxEnd() {
        return maxEnd;
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public boolean hasChannels() {
        return !channels.isEmpty();
    }

    @Override
    public Channel getChannel(int idx) {
        return channels.get(idx);
    }


    @Override
    public void onTimelinesLoaded()
    {
    // When the loader reports an error, nothing happens and the view keeps the null data set in
    // the constructor.
    if(dataLoader.getError()==null) {
        long time=System.nanoTime();

        ListaProgrammiTVTimeline timelines = TimelineLoader.getTimelines(this.category);
        if (timelines != null) {
            List<Program> programs = Lists.newArrayList();

            // Only the favorites category is re-sorted, by a string key of favorites position
            // followed by start time; the grouping loop below needs each channel's rows to be
            // adjacent.
            if(category.equalsIgnoreCase(context.getString(R.string.preferredchannels))) {
                final ChannelFavorites favorites = ChannelFavorites.getInstance(context);
                Collections.sort(timelines, new Comparator<ProgrammaTVTimeline>() {
                    @Override
                    public int compare(final ProgrammaTVTimeline object1, final ProgrammaTVTimeline object2) {
                        return ( (favorites.getPosition(object1.getChannelId()) + Long.toString(object1.getStartTime())).compareTo(favorites.getPosition(object2.getChannelId()) + Long.toString(object2.getStartTime())));
                    }
                });
            }
            minStart=0l; maxEnd=0l;
            // -1 means no channel seen yet, so the first row does not flush an empty list.
            int channelId = -1;
            for (int i = 0; i < timelines.size(); i++) {
                // A new channel entry starts whenever the id differs from the previous row, so a
                // channel whose rows are not adjacent appears twice.
                if (timelines.get(i).getChannelId() != channelId) {
                    Channel channel = new Channel(ChannelRepository.getInstance(context).getChannel(timelines.get(i).getChannelId()).getName(), timelines.get(i).getChannelId());
                    channels.add(channel);
                    if (channelId != -1) {
                        // flush previous programs
                        programsByChannel.add(programs);
                        programs = Lists.newArrayList();
                    }
                }

                Long start=timelines.get(i).getStartTime();
                Long end=timelines.get(i).getEndTime();

                // For example, starts of 1000 then 500 leave minStart at 500.
                if (minStart == 0 || minStart>start)  minStart=start;
                if (maxEnd == 0 || maxEnd<end)  maxEnd=end;

                programs.add(new Program(start, end, timelines.get(i).getTitle(), timelines.get(i).getPosition(), timelines.get(i).getDescription(), timelines.get(i).getSubtitle(),timelines.get(i).getTimelineKey()));
                channelId = timelines.get(i).getChannelId();
            }
            // Flushes the last channel's programs; if there are no timelines, this adds one empty
            // list while channels stays empty.
            programsByChannel.add(programs);

            if (AppConfig.debug)
                Log.d("EPG preparazione dati", Long.toString((System.nanoTime() - time ) / 1000000) + " ms");


            // rendering
            long time2=System.nanoTime();
            // The data source must be set before refresh and redraw, which read from it.
            epgView.setEPGData(this);
            epgView.refresh();
            epgView.redraw(false);
            if (AppConfig.debug)
                Log.d("EPG Redraw", Long.toString((System.nanoTime() - time2 ) / 1000000) + " ms");
        }
    }
}

}
