/*
 * Static factories that build Bundles of one or two string entries for analytics events.
 */
package app.shared.helpers.misc.bundles;

import android.os.Bundle;

/**
 * Builds small Bundles for analytics events.
 */
public final class BundleHelper {
    private BundleHelper() {
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = bundleOf(key1, value1);
        // Added after key1, so if both keys are equal the Bundle keeps only value2.
        bundle.putString(key2, value2);
        return bundle;
    }
}
