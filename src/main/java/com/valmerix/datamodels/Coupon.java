package com.valmerix.datamodels;

public class Coupon {
}
