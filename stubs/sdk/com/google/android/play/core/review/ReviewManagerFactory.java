/*
 * Stand-in for Play's in-app review API, an app-store service that is not rebuilt here. The review
 * flow is granted and "shown" at once, as the Play Store does when it decides not to show it; the
 * manager counts the flows it launched.
 */
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
