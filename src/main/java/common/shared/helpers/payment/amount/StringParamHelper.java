package common.shared.helpers.payment.amount;

import com.valmerix.retrofit2.CommonParams;

/** Adds one text field (an amount) to a request's builder and builds the request. */
public final class StringParamHelper {
    private StringParamHelper() {
    }

    public static CommonParams addAndBuild(CommonParams.Builder builder, String value, String name, CommonParams.Builder target) {
        builder.add(value, name);
        return new CommonParams(target);
    }
}
