/*
 * A Gson type token for a BannerData list, read by loadData for saved_banner_ad_learn entries.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.BannerData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DiscussTabViewModel$24 extends TypeToken<ArrayList<BannerData>> {
    public DiscussTabViewModel$24() {}
}
