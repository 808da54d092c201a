/*
 * Moves a list of Canale through a Parcel. It writes the count, then each channel's twelve fields
 * inline, in the same order Canale's own parcel code uses. It rebuilds the list by reading the
 * count and those fields back into new Canale objects.
 */
package com.dalleren.guidatv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListaCanali extends ArrayList<Canale> implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The leading count tells readFromParcel how many records follow; an empty list writes
        // only 0.
        int size = this.size();
        dest.writeInt(size);
        for (int i = 0; i < size; ++i) {
            Canale canale = this.get(i);
            dest.writeInt(canale.getId());
            dest.writeString(canale.getName());
            dest.writeString(canale.getUrl());
            dest.writeString(canale.getLogoUrl());
            dest.writeInt(canale.getNumber());
            dest.writeString(canale.getCategory());
            dest.writeInt(canale.getOrder());
            dest.writeString(canale.getEpgUrl());
            dest.writeString(canale.getStreamUrl());
            dest.writeByte((byte) (canale.isVisible() ? 1 : 0));
            dest.writeString(canale.getDescription());
            dest.writeString(canale.getExtra());
        }
    }

    public static final Parcelable.Creator<ListaCanali> CREATOR = new Parcelable.Creator<ListaCanali>() {
        public ListaCanali createFromParcel(Parcel in) {
            return new ListaCanali(in);
        }

        public ListaCanali[] newArray(int size) {
            return new ListaCanali[size];
        }
    };

    public ListaCanali() {
    }

    /**
     * Reached only through CREATOR when Android rebuilds the list.
     */
    protected ListaCanali(Parcel in) {
        this();
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        this.clear();
        // Reads the count written first, then one twelve-field record per channel, in write order.
        int size = in.readInt();
        for (int i = 0; i < size; ++i) {
            int id = in.readInt();
            String name = in.readString();
            String url = in.readString();
            String logoUrl = in.readString();
            int number = in.readInt();
            String category = in.readString();
            int order = in.readInt();
            String epgUrl = in.readString();
            String streamUrl = in.readString();
            boolean visible = in.readByte() != 0;
            String description = in.readString();
            String extra = in.readString();
            // The constructor takes visible before description and extra, which matches the read
            // order here.
            Canale channel = new Canale(id, name, url, logoUrl, number, category, order, epgUrl, streamUrl, visible, description, extra);
            this.add(channel);
        }
    }
}
