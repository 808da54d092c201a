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

/**
 * Builds AppConfig.numDays day pages from today onward. Each page's fragment receives its day as
 * arguments.
 */
public class PrimeTimeDayPagerAdapter extends FragmentStatePagerAdapter {

    private int pageCount;
    private ProgrammeList items = new ProgrammeList();
    private String genre;
    private String channelGroup;

    public PrimeTimeDayPagerAdapter(FragmentManager fm, String parGenere, String parGruppoCanali) {
        super(fm);
        genre = parGenere;
        channelGroup = parGruppoCanali;
        // pageCount equals the number of Day entries added, so every index below it exists in
        // items.
        pageCount = AppConfig.numDays;
        addDays(pageCount);
    }

    // ***************************************************************************************
    private void addDays(int parDays) {

        // Indexed by DAY_OF_WEEK - 1 with Sunday as 1, so the array must start at Sunday and hold
        // 7 entries.
        String[] shortDays = AppController.getContext().getResources().getStringArray(R.array.weekdays);

        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);

        // Both formatters use the default locale and time zone, as the Calendar does. "yyyy-MM-dd"
        // becomes the "data" argument, and "dd/MM" only appears in titles.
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
                    // For example, a page two days ahead falling on a Tuesday (DAY_OF_WEEK 3) is
                    // titled shortDays[2] followed by its dd/MM.
                    g.setTitle(shortDays[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + date);
                    break;
            }

            items.add(g);
            // Calendar.add rolls over month and year ends.
            c.add(Calendar.DATE, 1);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // The argument keys must match those read in DayProgramListFragment.onCreateView.
        DayProgramListFragment fragment = new DayProgramListFragment();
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
