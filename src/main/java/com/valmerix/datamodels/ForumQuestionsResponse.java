/*
 * Empty type with no fields or methods declared here.
 */
package com.valmerix.datamodels;

public class ForumQuestionsResponse {
}
