package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.RelatedExam
import com.valmerix.datamodels.Test
import com.valmerix.datamodels.TestGroup
import com.valmerix.ui.activities.NewCompProfileActivity
import kotlin.jvm.internal.Ref

/**
 * Dispatches a list click by kind. Kind 0 expects source to be the test screen (RecommendedTestFragment, whose popular list it is) and target a
 * TestGroup. Any other kind expects source to be a Ref holding the related exams list and target a
 * NewCompProfileActivity. A mismatched pair throws ClassCastException.
 */
class ItemClickListener(val kind: Int, val source: Any, val target: Any) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        when (kind) {
            0 -> {
                val fragment = source as RecommendedTestFragment
                val testGroup = target as TestGroup
                fragment.analytics.logEvent("LearnScr_headerTestScr_popular_click", null)
                // A position of -1 means no row, and an empty group has nothing to index, so both
                // are skipped.
                if (testGroup.getTests().size != 0 && position != -1) {
                    val test = testGroup.getTests()[position] as Test
                    kotlin.jvm.internal.f0.openTestInstructionsFromList(fragment.activity, test.getTestId(), "", test.getTitle())
                }
            }
            else -> {
                // Holder of the related exams list captured from the profile screen
                val relatedExams = source as Ref.ObjectRef<*>
                val context: Context = target as NewCompProfileActivity
                val bundle = Bundle()
                bundle.putString("catId", ((relatedExams.element as ArrayList<*>)[position] as RelatedExam).getCatId())
                bundle.putString("catName", ((relatedExams.element as ArrayList<*>)[position] as RelatedExam).getCatName())
                Log.e("category_name1", ((relatedExams.element as ArrayList<*>)[position] as RelatedExam).getCatName())
                // The chosen exam's catId and catName travel to PaymentBaseActivity as extras.
                val intent = Intent(context, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
}
