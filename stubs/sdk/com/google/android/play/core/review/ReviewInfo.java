/* Stand-in for Play's review token (see ReviewManagerFactory). */
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
