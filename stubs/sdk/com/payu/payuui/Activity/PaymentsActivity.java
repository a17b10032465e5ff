// Stand-in for the PayU UI library's PaymentsActivity (not served). A payment
// screen: nothing can be paid here, so it finishes at once as cancelled.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

public class PaymentsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
