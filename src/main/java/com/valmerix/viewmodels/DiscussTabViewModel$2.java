/*
 * A Gson type token for RecommendationResponse, read by loadData for recommended_content_response.
 */
package com.valmerix.viewmodels;

import com.valmerix.datamodels.RecommendationResponse;
import com.google.gson.reflect.TypeToken;

class DiscussTabViewModel$2 extends TypeToken<RecommendationResponse> {
    public DiscussTabViewModel$2() {}
}
