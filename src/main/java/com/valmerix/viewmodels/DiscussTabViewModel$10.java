/*
 * A Gson type token for SubscriptionPaymentData, read by loadData for infinity_data.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.google.gson.reflect.TypeToken;

class DiscussTabViewModel$10 extends TypeToken<SubscriptionPaymentData> {
    public DiscussTabViewModel$10() {}
}
