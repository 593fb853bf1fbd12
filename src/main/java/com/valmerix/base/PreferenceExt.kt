package com.valmerix.base

import android.content.Context
import com.valmerix.util.CommonUtil

/** Saves a string in the app's default preferences (the Learn tab caches its lists this way). */
fun Context.saveStringInPreference(key: String, value: String?) = CommonUtil.savePreference(this, key, value)
