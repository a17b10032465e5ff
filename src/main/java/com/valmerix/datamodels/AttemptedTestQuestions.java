package com.valmerix.datamodels;

public class AttemptedTestQuestions {
}
