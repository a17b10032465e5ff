package com.valmerix.datamodels;

public class TestAnalysis {
}
