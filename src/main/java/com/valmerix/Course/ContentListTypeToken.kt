/*
 * Keeps the generic type ArrayList<Question> at runtime so Gson can deserialize JSON into that
 * list.
 */
package com.valmerix.Course

import com.valmerix.datamodels.Question
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ContentListTypeToken : TypeToken<ArrayList<Question>>()
