// Stand-in for Razorpay's custom UI SDK (not served): only what the app names.
package com.razorpay;

import org.json.JSONObject;

public interface ValidateVpaCallback {
    void onResponse(JSONObject response);

    void onFailure();
}
