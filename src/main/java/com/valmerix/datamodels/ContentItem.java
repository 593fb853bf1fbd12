package com.valmerix.datamodels;

public class ContentItem {
}
