package com.valmerix.datamodels;

/** The user's stored preferences (GetSharedPreference): the demo and activation flags, as key/value entries. */
public class SharedPreferenceData extends DemoReport {
}
