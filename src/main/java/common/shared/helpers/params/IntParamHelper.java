package common.shared.helpers.params;

import com.valmerix.retrofit2.CommonParams;

/** Adds one whole-number field to a request's builder and builds the request. */
public final class IntParamHelper {
    private IntParamHelper() {
    }

    public static CommonParams addAndBuild(int value, CommonParams.Builder builder, String name, CommonParams.Builder target) {
        builder.add(value, name);
        return new CommonParams(target);
    }
}
