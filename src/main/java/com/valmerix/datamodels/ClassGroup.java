package com.valmerix.datamodels;

/**
 * A class (study group) the user belongs to.
 */
public class ClassGroup {
    private String classId;
    private String name;

    /** Makes this the list's last row, the one that invites the user to join a class. */
    public void setDefaults() {
        classId = "";
        name = "Join a class";
    }

    public String getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }
}
