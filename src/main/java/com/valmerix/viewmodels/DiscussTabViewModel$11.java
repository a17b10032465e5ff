/*
 * A Gson type token for SubscriptionPaymentData, read by loadData for partner_infinity_data.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.google.gson.reflect.TypeToken;

class DiscussTabViewModel$11 extends TypeToken<SubscriptionPaymentData> {
    public DiscussTabViewModel$11() {}
}
