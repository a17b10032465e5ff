package com.valmerix.datamodels;

public class BuyTogetherContent {
}
