package app.ui;

import android.view.View;

import com.dalleren.guidatv.InfoActivity;

/** Forwards clicks to InfoActivity. */
public final class InfoClickListener implements View.OnClickListener {
    /** Activity that owns the clicked view. */
    public final InfoActivity activity;

    /** Creates a clicker for the given info activity. */
    public InfoClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    /** Dispatches the view click to the activity. */
    @Override
    public final void onClick(View view) {
        // Every click opens the novita dialog; the owning activity is passed in because the
        // handler is static.
        InfoActivity.showNovitaDialog(activity, view);
    }

}
