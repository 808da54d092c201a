/*
 * Holds one programme as placed on a timeline, with start and end as epoch milliseconds in boxed
 * Longs, and moves it between components as a Parcelable or through Java serialization.
 * getTimelineKey formats the start in the device's default time zone and appends the channel id,
 * giving the same digit layout getKeyProgramma builds from yyyy-MM-dd and HH:mm strings.
 */
package com.dalleren.guidatv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProgrammaTVTimeline implements Parcelable, Serializable {

	private int position;
	private Long startTime;
	private Long endTime;
	private String title;
	private int channelId;
	private String description;
	private String subtitle;
	/**
	 * Built with the default time zone and locale, so the same startTime can give a different key
	 * on devices set to different zones.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");


	public ProgrammaTVTimeline(int position, Long startTime, Long endTime, String title, int channelId, String description, String subtitle) {
		super();
		this.position = position;
		this.startTime = startTime;
		this.endTime = endTime;
		this.title = title;
		this.channelId = channelId;
		this.description = description;
		this.subtitle = subtitle;
	}

	public ProgrammaTVTimeline() {
		super();
	}

	/**
	 * Reads in writeToParcel order, and readLong's result is boxed into the Long fields.
	 */
	protected ProgrammaTVTimeline(Parcel in) {
		this.position = in.readInt();
		this.startTime = in.readLong();
		this.endTime = in.readLong();
		this.title = in.readString();
		this.channelId = in.readInt();
		this.description = in.readString();
		this.subtitle = in.readString();
	}

	/**
	 * Factory Android uses to rebuild instances from a Parcel, and newArray only allocates,
	 * leaving every slot null.
	 */
	public static final Creator<ProgrammaTVTimeline> CREATOR = new Creator<ProgrammaTVTimeline>() {
		@Override
		public ProgrammaTVTimeline createFromParcel(Parcel in) {
			return new ProgrammaTVTimeline(in);
		}

		@Override
		public ProgrammaTVTimeline[] newArray(int size) {
			return new ProgrammaTVTimeline[size];
		}
	};

	public Long getEndTime() {
		return endTime;
	}

	public Long getStartTime() {
		return startTime;
	}

	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getChannelId() {
		return channelId;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Example: a start at 21:30 local time with channelId 12 gives the eight yyyyMMdd digits, then
	 * "2130", then "12". A null startTime throws NullPointerException when it is unboxed for new
	 * Date.
	 */
	public String getTimelineKey() {
		Date d = new Date(startTime);
		String key = dateFormat.format(d);
		return key + channelId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return 	description;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.position);
		// Both Longs are unboxed here, so a null start or end time, as left by the no-argument
		// constructor, throws NullPointerException.
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		dest.writeString(this.title);
		dest.writeInt(this.channelId);
		dest.writeString(this.description);
		dest.writeString(this.subtitle);
	}
}
