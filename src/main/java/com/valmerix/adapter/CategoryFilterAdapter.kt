package com.valmerix.adapter

import android.app.Activity
import android.content.SharedPreferences
import com.valmerix.datamodels.Category

/**
 * A category chip of the course filter: "all" opens the recommended courses (saving the category
 * list first when asked), any other name opens that category's courses. Mode 0 takes the category
 * from [categories], any other mode from the stored catId/catName (ActivityClickListener2 case 2).
 */
class CategoryFilterAdapter(
    val activity: Activity?,
    val categories: ArrayList<Category>?,
    val categoryName: String?,
    val mode: Int,
    val shouldSaveCategories: Boolean,
    val sharedPreferences: SharedPreferences?
)
