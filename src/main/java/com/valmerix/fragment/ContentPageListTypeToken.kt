/*
 * Gson type token for a nullable ArrayList of nullable ContentPageList items.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.contentPage.ContentPageList
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ContentPageListTypeToken : TypeToken<ArrayList<ContentPageList?>?>() {}
