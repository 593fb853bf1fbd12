/*
 * Empty interface; implementing it adds only the type.
 */
package com.valmerix.activity;

public interface SubscriptionMarker {
}
