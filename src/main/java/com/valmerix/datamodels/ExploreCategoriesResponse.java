/*
 * Declares no fields or methods, so it is an empty type.
 */
package com.valmerix.datamodels;

public class ExploreCategoriesResponse {
}
