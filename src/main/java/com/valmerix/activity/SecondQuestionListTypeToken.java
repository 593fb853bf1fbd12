/*
 * Another Gson type token for ArrayList<Question>, keeping the generic type at runtime.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SecondQuestionListTypeToken extends TypeToken<ArrayList<Question>> {}
