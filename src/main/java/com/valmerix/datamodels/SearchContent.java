package com.valmerix.datamodels;

public class SearchContent {
}
