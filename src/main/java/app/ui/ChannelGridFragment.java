/*
 * Shows one group's channels in a grid and opens the schedule screen for the channel that is
 * tapped. onCreateView binds the argument list to a ChannelListAdapter. A click listener turns the
 * tapped position into an "idCanale" extra for CanalePalinsestoActivity.
 */
package app.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalleren.guidatv.CanalePalinsestoActivity;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.ListaCanali;

public class ChannelGridFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channels, container, false);
        Bundle args = getArguments();
        // Expects the group's channel list under "object", as GroupPagerAdapter.getItem puts it.
        final ListaCanali channels = args.getParcelable("object");
        GridView gridview = (GridView) rootView.findViewById(R.id.gridview);
        gridview.setAdapter(new ChannelListAdapter(getActivity(), channels));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), CanalePalinsestoActivity.class);
                // The grid position indexes the same list the adapter was built from, so tapping
                // position 3 sends the id of the fourth channel in that list.
                intent.putExtra("idCanale", channels.get(position).getId());
                startActivity(intent);
            }
        });
        return rootView;
    }
}
