/*
 * Plain holder that pairs a date with the title shown for it. Both fields start null, and nothing
 * here checks the date's format.
 */
package com.dalleren.guidatv.entities;

/**
 * A day of the guide: its date (yyyy-MM-dd) and the title shown for it.
 */
public class Day {
    private String date;
    private String title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
