package com.valmerix.datamodels;

public class DynamicTest {
}
