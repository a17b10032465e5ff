package com.valmerix.datamodels;

public class UnAttemptedTests {
}
