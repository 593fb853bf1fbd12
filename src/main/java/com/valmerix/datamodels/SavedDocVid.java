/*
 * An empty class with no fields or methods of its own.
 */
package com.valmerix.datamodels;

public class SavedDocVid {
}
