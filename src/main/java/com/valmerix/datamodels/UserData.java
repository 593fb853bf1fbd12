/*
 * Adds no members; every field and accessor comes from UserProfile and User.
 */
package com.valmerix.datamodels;

public class UserData extends UserProfile {
}
