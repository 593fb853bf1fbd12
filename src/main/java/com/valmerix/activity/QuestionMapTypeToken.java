/*
 * Gson type token keeping the HashMap<String, Question> generic type at runtime.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.Question;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class QuestionMapTypeToken extends TypeToken<HashMap<String, Question>> {}
