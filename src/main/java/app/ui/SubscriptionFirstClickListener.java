package app.ui;

import android.view.View;

import com.dalleren.guidatv.SubscriptionActivity;

/**
 * Forwards clicks to SubscriptionActivity.
 */
public final class SubscriptionFirstClickListener implements android.view.View.OnClickListener {
    /** Subscription activity that owns this listener. */
    public final SubscriptionActivity activity;

    /** Creates the click listener. */
    public SubscriptionFirstClickListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    /** Dispatches the view click to the activity. */
    @Override
    public final void onClick(View view) {
        // The first listener triggers the cancel action; swapping it with the second listener
        // would swap cancel and confirm.
        SubscriptionActivity.onCancelClicked(activity, view);
    }
}
