/*
 * Hosts the favourites-picking screen: a ViewPager of channel groups, a button that opens
 * SortingActivity, and a warning on leaving when no favourite is chosen. Setup runs in
 * onActivityCreated because it needs both the inflated view and the host activity. onDestroyView
 * releases the pager adapter, and onPause re-reads the favourites count from the ChannelFavorites
 * singleton.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.SortingActivity;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.ChannelFavorites;

/**
 * Gestisce la scelta dei canali preferiti
 */
public class FavoritesFragment extends Fragment {

    ViewPager viewPager;
    ChannelPagerAdapter pagerAdapter;
    /**
     * Number of saved favourite positions, taken at setup and again each time the fragment pauses.
     */
    int favoriteCount;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        Analytics.logMenu("seleziona_preferiti", "Seleziona Preferiti");

        // The child fragment manager nests the page fragments under this fragment rather than
        // directly under the activity.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), getActivity());
        // getView is non-null here because onCreateView has already returned the inflated layout.
        viewPager = (ViewPager) getView().findViewById(R.id.channelGroupPager);
        viewPager.setAdapter(pagerAdapter);

        Button btnSort = (Button) getView().findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SortingActivity.class);
                startActivity(intent);
            }
        });

        // Recupero l'elenco dei canali preferiti
        ChannelFavorites favorites = ChannelFavorites.getInstance(getActivity());
        // Counted again in onPause, since ticking channels on the pages changes it.
        favoriteCount = favorites.getPositions().size();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is still null if the view is destroyed before onActivityCreated has run.
        if (null != pagerAdapter)
            pagerAdapter.release();
    }


    @Override
    public void onPause() {
        super.onPause();
        // se non ci sono canali preferiti mostro un toast
        favoriteCount = ChannelFavorites.getInstance(getActivity()).getPositions().size();
        // The toast appears each time the fragment pauses with an empty favourites store, not only
        // once.
        if (favoriteCount==0)
            try {
                // Any exception thrown while showing the toast is ignored, so pausing carries on
                // even if the activity is already detached.
                Toast.makeText(getActivity(), R.string.no_favorites_toast, Toast.LENGTH_LONG).show();
            }
            catch (Exception e){
            }
    }
}
