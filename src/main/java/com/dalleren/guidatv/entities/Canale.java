/*
 * Holds one TV channel's data as plain fields with getters and setters, and can move between
 * Android components as a Parcelable or through Java serialization. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them: id, name, url, logoUrl, number,
 * category, order, epgUrl, streamUrl, visible, description, extra. ListaCanali repeats that same
 * sequence for whole lists, so adding or reordering a field means changing all three places.
 */
package com.dalleren.guidatv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change makes older serialized instances unreadable.
 */
public class Canale implements Parcelable, Serializable {
    private int id;
    private String name;
    private String url;
    private String logoUrl;
    private int number;
    private String category;
    private String description;
    private int order;
    private String epgUrl;
    private String streamUrl;
    private String extra;
    private boolean visible;

    /**
     * Leaves every field at its default value (0, null or false) for callers that fill the object
     * through setters.
     */
    public Canale() { }

    /**
     * The argument order differs from the field order: visible comes before description and extra.
     */
    public Canale(int id, String name, String url, String logoUrl, int number, String category, int order, String epgUrl, String streamUrl, boolean visible, String description, String extra) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.logoUrl = logoUrl;
        this.number = number;
        this.category = category;
        this.order = order;
        this.epgUrl = epgUrl;
        this.streamUrl = streamUrl;
        this.visible = visible;
        this.description = description;
        this.extra = extra;
    }

    /**
     * The read order must match writeToParcel one for one. A Parcel carries no field names, so a
     * mismatch silently moves values into the wrong fields.
     */
    protected Canale(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.url = in.readString();
        this.logoUrl = in.readString();
        this.number = in.readInt();
        this.category = in.readString();
        this.order = in.readInt();
        this.epgUrl = in.readString();
        this.streamUrl = in.readString();
        // The boolean travels as a single byte, written as 1 or 0; any nonzero byte reads back as
        // true.
        this.visible = in.readByte() != 0;
        this.description = in.readString();
        this.extra = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Canale> CREATOR = new Creator<Canale>() {
        @Override
        public Canale createFromParcel(Parcel in) {
            return new Canale(in);
        }

        @Override
        public Canale[] newArray(int size) {
            return new Canale[size];
        }
    };

    public String getExtra() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getOrder() {
        return order;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * ListaCanali writes the same twelve-field sequence inline for each element, so the two must
     * be kept in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.number);
        dest.writeString(this.category);
        dest.writeInt(this.order);
        dest.writeString(this.epgUrl);
        dest.writeString(this.streamUrl);
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeString(this.description);
        dest.writeString(this.extra);
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }
}
