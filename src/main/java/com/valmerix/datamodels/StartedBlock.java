package com.valmerix.datamodels;

import java.util.ArrayList;

/** The server's get-started steps for the user. */
public class StartedBlock {
    private ArrayList<GetStartedBlock.ChecklistItem> blocks;

    public ArrayList<GetStartedBlock.ChecklistItem> getBlocks() {
        return blocks;
    }
}
