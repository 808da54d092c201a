/*
 * Receives the end of the in-app review flow and forwards it to AppRater.onReviewComplete.
 */
package com.dalleren.guidatv.biz;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewDoneListener implements OnCompleteListener {
    @Override
    public final void onComplete (Task flow) {
        AppRater.onReviewComplete(flow);
    }

}
