/*
 * Holds a single visibility flag, with a getter but no setter.
 */
package com.valmerix.datamodels;

public class DynamicTestResponse2 {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
