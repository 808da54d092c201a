/*
 * Parses an Italian-time date and time pair into one instant and gives it back as separate date
 * and time strings in the device's default time zone. The two-argument constructor parses at once,
 * while the no-argument one needs a call to parseDateTime before the getters return anything but
 * their fixed fallbacks.
 */
package com.dalleren.guidatv.entities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GuideDateFormatter {
	private SimpleDateFormat dateTimeFormat;
	private SimpleDateFormat timeFormat;
	private SimpleDateFormat dateFormat;
	private Date dateTime;
	
	public GuideDateFormatter() {
		this.initFormatters();
	}
	
	public GuideDateFormatter(String dateString, String timeString) {
		this.initFormatters();
		this.parseDateTime(dateString, timeString);
	}
	
	private void initFormatters() {
		// input is read as Italian time, output is shown in the device time zone
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
		timeFormat = new SimpleDateFormat("HH:mm");
		timeFormat.setTimeZone(TimeZone.getDefault());
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(TimeZone.getDefault());
		
		
	}
	
	public String getDate() {
		if (dateTime == null) {
			return "2000-01-01";
		} else {
			return dateFormat.format(dateTime);
		}
	}
	
	public String getTime() {
		if (dateTime == null) {
			return "00:00";
		} else {
			return timeFormat.format(dateTime);
		}
	}
	
	public void parseDateTime(String dateString, String timeString) {
		// Cleared first, so a failed parse cannot leave an earlier instant visible to getDate and
		// getTime.
		dateTime = null;
		try {
			// The two parts are joined with one space to match the yyyy-MM-dd HH:mm pattern, so
			// any other separator in the input makes the parse fail.
			dateTime = dateTimeFormat.parse(dateString + " " + timeString);
		} catch (ParseException e) {
			// unparsable input leaves dateTime null
		}
	}

}
