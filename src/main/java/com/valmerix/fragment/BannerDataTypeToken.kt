/*
 * Gives Gson the runtime generic type needed to parse a nullable BannerData.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BannerData
import com.google.gson.reflect.TypeToken

internal class BannerDataTypeToken : TypeToken<BannerData?>()
