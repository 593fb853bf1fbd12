package com.valmerix.sharedpref

/** The same preferences as PrefsHelper, under the name the analysis screen uses. */
object SharedPrefManager {
    @JvmStatic
    fun putInt(value: Int, key: String) = PrefsHelper.putInt(value, key)
}
