package com.valmerix.util

import com.google.android.material.bottomsheet.BottomSheetDialog

/** The one shared bottom sheet of the content screens. */
object BottomSheetHolder {
    @JvmField
    var bottomSheetDialog: BottomSheetDialog? = null
}
