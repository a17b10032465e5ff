package com.valmerix.datamodels;

public class PhonePeTransaction {
}
