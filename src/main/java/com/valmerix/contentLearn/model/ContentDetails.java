package com.valmerix.contentLearn.model;

public class ContentDetails {
}
