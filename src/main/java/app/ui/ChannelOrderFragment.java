/*
 * Shows the user's favourite channels in a vertical drag-and-drop list and writes their order back
 * when the screen is paused. onCreateView reads the favourites' sorted entries, looks each id up
 * in the channel repository and builds (Long id, name) pairs in channelItems. That same list
 * object is handed to ChannelOrderAdapter and later passed to setFavoriteOrder in onPause, so what
 * is saved is whatever channelItems holds at that moment.
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ChannelFavorites;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.entities.Canale;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class ChannelOrderFragment extends Fragment {
	private DragListView dragListView;
	/**
	 * Raw list of Pair(Long id, String name) entries, shared by the adapter and by the save in
	 * onPause.
	 */
	private ArrayList channelItems;

	public static ChannelOrderFragment newInstance() {
		return new ChannelOrderFragment();
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.order_fragment, container, false);

		dragListView = view.findViewById(R.id.drag_deck_bridge_my_channels);
		// All three drag callbacks are empty, so dragging has no side effect in this class; the
		// saved order comes only from the contents of channelItems.
		dragListView.setDragListListener(new DragListView.DragListListener() {
			@Override
			public void onItemDragStarted(int position) {
			}

			@Override
			public void onItemDragging(int itemPosition, float x, float y) {
			}

			@Override
			public void onItemDragEnded(int fromPosition, int toPosition) {
			}
		});

		ChannelRepository channelManager = ChannelRepository.getInstance(getActivity());
		Canale canale;
		this.channelItems = new ArrayList<Pair>();
		ChannelFavorites favoritesManager = ChannelFavorites.getInstance(getActivity());
		ArrayList<Pair> sorted = favoritesManager.getSortedEntries();
		// keep only the favourites whose channel is still known, as (id, name) entries
		for (Pair mi : sorted) {
			// Favourite ids arrive as Integer and are stored as Long in the pair given to the
			// adapter, e.g. 42 becomes 42L.
			int id = (Integer) mi.first;
			canale = channelManager.getChannel(id);
			if (canale == null) continue;
			String n = canale.getName();
			channelItems.add(new Pair(Long.valueOf(id), n));
		}

		dragListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		ChannelOrderAdapter adapter = new ChannelOrderAdapter(channelItems, R.layout.list_item_handle_left, R.id.image, false, getActivity());
		dragListView.setAdapter(adapter, true);
		// Drags are limited to the vertical axis, matching the single-column LinearLayoutManager
		// set above.
		dragListView.setCanDragHorizontally(false);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saving on pause persists the order whenever the screen is left. Without loaded channels
		// every favourite was skipped above, and saving that empty list would erase them all.
		if (ChannelRepository.getInstance(getActivity()).getChannels() == null)
			return;
		ChannelFavorites favoritesManager = ChannelFavorites.getInstance(getActivity());
		favoritesManager.setFavoriteOrder(channelItems);
	}
}
