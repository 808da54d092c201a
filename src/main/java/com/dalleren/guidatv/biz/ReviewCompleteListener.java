/*
 * Carries the ReviewManager and Context from showRatingDialog until requestReviewFlow completes,
 * then hands the finished request to AppRater.launchReviewFlow, which needs both.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final ReviewManager manager;
    public final Context context;

    public ReviewCompleteListener (ReviewManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void onComplete (Task request) {
        AppRater.launchReviewFlow(manager, context, request);
    }

}
