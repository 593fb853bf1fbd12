/*
 * Holds a class's details together with a status code and message: its id, its name and class name
 * as separate fields, group name, invite link and description. There are only getters, so nothing
 * in this class sets a field. Unset fields keep Java defaults: null strings and zero numbers.
 */
package com.valmerix.datamodels;

public class ClassInfoResponse {
    private String name;
    private long classId;
    private String inviteLink;
    private String groupName;
    private int statusCode;
    private String message;
    private String description;
    private String className;

    public String getName() {
        return name;
    }

    public long getClassId() {
        return classId;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getClassName() {
        return className;
    }
}
