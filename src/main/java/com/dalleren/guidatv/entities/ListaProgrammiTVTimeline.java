/*
 * Moves a list of ProgrammaTVTimeline through a Parcel. It writes the element count, then for each
 * entry the position, start and end times as longs, title, channel id, description and subtitle.
 * It reads these back in the same order into new entries.
 */
package com.dalleren.guidatv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListaProgrammiTVTimeline extends ArrayList<ProgrammaTVTimeline> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = this.size();
        // The leading count bounds the read loop; an empty list writes only 0.
        dest.writeInt(size);
        for (int i = 0; i < size; ++i) {
            ProgrammaTVTimeline timeline = this.get(i);
            dest.writeInt(timeline.getPosition());
            dest.writeLong(timeline.getStartTime());
            dest.writeLong(timeline.getEndTime());
            dest.writeString(timeline.getTitle());
            dest.writeInt(timeline.getChannelId());
            dest.writeString(timeline.getDescription());
            dest.writeString(timeline.getSubtitle());
        }
    }

    public static final Parcelable.Creator<ListaProgrammiTVTimeline> CREATOR = new Parcelable.Creator<ListaProgrammiTVTimeline>() {
        public ListaProgrammiTVTimeline createFromParcel(Parcel in) {
            return new ListaProgrammiTVTimeline(in);
        }

        public ListaProgrammiTVTimeline[] newArray(int size) {
            return new ListaProgrammiTVTimeline[size];
        }
    };

    public ListaProgrammiTVTimeline() {
    }

    protected ListaProgrammiTVTimeline(Parcel in) {
        this();
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        this.clear();
        int size = in.readInt();
        for (int i = 0; i < size; ++i) {
            int position = in.readInt();
            // readLong returns a primitive, which is boxed to Long here before it is passed to the
            // constructor.
            Long startTime = in.readLong();
            Long endTime = in.readLong();
            String title = in.readString();
            int channelId = in.readInt();
            String description = in.readString();
            String subtitle = in.readString();
            // Constructor arguments follow the read order; description and subtitle are both
            // Strings, so swapping them would compile but mix the two up.
            ProgrammaTVTimeline programmaTVTimeline = new ProgrammaTVTimeline(position, startTime, endTime, title, channelId, description, subtitle);
            this.add(programmaTVTimeline);
        }
    }
}
