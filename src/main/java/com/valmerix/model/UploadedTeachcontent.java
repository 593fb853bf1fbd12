/*
 * Declares no fields or methods, so it carries no data.
 */
package com.valmerix.model;

public class UploadedTeachcontent {
}
