/*
 * Gson model for one named value in an analysis, with an optional type and a show flag.
 * analysisType lacks @Expose, so a Gson instance set to exclude unexposed fields neither reads nor
 * writes it.
 */
package com.valmerix.datamodels.userInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AnalysisAttribute implements Serializable {

    @SerializedName("AnalysisType")
    private String analysisType;
   @Expose
    @SerializedName("Name")
    private String name;
   @Expose
    @SerializedName("Value")
    private String value;
   @Expose
    @SerializedName("show")
    private Boolean show;

    /**
     * Leaves analysisType and show null.
     */
    public AnalysisAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getAnalysisType() {
        return this.analysisType;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
