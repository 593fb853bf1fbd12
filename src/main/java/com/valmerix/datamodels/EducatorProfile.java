/*
 * Empty class that declares no fields or methods of its own.
 */
package com.valmerix.datamodels;

public class EducatorProfile {
}
