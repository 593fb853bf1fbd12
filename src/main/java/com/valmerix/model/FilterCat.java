package com.valmerix.model;

public class FilterCat {
    private int position;
    private String name;
    private int id;

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
