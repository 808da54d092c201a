/*
 * Lists the user's scheduled programme alarms under a banner ad. onActivityCreated loads the
 * alarms from AlarmScheduler and shows an empty message when there are none. Otherwise it sets up
 * a NotificationAdapter, a tap handler that opens NotificationActivity for the tapped programme, a
 * long-press hint and swipe-right deletion. The banner is created there too and is paused, resumed
 * and destroyed with the fragment.
 */
package app.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalleren.guidatv.NotificationActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.AlarmScheduler;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.BannerAdController;
import com.dalleren.guidatv.entities.ListaAllarmi;
import com.dalleren.guidatv.entities.ProgrammaTV;

public class NotificationsFragment extends Fragment {

    BannerAdController banner;
    private RecyclerView list;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NotificationsFragment.
     */
    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    public NotificationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Analytics.logMenu("gestione_notifiche", "Gestione Notifiche");

        //pubblicità
        banner = new BannerAdController();
        LinearLayout viewAdBackground = (LinearLayout) getView().findViewById(R.id.adViewBackground);
        banner.loadBanner(getActivity(), viewAdBackground, "gestionenotifiche");

        // Fixed sizing is turned off, so the list does not assume a constant size as rows are
        // added or removed.
        list = (RecyclerView) getView().findViewById(R.id.RecyclerViewProgrammiTV);
        list.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);

        AlarmScheduler alarmManager = new AlarmScheduler(getActivity());
        // The same list object backs the adapter and the tap handler, so a tapped position maps
        // directly to an alarm in it.
        final ListaAllarmi alarms = alarmManager.getAlarms();

        final TextView tvEmpty = (TextView) getView().findViewById(R.id.tvEmpty);

        // With no alarms the method returns here: no adapter, tap handler or swipe handler is
        // attached and the list stays empty.
        if (alarms.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        } else tvEmpty.setVisibility(View.GONE);

        adapter = new NotificationAdapter(alarms);
        list.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        list.addOnItemTouchListener(new GestureTouchListener(getActivity(), list, new ProgramItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Any failure while getting the alarm or starting the activity, such as a
                    // position outside the list, is swallowed and the tap does nothing.
                    ProgrammaTV programmaTV = alarms.get(position);
                    Intent callIntent = new Intent(getActivity(), NotificationActivity.class);
                    callIntent.putExtra("programmaTV", (Parcelable) programmaTV);
                    // normalExit is set to true for every launch from this list.
                    callIntent.putExtra("normalExit", true);
                    startActivity(callIntent);
                } catch (Exception ex) {
                    //
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press only shows a hint toast and changes nothing.
                Toast.makeText(getActivity(), getString(R.string.notification_long_click_message), Toast.LENGTH_SHORT).show();
            }
        }));

        // No drag directions and only right swipes are enabled, so onMove has nothing to do and
        // returns false.
        final ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

                // The adapter position is read before any removal so it still names the swiped
                // row.
                int position = viewHolder.getAdapterPosition();
                if (swipeDir == ItemTouchHelper.RIGHT) {
                    // The adapter is told about the removal first, then AlarmScheduler removes the
                    // alarm at that same index.
                    adapter.notifyItemRemoved(position);
                    alarmManager.removeAlarm(position);
                }
            }

        };

        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(list);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);

        return v;
    }


    public void onDestroy() {
        // banner is null when the fragment is destroyed before onActivityCreated has run.
        if (banner != null) banner.destroy();
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (banner != null) banner.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) banner.resume();
    }

}
