/*
 * A TypeToken subclass that lets Gson deserialize JSON into AnalysisData.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.AnalysisData;
import com.google.gson.reflect.TypeToken;

class RecommendedTestFragment$4 extends TypeToken<AnalysisData> {
}
