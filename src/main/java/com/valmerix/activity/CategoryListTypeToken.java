/*
 * Carries the generic type ArrayList<Category> at runtime so Gson can deserialize a JSON array
 * into that list.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.Category;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CategoryListTypeToken extends TypeToken<ArrayList<Category>>{
    public CategoryListTypeToken() {
    }
}
