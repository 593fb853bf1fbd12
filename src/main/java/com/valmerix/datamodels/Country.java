package com.valmerix.datamodels;

public class Country {
}
