// Stand-in for Razorpay's custom UI SDK (not served): only what the app names.
package com.razorpay;

import java.util.Map;

public interface ValidationListener {
    void onValidationSuccess();

    void onValidationError(Map<String, String> error);
}
