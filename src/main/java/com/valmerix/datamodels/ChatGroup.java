package com.valmerix.datamodels;

public class ChatGroup {
    private String name;

    public String getName() {
        return name;
    }
}
