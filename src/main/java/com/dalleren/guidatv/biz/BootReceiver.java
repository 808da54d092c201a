/*
 * Acts only on the boot-completed broadcast, then lets AlarmScheduler set every stored reminder
 * alarm again. Any other action delivered here is ignored.
 */
package com.dalleren.guidatv.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms do not survive a reboot, so the stored reminders are set again once the device has
 * started.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AlarmScheduler(context).rescheduleAll();
        }
    }
}
