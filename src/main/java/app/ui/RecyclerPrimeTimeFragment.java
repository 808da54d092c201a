/*
 * Hosts a ViewPager of day pages for one data-source code, with an ad banner. It follows the same
 * flow as PrimeTimeFragment, but its pager uses DayPagerAdapter, whose pages are RecyclerView
 * fragments. onCreate reads the code and the channel group from the arguments and sets a URI and
 * titles for codes "1" and "2". onActivityCreated logs analytics, attaches the adapter on the
 * child fragment manager and loads the banner, whose lifecycle calls are forwarded below.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;

public class RecyclerPrimeTimeFragment extends Fragment {

    ViewPager viewPager;
    /**
     * Built in onActivityCreated with the code and the channel group; every page it creates gets
     * these values as arguments.
     */
    DayPagerAdapter pagerAdapter;
    BannerAdController bannerHelper;

    private String channelGroup;
    private String dataSource;
    private String subtitle;
    private String title;
    /**
     * Set in onCreate only for codes "1" and "2", like title and subtitle.
     */
    private Uri mUri;

    public RecyclerPrimeTimeFragment() {
    }

    public static RecyclerPrimeTimeFragment newInstance(String parDataSource, String channelTag) {
        RecyclerPrimeTimeFragment fragment = new RecyclerPrimeTimeFragment();
        Bundle args = new Bundle();
        args.putString("fonteDati", parDataSource);
        args.putString("gruppoCanali", channelTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as PrimeTimeFragment, which provides the pager and the adView
        // container.
        return inflater.inflate(R.layout.fragment_primaserata, container, false);
    }

    // ***************************************************************************************
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The code comes from the arguments; a null value throws NullPointerException when the
        // switch runs.
        switch (dataSource) {
            case "1":
                Analytics.logMenu("prima_serata", "Prima Serata");
                break;
            case "2":
                Analytics.logMenu("seconda_serata", "Seconda Serata");
                break;
        }

        // The child fragment manager keeps the day pages nested in this fragment's lifecycle.
        pagerAdapter =
                new DayPagerAdapter(
                        getChildFragmentManager(), dataSource, channelGroup);
        viewPager = getView().findViewById(R.id.pager);

        viewPager.setAdapter(pagerAdapter);

        // Banner
        bannerHelper = new BannerAdController();
        // The banner exists only after this call, which is why the lifecycle methods check
        // bannerHelper for null.
        bannerHelper.loadBanner(getActivity(), (LinearLayout) getView().findViewById(R.id.adView), "programmipergiorno");
    }

    // ***************************************************************************************
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    // ***************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            dataSource = getArguments().getString("fonteDati");
            channelGroup = getArguments().getString("gruppoCanali");
        }

        // Any code other than "1" or "2" leaves mUri, title and subtitle null.
        switch (dataSource) {
            case "1":
                mUri = Uri.parse("http://listings.example/primaserata.php");
                title = "Programmi TV in prima serata";
                subtitle = "Programmi in prima serata in TV";
                break;
            case "2":
                mUri = Uri.parse("http://listings.example/secondaserata.php");
                title = "Programmi TV in seconda serata";
                subtitle = "Programmi in seconda serata in TV";
                break;
        }

    }

    // ***************************************************************************************
    @Override
    public void onDestroy() {
        // Releases the banner before the fragment is torn down; it is skipped if the banner was
        // never created.
        if (bannerHelper != null) bannerHelper.destroy();
        super.onDestroy();
    }

    // ***************************************************************************************
    @Override
    public void onPause() {
        if (bannerHelper != null) bannerHelper.pause();
        super.onPause();
    }

    // ***************************************************************************************
    @Override
    public void onResume() {
        super.onResume();
        if (bannerHelper != null) bannerHelper.resume();
    }

}
