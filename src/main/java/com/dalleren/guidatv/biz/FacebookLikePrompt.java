/*
 * Decides whether to show the like prompt, counting each call as one launch in a private
 * preferences file. It returns true once at least 11 launches have been counted and five days have
 * passed since the first recorded launch. It keeps returning true until "dontshowagain" or "voted"
 * is set.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class FacebookLikePrompt {
    public static boolean shouldShowFacebookPrompt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.dalleren.guidatv.facebooklike", Context.MODE_PRIVATE);

        if (prefs.getBoolean("dontshowagain", false)) {
            return false;
        }

        if (prefs.getBoolean("voted", false)) {
            // Already voted
            return false;
        }

        // Increment launch counter
        SharedPreferences.Editor editor = prefs.edit();
        // The counter and the first-launch date are written by one apply() at the end, whatever
        // the outcome; e.g. the 11th call on day 6 returns true.
        long launch_count = prefs.getLong("launch_count", 0) + 1L;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0L);
        if (date_firstLaunch == 0L) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Show only after at least 11 launches and at least
        // 5 days (86,400,000 ms * 5 = 432,000,000) since the first launch
        boolean show = false;
        if (launch_count >= 11 && System.currentTimeMillis() >= (date_firstLaunch + 432000000L)) {
            show = true;
        }

        editor.apply();
        return show;
    }
}
