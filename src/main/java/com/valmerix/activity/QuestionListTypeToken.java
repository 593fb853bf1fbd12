package com.valmerix.activity;

import com.valmerix.datamodels.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Type helpers for Gson to preserve generics
class QuestionListTypeToken extends TypeToken<ArrayList<Question>> {}
