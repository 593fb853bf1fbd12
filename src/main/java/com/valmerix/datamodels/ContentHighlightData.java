package com.valmerix.datamodels;

public class ContentHighlightData {
}
