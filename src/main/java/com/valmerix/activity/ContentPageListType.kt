/*
 * Captures ArrayList<ContentPageList> as a runtime type for Gson deserialization.
 */
package com.valmerix.activity

import com.valmerix.datamodels.contentPage.ContentPageList
import com.google.gson.reflect.TypeToken

class ContentPageListType : TypeToken<ArrayList<ContentPageList>?>()
