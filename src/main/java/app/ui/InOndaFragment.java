/*
 * Shows the on-air screen for one channel group: a banner ad and a ViewPager whose pages come from
 * RecyclerGuidePagerAdapter. newInstance stores the group name in the arguments Bundle and
 * onCreate reads it. onActivityCreated then builds the adapter with that name once the layout
 * exists. The banner is created in onActivityCreated and then follows the fragment through
 * onPause, onResume and onDestroy.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;

import logging.Logger;

public class InOndaFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read by onCreate; both must use the same string.
     */
    private static final String ARG_GRUPPOCANALI = "gruppoCanali";

    ViewPager pager;
    private String channelGroup;
    BannerAdController banner;
    RecyclerGuidePagerAdapter pagerAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param channelGroup the channel group to show.
     * @return A new instance of fragment InOndaFragment.
     */
    public static InOndaFragment newInstance(String channelGroup) {
        // Passing the group through arguments lets the framework rebuild the fragment with the
        // same group after recreation.
        InOndaFragment fragment = new InOndaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GRUPPOCANALI, channelGroup);
        fragment.setArguments(args);
        return fragment;
    }

    public InOndaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Analytics.logMenu("inonda_aseguire", "In Onda / A Seguire");

        //pubblicità
        banner = new BannerAdController();
        // getView is non-null here because onCreateView has already returned the inflated layout.
        LinearLayout viewAdBackground = (LinearLayout) getView().findViewById(R.id.adViewBackground);
        banner.loadBanner(getActivity(), viewAdBackground, "inonda");

        //Instanzio il pager adapter.
        pagerAdapter = new RecyclerGuidePagerAdapter(getChildFragmentManager(), channelGroup);

        //agganciamo l'adapter al ViewPager
        pager = (ViewPager) getView().findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments channelGroup stays null, and that null is what the adapter receives.
        if (getArguments() != null) {
            channelGroup = getArguments().getString(ARG_GRUPPOCANALI);
        }
        // The stored list position is reset to 0 every time this fragment is created.
        RequestManager.getInstance(AppController.getContext());
        // getInstance is called first and its result is ignored; setListPosition itself is static.
        RequestManager.setListPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_inonda, container, false);

        return v;
    }

    public void onDestroy() {
        // banner is null until onActivityCreated has run, so every banner call is guarded.
        if (banner != null) banner.destroy();
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Logger.debug("bannerBiz onPause");
        if (banner != null) banner.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("bannerBiz onResume");
        if (banner != null) banner.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
