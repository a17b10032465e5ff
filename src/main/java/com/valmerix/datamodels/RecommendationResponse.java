package com.valmerix.datamodels;

/** The cached form of the recommendations; the same fields as RecommendationsResponse. */
public class RecommendationResponse extends RecommendationsResponse {
}
