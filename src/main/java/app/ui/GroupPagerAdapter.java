/*
 * Turns the channel repository's groups into pager pages, one ChannelGridFragment per group. It
 * registers itself as the repository's listener and triggers a refresh. Until onChannelsChanged
 * arrives the pager has zero pages. unregister removes the listener from the shared repository
 * when the adapter is no longer used.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import androidx.legacy.app.FragmentStatePagerAdapter;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.entities.ListaCanali;

import java.util.ArrayList;

public class GroupPagerAdapter extends FragmentStatePagerAdapter implements ChannelRepository.ChannelsListener {

    ChannelRepository repository;
    /**
     * Stays 0 until the first onChannelsChanged, so the pager does not ask for titles or fragments
     * while groupNames is still unset.
     */
    private int pageCount = 0;
    private ArrayList groupNames;
    private String selectedGroup;

    public GroupPagerAdapter(FragmentManager fm, Context context, String selectedGroup) {
        super(fm);
        this.selectedGroup = selectedGroup;
        repository = ChannelRepository.getInstance(context);
        repository.setListener(this);
        repository.refresh();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= groupNames.size())
            return "";
        String gruppo = (String) groupNames.get(position);
        // Make the first character uppercase
        return gruppo.substring(0,1).toUpperCase() + gruppo.substring(1);
    }

    @Override
    public void onChannelsChanged() {
        this.groupNames = repository.getGroupNames();
        // getGroupNames is null until channels are parsed, e.g. after a failed request: no pages.
        if (this.groupNames == null)
            this.groupNames = new ArrayList();
        pageCount = groupNames.size();
        // Makes the ViewPager call getCount again and rebuild its pages from the new group list.
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        String gruppo = (String)groupNames.get(i);
        final ListaCanali channels = repository.getChannelsByGroup(gruppo);
        Fragment fragment = new ChannelGridFragment();
        Bundle b = new Bundle();
        // Uses the same "object" key that ChannelGridFragment reads back.
        b.putParcelableArrayList("object", channels);
        fragment.setArguments(b);
        return fragment;
    }

    public void unregister() {
        if (null != this.repository) {
            // Drops the listener reference held by the singleton repository, so it no longer calls
            // back into this adapter.
            this.repository.setListener(null);
        }
    }
}
