/*
 * Declares only an empty nested Attempt class, with no fields or methods.
 */
package com.valmerix.datamodels;

public class WeakTopicsData {

    public static class Attempt {
    }
}
