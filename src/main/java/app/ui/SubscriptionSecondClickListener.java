package app.ui;

import android.view.View;

import com.dalleren.guidatv.SubscriptionActivity;

/**
 * Forwards clicks to SubscriptionActivity.
 */
public final class SubscriptionSecondClickListener implements android.view.View.OnClickListener {
    /** Subscription activity that owns this listener. */
    public final SubscriptionActivity activity;

    /** Creates the click listener. */
    public SubscriptionSecondClickListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    /** Dispatches the view click to the activity. */
    @Override
    public final void onClick(View view) {
        // The second listener triggers the confirm action; the static handler receives the owning
        // activity as an argument.
        SubscriptionActivity.onConfirmClicked(activity, view);
    }
}
