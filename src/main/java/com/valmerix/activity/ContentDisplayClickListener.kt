/*
 * Forwards each click to ContentDisplayActivity.onBindingClick along with the binding, the
 * activity and three Ref.IntRef holders, so values the handler writes into those holders carry
 * over to later clicks.
 */
package com.valmerix.activity

import android.view.View
import com.valmerix.databinding.ContentDisplayBinding

/**
 * The three IntRef fields are shared boxes rather than copied numbers, so every listener built
 * with the same refs sees the same values.
 */
class ContentDisplayClickListener(
    val binding: ContentDisplayBinding,
    val activity: ContentDisplayActivity,
    val selectedRef: kotlin.jvm.internal.Ref.IntRef,
    val durationRef: kotlin.jvm.internal.Ref.IntRef,
    val countRef: kotlin.jvm.internal.Ref.IntRef
) : View.OnClickListener {

    override fun onClick(v: View) {
        ContentDisplayActivity.onBindingClick(binding, activity, selectedRef, durationRef, countRef, v)
    }
}
