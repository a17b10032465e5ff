/*
 * Gson type token that lets fromJson read stored banner JSON as BannerData.
 */
package com.valmerix.adapter;

import com.valmerix.datamodels.BannerData;
import com.google.gson.reflect.TypeToken;

class BannerDataTypeToken extends TypeToken<BannerData> {}
