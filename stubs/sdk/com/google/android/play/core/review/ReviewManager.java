/* Stand-in for Play's review manager (see ReviewManagerFactory). */
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.atomic.AtomicInteger;

public class ReviewManager {
    /** How many review flows were launched in this process. */
    public static final AtomicInteger launchedFlows = new AtomicInteger();

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedFlows.incrementAndGet();
        return Tasks.forResult(null);
    }
}
