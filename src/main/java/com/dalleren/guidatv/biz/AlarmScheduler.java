/*
 * Keeps the TV programmes the user wants reminders for, sets an exact alarm for each and keeps the
 * list across restarts. The list is stored with Java serialization in the private file
 * "stateAlarm". The constructor loads it. scheduleAlarm sets an AlarmManager alarm that broadcasts
 * to AlarmReceiver a set number of minutes before the programme starts and, when asked, adds the
 * programme, sorts the list and saves it. Entries whose end time has passed are dropped on every
 * save and on getAlarms. Saving an empty list disables the boot and alarm receivers, and
 * scheduling enables them again.
 */
package com.dalleren.guidatv.biz;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.dalleren.guidatv.entities.ListaAllarmi;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TimeZone;

public class AlarmScheduler {

    /**
     * Shared by isExpired and scheduleAlarm, which set its time zone to the device default before
     * each parse. Input is a date in yyyy-MM-dd and a time in HH:mm joined by one space.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Holds the PendingIntent built by the most recent scheduleAlarm call.
     */
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    private Context context;
    /**
     * loadState resets this to null and leaves it null when reading fails, so the constructor
     * replaces null with an empty list. After construction it is never null.
     */
    private ListaAllarmi alarms = null;
    private String tag = "AlarmBiz";

