package com.valmerix.datamodels;

public class StreakData2 {
}
