package com.valmerix.datamodels;

/** One day of the streak-by-dates answer (getStreakDataForDates): the seconds studied that day. */
public class DateStreakData extends StreakData2 {
}
