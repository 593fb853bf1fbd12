/*
 * Gson type token that keeps the ArrayList<Question> generic type at runtime.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NestedQuestionListTypeToken extends TypeToken<ArrayList<Question>> {}
