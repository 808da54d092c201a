/*
 * Hosts a day-by-day pager for one channel's schedule, together with a banner ad. newInstance puts
 * the channel id in the arguments bundle, and onCreate copies it into idCanale. onCreateView
 * inflates the layout, and onActivityCreated, which runs after both, passes the id to
 * DayPagerAdapter2 and starts the banner. The pause, resume and destroy callbacks forward to the
 * ad controller only once it exists.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.BannerAdController;

/**
 * Shows the schedule of one channel, one page per day.
 */
public class ChannelScheduleFragment extends Fragment {


    BannerAdController adManager;
    DayPagerAdapter2 pagerAdapter;
    ViewPager viewPager;


    /**
     * The id travels in the arguments bundle rather than in a constructor, so a fragment the
     * system recreates still gets the same channel.
     */
    public static ChannelScheduleFragment newInstance(int param_idcanale) {

        ChannelScheduleFragment fragment = new ChannelScheduleFragment();
        Bundle args = new Bundle();
        args.putInt("idCanale", param_idcanale);
        fragment.setArguments(args);

        return fragment;
    }


    private int idCanale;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The pages are nested fragments, so they go through the child fragment manager. idCanale
        // is already set because onCreate runs before this callback.
        pagerAdapter = new DayPagerAdapter2(getChildFragmentManager(), idCanale);
        // getView() returns the root built in onCreateView, which has already run at this point.
        viewPager = getView().findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);


        // Set up ads
        adManager = new BannerAdController();
        final LinearLayout adContainer = getView().findViewById(R.id.AdContainer);
        adManager.loadBanner(getActivity(), adContainer,"canalepalinsesto");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments, idCanale keeps the int default of 0.
            idCanale = getArguments().getInt("idCanale");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_channel_schedule, container, false);

        return rootView;
    }


    @Override
    public void onDestroy() {

        // The null check covers teardown that happens before onActivityCreated has created the
        // controller.
        if (adManager != null) {
            adManager.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {

        if (adManager != null) {
            adManager.pause();
        }

        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (adManager != null) {
            adManager.resume();
        }
    }


}
