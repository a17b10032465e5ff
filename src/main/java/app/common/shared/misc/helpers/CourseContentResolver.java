package app.common.shared.misc.helpers;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a click event and hands back a fresh Bundle for the extras of the screen it opens.
 */
public final class CourseContentResolver {
    private CourseContentResolver() {
    }

    public static Bundle logEvent(FirebaseAnalytics analytics, Bundle params, String eventName) {
        analytics.logEvent(eventName, params);
        return new Bundle();
    }
}
