/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.valmerix.datamodels;

public class AttemptedTestQuestions {
}
