/*
 * Binds the rows of a drag-to-reorder channel list. Each row shows a channel name and an icon
 * loaded through ImageCache. The constructor hands the list to the drag library with setItemList,
 * so mItemList, which binding and the id lookup read, is that same list. Rows are inflated from
 * the layout id given at construction. Each holder passes the grab handle id and the long-press
 * flag to the base holder, which sets up dragging.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.ImageCache;
import com.woxthebox.draglistview.DragItemAdapter;

import androidx.core.util.Pair;

import config.AppConfig;

import java.util.ArrayList;

/**
 * Drag-sortable channel list. Every item must be a Pair with a Long id (first) and a String name
 * (second), or binding throws ClassCastException.
 */
public class ChannelOrderAdapter extends DragItemAdapter {
    /**
     * Layout inflated for every row. It must contain views with the ids titolo_canale and
     * logo_canale, which the holder looks up.
     */
    private int layoutId;
    /**
     * Id of the view inside each row that starts a drag. It is passed to every holder.
     */
    private int grabHandleId;
    private boolean dragOnLongPress;
    private ImageCache imageLoader;
    ChannelOrderAdapter(ArrayList list, int layoutId, int grabHandleId, boolean dragOnLongPress, Context context) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        setItemList(list);

        // Night mode is read once, here. A later change to the preference has no effect until a
        // new adapter is built.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean nightModeOn = sharedPref.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault);
        imageLoader = new ImageCache(context, nightModeOn);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        String titolo = (String) ((Pair) mItemList.get(position)).second;
        itemHolder.titolo.setText(titolo);
        // intValue keeps only the low 32 bits of the long id for the icon lookup.
        imageLoader.setChannelIcon(itemHolder.getLogo(), ((Long) ((Pair) mItemList.get(position)).first).intValue());
        // The tag holds the item, so code that has only the row view can get the item back.
        itemHolder.itemView.setTag(mItemList.get(position));
    }

    @Override
    public long getUniqueItemId(int position) {
        // The drag library treats this as a stable id, so each channel id must be unique in the
        // list.
        return (Long) ((Pair) mItemList.get(position)).first;
    }

    @Override
    public DragItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends ViewHolder {
        TextView titolo;
        ImageView logo;
        ItemViewHolder(final View itemView) {
            // Dragging is set up in the base holder, using the grab handle id and the long-press
            // flag.
            super(itemView, grabHandleId, dragOnLongPress);
            titolo = itemView.findViewById(R.id.titolo_canale);
            logo = itemView.findViewById(R.id.logo_canale);
        }
        ImageView getLogo() {
            return logo;
        }
        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Plain clicks do nothing, and long clicks are always consumed.
            return true;
        }
    }
}
