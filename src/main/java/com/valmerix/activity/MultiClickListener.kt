/*
 * Handles a click by kind, casting its three untyped constructor arguments to fit. Kind 0 reads
 * them as a bottom sheet dialog, a DocViewerActivity and a ContentDisplayBinding, and passes them
 * with the clicked view to DocViewerActivity.onNoOfTimesPrintingClick. Any other kind reads them
 * as a callback, an UploadedTeachcontent and a ViewHolder.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.databinding.ContentDisplayBinding
import com.valmerix.model.UploadedTeachcontent

/**
 * The arguments are cast only when a click arrives: a wrong type throws ClassCastException, and a
 * null throws NullPointerException at the !!.
 */
class MultiClickListener(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity: DocViewerActivity?
        val binding: ContentDisplayBinding?
        when (kind) {
            0 -> {
                val dialog = first as com.google.android.material.bottomsheet.BottomSheetDialog?
                activity = second as DocViewerActivity?
                binding = third as ContentDisplayBinding?
                DocViewerActivity.onNoOfTimesPrintingClick(dialog!!, activity!!, binding!!, v!!)
                return
            }

            else -> {
                // The holder's adapter position is read at click time, so it reflects the row's
                // current place in the adapter.
                val listener = first as Function2<UploadedTeachcontent, Int, Unit>?
                val item = second as UploadedTeachcontent?
                val holder = third as androidx.recyclerview.widget.RecyclerView.ViewHolder?
                listener!!.invoke(item!!, holder!!.getAdapterPosition())
            }
        }
    }
}
