package app.common.shared.params;

import com.valmerix.retrofit2.CommonParams;

/**
 * Adds the page number to a paged request and builds its params.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static CommonParams buildWithPage(int page, CommonParams.Builder builder, String pageKey,
                                             CommonParams.Builder result) {
        builder.add(page, pageKey);
        return new CommonParams(result);
    }
}
