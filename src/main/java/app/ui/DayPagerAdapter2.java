/*
 * Pages through consecutive days of one channel's schedule, starting today. The constructor builds
 * AppConfig.numDays Day entries up front, each with a yyyy-MM-dd date and a tab title. getItem
 * then creates a ProgramListFragment for the page, passing the channel id, date and title as
 * arguments.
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
import config.AppConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayPagerAdapter2 extends FragmentStatePagerAdapter {

    private int dayCount;
    private int channelId;
    private ProgrammeList days = new ProgrammeList();

    public DayPagerAdapter2(FragmentManager fm, int channelId) {
        super(fm);
        this.channelId = channelId;
        // The page count and every date are fixed when the adapter is built, using the device
        // clock at that moment.
        dayCount = AppConfig.numDays;
        buildDays(dayCount);
    }

    private void buildDays(int dayCount) {
        String[] dayOfWeek = AppController.getContext().getResources().getStringArray(R.array.weekdays);
        Calendar oggi = Calendar.getInstance();
        oggi.setTime(new Date());
        DateFormat sdfdata = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat sdfdatavisualizzata = new SimpleDateFormat("dd/MM");
        for (int k = 0; k < dayCount; k++) {
            String data = sdfdata.format(oggi.getTime());
            String dataVisualizzata = sdfdatavisualizzata.format(oggi.getTime());
            Day day = new Day();
            day.setDate(data);
            switch (k) {
                case 0:
                    day.setTitle(AppController.getContext().getString(R.string.today));
                    break;
                case 1:
                    day.setTitle(AppController.getContext().getString(R.string.tomorrow));
                    break;
                default:
                    // From the third day on, the title is a weekday name plus day/month.
                    // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 assumes
                    // R.array.weekdays starts at Sunday. For example, a Tuesday (3) picks index 2.
                    day.setTitle(dayOfWeek[oggi.get(Calendar.DAY_OF_WEEK) - 1] + " " + dataVisualizzata);
            }
            days.add(day);
            // Calendar.add moves one day forward and carries across month and year ends.
            oggi.add(Calendar.DATE, 1);
        }
    }

    @Override
    public int getCount() {
        return dayCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return days.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int i) {

        Fragment tab = new ProgramListFragment();
        Bundle b = new Bundle();

        // These keys must match the ones ProgramListFragment reads in onCreateView.
        b.putInt("canale", channelId);
        b.putString("data", days.get(i).getDate());
        b.putString("dataTitolo", days.get(i).getTitle());
        tab.setArguments(b);
        return tab;
    }

}
