/*
 * Reports whether the app may set exact alarms; AlarmScheduler calls it only after checking the
 * SDK level itself.
 */
package com.dalleren.guidatv.biz;

import android.app.AlarmManager;

public abstract class AlarmPermissions {

    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        // Available from API 31 (Android 12)
        return alarmManager.canScheduleExactAlarms();
    }
}
