package com.valmerix.datamodels;

public class GetStartedBlock {

    public static class ChecklistItem {
    }
}
