/*
 * Supplies the two pages of a programme pager, each a new ProgramListFragment2 whose arguments
 * carry its position as "indicePagina" and the shared channel group as "gruppoCanali", the keys
 * the fragment reads in onCreateView. Titles come from the application context's strings, and
 * positions other than 0 and 1 get an empty title.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;

public class ProgramPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private int pageCount;
    private String channelGroup;
    private Context appContext;

    public ProgramPagerAdapter(FragmentManager fm, String channels) {
        super(fm);
        this.fragmentManager = fm;
        // The count is fixed at 2, matching the two cases in getPageTitle() and in the fragment's
        // load switch.
        this.pageCount = 2;
        this.channelGroup = channels;
        this.appContext = AppController.getInstance().getApplicationContext();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0 :
                return appContext.getString(R.string.in_onda);
            case 1 :
                return appContext.getString(R.string.a_seguire);
        }

        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on every call; FragmentStatePagerAdapter calls this only when
        // it needs a page it does not already hold.
        Fragment fragment = new ProgramListFragment2();

        Bundle arguments = new Bundle();
        arguments.putInt("indicePagina", position);
        arguments.putString("gruppoCanali", channelGroup);

        fragment.setArguments(arguments);

        return fragment;
    }
}
