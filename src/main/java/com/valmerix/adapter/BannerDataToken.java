/*
 * Holds BannerData as a Gson TypeToken so the generic type can be passed where a Type is needed.
 */
package com.valmerix.adapter;

import com.valmerix.datamodels.BannerData;
import com.google.gson.reflect.TypeToken;

class BannerDataToken extends TypeToken<BannerData> {
    public BannerDataToken() {}
}