    public AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        loadState();
        if (alarms == null)
            alarms = new ListaAllarmi();
    }


    /**
     * Uses the programme's end date and end time, not its start. If parsing fails, end keeps the
     * instant at which it was created.
     */
    public static boolean isExpired(ProgrammaTV programma) {
        Calendar end = Calendar.getInstance();
        dateFormat.setTimeZone(TimeZone.getDefault());
        try {
            end.setTime(dateFormat.parse(programma.getDataFine() + " " + programma.getOraFine()));
        } catch (ParseException e) {
        }
        Calendar now = Calendar.getInstance();
        // The check is strict, so a programme whose end equals the current millisecond is not yet
        // expired.
        if (now.after(end))
            return true;
        return false;
    }

    /**
     * Returns true only when the file was read and cast. When the file is missing, unreadable or
     * holds an unknown class, it returns false with alarms null.
     */
    private boolean loadState() {
        alarms = null;
        try {
            FileInputStream fis = context.openFileInput("stateAlarm");
            ObjectInputStream ois = new ObjectInputStream(fis);
            try {
                alarms = (ListaAllarmi) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                ois.close();
                fis.close();
                return false;
            }
            ois.close();
            fis.close();
            return true;
        } catch (IOException e) {
            // it's ok, the stateAlarm file doesn't exist yet
        }
        return false;
    }

    /**
     * Prunes first, so expired entries are never written. An empty list is still written, which
     * replaces any earlier file. Returns false if opening or writing the file fails.
     */
    private boolean saveState() {
        removeExpired();
        if (alarms == null || alarms.size() == 0) {
            //Nessun allarme. Disabilita boot receiver e alarm receiver
            disableBootReceiver();
            disableAlarmReceiver();
        }
        try {
            FileOutputStream fos = context.openFileOutput("stateAlarm", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(alarms);
            oos.close();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A duplicate is an entry with the same channel id and the same start date and time, with
     * strings compared ignoring case; it is not added and false is returned. It neither sorts nor
     * saves; scheduleAlarm does both after calling it.
     */
    public boolean addAlarm(ProgrammaTV programma) {
        for (ProgrammaTV alarm : alarms) {
            if (alarm.getIdCanale() == programma.getIdCanale()) {
                if (alarm.getData().equalsIgnoreCase(programma.getData()) && alarm.getOra().equalsIgnoreCase(programma.getOra())) {
                    return false;
                }
            }
        }
        alarms.add(programma);
        return true;
    }

    /**
     * A component state set this way persists across restarts. DONT_KILL_APP keeps the running
     * process alive while the state changes.
     */
    public void disableAlarmReceiver() {
        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void disableBootReceiver() {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void enableAlarmReceiver() {
        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void enableBootReceiver() {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Pruning here changes only the in-memory list and does not save. The caller gets the live
     * list, so changes it makes affect this scheduler.
     */
    public ListaAllarmi getAlarms() {
        removeExpired();
        return alarms;
    }

    /**
     * Passes add=false, so entries that are already stored are not added twice. A failure on one
     * entry is logged and the loop goes on. The final save prunes the list and may disable the
     * receivers.
     */
    public void rescheduleAll() {
        if (alarms != null) {
            for (ProgrammaTV programma : alarms) {
                if (!isExpired(programma)) {
                    try {
                        scheduleAlarm(programma, false);
                    } catch (Exception e) {
                        Log.e(tag, "Errore impostazione allarme: " + e.getMessage());
                    }
                }
            }
            try {
                saveState();
            } catch (Exception e) {
                Log.e(tag, "Errore salvataggio stato: " + e.getMessage());
            }
        }
    }

    /**
     * alarmListPosition indexes the current list order, which sortAlarms keeps ascending by start
     * time.
     */
    public void removeAlarm(int alarmListPosition) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // Uses the same request code, AlarmReceiver target and FLAG_MUTABLE as scheduleAlarm, so
        // the PendingIntent matches (the system compares the mutability flag too) and
        // FLAG_CANCEL_CURRENT cancels that alarm's PendingIntent, which removes the alarm. Extras
        // play no part in the match.
        int idAllarme = alarms.get(alarmListPosition).getIdCalcolato();
        PendingIntent operation = PendingIntent.getBroadcast(context, idAllarme, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        try {
            alarmManager.cancel(operation);
        } catch (Exception e) {
            Log.e(tag, "AlarmManager update was not canceled. " + e.toString());
        }
        // The entry is removed only after its id has been read above, and the shorter list is then
        // saved.
        alarms.remove(alarmListPosition);
        saveState();
    }

    /**
     * Removes through the iterator, since removing from the list inside a for-each loop would
     * throw ConcurrentModificationException.
     */
    public void removeExpired() {
        for (Iterator<ProgrammaTV> iterator = alarms.iterator(); iterator.hasNext(); ) {
            ProgrammaTV programma = iterator.next();
            if (isExpired(programma))
                iterator.remove();
        }
    }

    /**
     * Always enables both receivers, even when the programme turns out to be expired, and returns
     * true whenever it completes. The programme travels as a Parcelable inside a Bundle stored
     * under the extra "programmaTV". Because the request code is getIdCalcolato, each programme
     * gets its own PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras when that code is
     * scheduled again.
     */
    public boolean scheduleAlarm(ProgrammaTV programmaTV, boolean add) {
        enableAlarmReceiver();
        enableBootReceiver();
        //Utilizza il broadcastreceiver, indipendente dall'app
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("programmaTV", programmaTV);
        alarmIntent.putExtra("programmaTV", bundle);

        int idAllarme = programmaTV.getIdCalcolato();
        //Utilizza il broadcastreceiver, indipendente dall'app
        pendingIntent = PendingIntent.getBroadcast(context, idAllarme, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        Calendar calendar = Calendar.getInstance();
        dateFormat.setTimeZone(TimeZone.getDefault());
        try {
            // On a parse failure, calendar keeps the current time and the offset below is applied
            // to that.
            calendar.setTime(dateFormat.parse(programmaTV.getData() + " " + programmaTV.getOra()));
        } catch (ParseException e) {
        }
        int minutesBeforeStart;
        try {
            // A missing or non-numeric preference falls back to 5 minutes. Example: a start at
            // 21:30 with "10" fires at 21:20, and with "abc" it fires at 21:25.
            minutesBeforeStart = Integer.parseInt(NotificationPrefs.getAdvanceMinutes());
        } catch (Exception e) {
            //Minuti predefiniti
            minutesBeforeStart = 5;
        }
        calendar.add(Calendar.MINUTE, -minutesBeforeStart);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Without the permission, no alarm is set; the settings screen is opened from this
            // non-Activity context, which is why FLAG_ACTIVITY_NEW_TASK is added. When add is
            // true, the programme is still added and saved below.
            if (AlarmPermissions.canScheduleExactAlarms(alarmManager)){
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                Intent intentReq = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                intentReq.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentReq);
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        // Only programmes that have not ended are stored, although the alarm above is set either
        // way.
        if (add) {
            if (!isExpired(programmaTV)) {
                addAlarm(programmaTV);
                sortAlarms();
                saveState();
            }
        }
        return true;
    }

    /**
     * Sorts in place by ascending start date and time. Collections.sort is stable, so entries with
     * equal times keep their relative order.
     */
    public void sortAlarms() {
        Collections.sort(alarms, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                ProgrammaTV programma1 = (ProgrammaTV) o1;
                ProgrammaTV programma2 = (ProgrammaTV) o2;

                return compareTimes(programma1, programma2);
            }

            // Uses a fresh formatter in the device's default zone. If either entry fails to parse,
            // the pair compares as equal (0).
            public int compareTimes(ProgrammaTV programma1, ProgrammaTV programma2) {
                int result = 0;

                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    c1.setTime(dateFormat.parse(programma1.getData() + " " + programma1.getOra()));
                    c2.setTime(dateFormat.parse(programma2.getData() + " " + programma2.getOra()));
                    result = c1.compareTo(c2);
                } catch (ParseException e) {
                    Log.e("AlarmBiz", e.getMessage());
                }
                return result;
            }

        });
    }

}
