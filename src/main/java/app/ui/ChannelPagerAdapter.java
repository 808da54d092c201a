/*
 * Supplies one tab per channel group. The constructor registers this adapter as listener on the
 * shared ChannelRepository and asks it to refresh. onChannelsChanged later takes the group names,
 * drops the Sky group, updates the count and notifies the pager. Until that callback arrives the
 * adapter reports zero pages. Each page is a ChannelSelectionFragment whose arguments carry that
 * group's channel list, and release gives up the repository's listener slot.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.entities.ListaCanali;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter implements ChannelRepository.ChannelsListener {

    private ArrayList channelNames;
    private int count;
    Context context;
    ChannelRepository channelManager;
    boolean hideSky;
    boolean hideMediaset;
    private FragmentManager fragmentManager;

    public ChannelPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        // Zero pages until onChannelsChanged runs, so the pager asks for no titles or items while
        // channelNames is still unset.
        count = 0;
        this.context = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.hideSky = prefs.getBoolean("pref_key_hide_sky", false);
        this.hideMediaset = prefs.getBoolean("pref_key_hide_mediasetpremium", false);
        channelManager = ChannelRepository.getInstance(context);
        // Registering before refresh means the callback reaches this adapter even if refresh
        // reports its result at once.
        channelManager.setListener(this);
        channelManager.refresh(); //carica i canali e quando li ricevo effettuerò le operazioni necessarie
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";
        try {
            // Only the first character is upper-cased, e.g. "cinema" becomes "Cinema". An empty
            // name makes substring throw; the exception is recorded and the empty name is
            // returned.
            title = (String) channelNames.get(position);
            title = title.substring(0, 1).toUpperCase() + title.substring(1);
            return title;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return title;
        }
    }

    @Override
    public void onChannelsChanged() {
        this.channelNames = channelManager.getGroupNames();
        // getGroupNames is null until channels are parsed, e.g. after a failed request: no tabs.
        if (this.channelNames == null)
            this.channelNames = new ArrayList();
        // Removes the first entry equal to the Sky group's label, if there is one, so that group
        // gets no tab; count is taken after the removal.
        this.channelNames.remove(context.getString(R.string.canali_sky));
        count = this.channelNames.size();
        // Makes the pager re-read getCount and the page titles.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {

        // i indexes the same filtered list as getPageTitle, so a page and its title always name
        // the same group.
        String group = (String) channelNames.get(i);
        ListaCanali channels = channelManager.getChannelsByGroup(group);

        Fragment fragment = new ChannelSelectionFragment();
        Bundle args = new Bundle();
        // The whole channel list for the group travels in the fragment's arguments under the key
        // "object".
        args.putParcelable("object", channels);
        fragment.setArguments(args);
        return fragment;
    }

    public void release() {
        // Only while the slot is still its own: MainActivity may have taken it back meanwhile.
        if (channelManager != null && channelManager.getListener() == this)
            channelManager.setListener(null);
    }

}
