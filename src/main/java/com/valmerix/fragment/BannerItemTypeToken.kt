/*
 * Gson type token used to deserialize a single BannerItem.
 */
package com.valmerix.fragment

import com.valmerix.datamodels.BannerItem
import com.google.gson.reflect.TypeToken

class BannerItemTypeToken : TypeToken<BannerItem>() {}
