/*
 * Declares the read-only contract the EPG grid pulls from: the number of rows and each row's
 * channel by index, the programmes of a row by position or as a whole list, and the time bounds
 * that all rows share.
 */
package epgapi;

import java.util.List;

import epgmodel.Channel;
import epgmodel.Program;

/**
 * What the EPG view reads: channels by row index, each row's programmes, and the time span they
 * cover.
 */
public interface EpgDataSource {

    Program getProgram(int channelId, int position);

    List<Program> getChannelPrograms(int channelId);

    /** Milliseconds from today's midnight to the shown day's midnight. */
    Long getDayOffsetMillis();

    /** Earliest programme start, epoch milliseconds. */
    Long getMinStart();

    /** Latest programme end, epoch milliseconds. */
    Long getMaxEnd();

    int getChannelCount();

    boolean hasChannels();

    Channel getChannel(int idx);
}
