package com.valmerix.datamodels;

public class AnalysisSummary {
}
