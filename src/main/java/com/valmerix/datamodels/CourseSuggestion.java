package com.valmerix.datamodels;

public class CourseSuggestion {
}
