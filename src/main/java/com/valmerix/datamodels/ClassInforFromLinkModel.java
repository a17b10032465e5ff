/*
 * Read-only holder of a class's id, invite link, joining message, message, name and int status.
 * With no setters here, the strings default to null and status to 0.
 */
package com.valmerix.datamodels;

public class ClassInforFromLinkModel {
    private String classId;
    private String inviteLink;
    private String joiningMessage;
    private String message;
    private String name;
    private int status;

    public String getClassId() {
        return classId;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getJoiningMessage() {
        return joiningMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
