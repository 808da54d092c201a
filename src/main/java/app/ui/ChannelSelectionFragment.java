/*
 * Shows one group's channels as a checkable grid for picking favourites. It reads the channel list
 * stored under "object" in its arguments and binds it through a ChannelSelectionAdapter. Ticking
 * and saving are handled inside the adapter.
 */
package app.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.ListaCanali;

public class ChannelSelectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_selection, container, false);
        Bundle args = getArguments();
        // The arguments must carry the channel list under this key; no default list is used.
        final ListaCanali channels = args.getParcelable("object");
        GridView gridview = (GridView) rootView.findViewById(R.id.gridview);
        ChannelSelectionAdapter adapter =  new ChannelSelectionAdapter(getActivity(), channels);
        gridview.setAdapter(adapter);
        return rootView;
    }
}
