package com.valmerix.datamodels;

public class SharedPreferenceData {
}
