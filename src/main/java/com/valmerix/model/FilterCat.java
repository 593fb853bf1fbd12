/*
 * A position, name and id, set together through the three-argument constructor; the empty one
 * leaves name null and both ints 0.
 */
package com.valmerix.model;

public class FilterCat {
    private int position;
    private String name;
    private int id;

    public FilterCat() {
    }

    public FilterCat(int position, String name, int id) {
        this.position = position;
        this.name = name;
        this.id = id;
    }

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
