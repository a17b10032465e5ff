package com.valmerix.datamodels;

public class StartedBlock {
}
