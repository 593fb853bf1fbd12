/*
 * Gson type token for deserializing a JSON array into ArrayList<String>.
 */
package com.valmerix.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {}
