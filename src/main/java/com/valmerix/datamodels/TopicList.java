/*
 * Declares only a nested Topic class, which has no fields or methods.
 */
package com.valmerix.datamodels;

public class TopicList {

    public static class Topic {
    }
}
