/*
 * Empty class with no declared members.
 */
package com.valmerix.datamodels;

public class MyClass {
}
