/*
 * Read-only group entry holding a text id and a name.
 */
package com.valmerix.datamodels;

public class ChatGroup {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
