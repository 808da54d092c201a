package epgapi;

import epgmodel.Channel;
import epgmodel.Program;

/**
 * Taps reported by the EPG view.
 */
public interface EpgClickListener {

    /** A programme block, by its row (channel index) and its index in that row. */
    void onProgramClick(int channelPosition, int programPosition, Program program);

    /** A channel's name at the start of its row. */
    void onChannelClick(int channelPosition, Channel channel);

    /** The grid was scrolled to its end. */
    void onEndReached();
}
