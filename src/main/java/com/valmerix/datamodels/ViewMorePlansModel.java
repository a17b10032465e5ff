/*
 * Wraps a list of plans; PlanItem declares no fields, so each item carries no data of its own.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ViewMorePlansModel {
    private ArrayList<PlanItem> plans;

    public ArrayList<PlanItem> getPlans() {
        return plans;
    }

    public static class PlanItem {

    }
}
