/*
 * Pager adapter that supplies one page per day, starting from today and spanning AppConfig.numDays
 * days. The constructor builds the list of days once, so the dates stay fixed at the day the
 * adapter was created. Each page is a new DayProgramRecyclerFragment whose arguments carry the
 * genre, the day's date and title, and the channel group. Page titles come from the same day list.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Day;
import com.dalleren.guidatv.entities.ProgrammeList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import config.AppConfig;

public class DayPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Equal to the number of Day entries added in the constructor, so every position passed to
     * getItem or getPageTitle indexes a valid entry.
     */
    private int pageCount;
    private ProgrammeList items = new ProgrammeList();
    private String genre;
    private String channelGroup;

    public DayPagerAdapter(FragmentManager fm, String parGenere, String parGruppoCanali) {
        super(fm);
        genre = parGenere;
        channelGroup = parGruppoCanali;
        pageCount = AppConfig.numDays;
        addDays(pageCount);
    }

    // ***************************************************************************************
    private void addDays(int parDays) {
        // Indexed by DAY_OF_WEEK - 1, so the array is expected to hold seven names starting with
        // Sunday, since Calendar.SUNDAY is 1.
        String[] shortDays = AppController.getContext().getResources().getStringArray(R.array.weekdays);

        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);

        // The first format is the date passed to each page; the second is only used to build
        // titles. Both use the default locale.
        final DateFormat shortFormatter = new SimpleDateFormat("yyyy-MM-dd");
        final DateFormat shortFormatter2 = new SimpleDateFormat("dd/MM");

        for (int i = 0; i < parDays; i++) {
            String day = shortFormatter.format(c.getTime());
            String date = shortFormatter2.format(c.getTime());
            Day g = new Day();
            g.setDate(day);
            switch (i) {
                case 0:
                    g.setTitle(AppController.getContext().getString(R.string.today));
                    break;
                case 1:
                    g.setTitle(AppController.getContext().getString(R.string.tomorrow));
                    break;
                default:
                    // Example: if the day at index 3 falls on a Saturday, DAY_OF_WEEK is 7, which
                    // picks shortDays[6], followed by a space and the day/month text.
                    g.setTitle(shortDays[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + date);
                    break;
            }

            items.add(g);
            // The day advances only after the entry is stored; Calendar carries the step over
            // month and year ends.
            c.add(Calendar.DATE, 1);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call; FragmentStatePagerAdapter decides when pages are
        // created and saved.
        DayProgramRecyclerFragment fragment = new DayProgramRecyclerFragment();
        Bundle args = new Bundle();
        args.putString("tipo", genre);
        args.putString("data", items.get(i).getDate());
        args.putString("dataTitolo", items.get(i).getTitle());
        args.putString("gruppoCanali", channelGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

}
