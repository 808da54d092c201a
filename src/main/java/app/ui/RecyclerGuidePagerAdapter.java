/*
 * Supplies two pager pages, each a new ProgramRecyclerFragment whose arguments hold its position
 * under "indicePagina" and the shared channel group under "gruppoCanali", the keys its
 * onCreateView reads. The count of 2 matches the two cases of the fragment's reloadPrograms and of
 * getPageTitle, which returns an empty title for any other position.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;

public class RecyclerGuidePagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private int pageCount;
    private String channelGroup;
    private Context appContext;

    public RecyclerGuidePagerAdapter(FragmentManager fm, String channels) {
        super(fm);
        this.fragmentManager = fm;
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
        // A new fragment is made on each call, so each page's setup lives only in its arguments.
        Fragment fragment = new ProgramRecyclerFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("indicePagina", position);
        arguments.putString("gruppoCanali", channelGroup);

        fragment.setArguments(arguments);

        return fragment;
    }
}
