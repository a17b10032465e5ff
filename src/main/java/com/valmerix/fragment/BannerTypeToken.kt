/*
 * Subclassing TypeToken captures the nullable BannerData type for Gson deserialization.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BannerData
import com.google.gson.reflect.TypeToken

internal class BannerTypeToken : TypeToken<BannerData?>()
