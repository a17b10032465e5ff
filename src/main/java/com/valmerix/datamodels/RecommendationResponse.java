package com.valmerix.datamodels;

public class RecommendationResponse {
}
