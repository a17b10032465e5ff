package com.valmerix.datamodels;

public class RecommendationsResponse {
}
