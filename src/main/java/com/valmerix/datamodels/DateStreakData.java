package com.valmerix.datamodels;

public class DateStreakData {
}
