package com.valmerix.datamodels;

public class SearchAllV2Response {
}
