/*
 * Empty class that declares no state or behaviour.
 */
package com.valmerix.datamodels;

public class GroupModel {
}
