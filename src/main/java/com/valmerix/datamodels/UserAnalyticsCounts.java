/*
 * Declares no fields or methods, unlike the similarly named UserAnalyticCounts.
 */
package com.valmerix.datamodels;

public class UserAnalyticsCounts {
}
