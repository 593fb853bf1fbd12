package com.valmerix.ui

import androidx.lifecycle.ViewModel
import com.valmerix.model.FlashCardSlidesRecord

/** The cards shown, and whether they are reviewed from the saved list (no "save" then). */
class FlashCardViewModel : ViewModel() {
    var isReviewMode = false
    var slides: List<FlashCardSlidesRecord> = emptyList()
}
