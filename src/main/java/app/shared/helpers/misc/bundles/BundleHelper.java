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
}
