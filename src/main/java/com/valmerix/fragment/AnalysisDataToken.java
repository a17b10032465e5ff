/*
 * Captures AnalysisData as a TypeToken so Gson can parse that generic type.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.AnalysisData;
import com.google.gson.reflect.TypeToken;

class AnalysisDataToken extends TypeToken<AnalysisData> {
}
