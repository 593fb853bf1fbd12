package androidx.activity

import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView

import androidx.compose.ui.graphics.l0
import androidx.compose.ui.layout.g0
import androidx.compose.ui.node.x0

import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams

/**
 * Static helpers that several call sites share. Each one runs a short, fixed sequence of calls so
 * the callers don't repeat it.
 */
class b {
    companion object {
        @JvmStatic
        fun a(measurePolicy: g0, coordinator: x0, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.g>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.g(
                        list[i1] as androidx.compose.ui.layout.l,
                        androidx.compose.ui.layout.n.Max,
                        androidx.compose.ui.layout.o.Height
                    )
                )
            }
            return measurePolicy
                .a(
                    androidx.compose.ui.layout.p(coordinator, coordinator.h_3.s),
                    list1,
                    androidx.compose.ui.unit.b.b(
                        i,
                        0,
                        13
                    )
                )
                .height
        }

        @JvmStatic
        fun b(measurePolicy: g0, coordinator: x0, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.g>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.g(
                        list[i1] as androidx.compose.ui.layout.l,
                        androidx.compose.ui.layout.n.Max,
                        androidx.compose.ui.layout.o.Width
                    )
                )
            }
            return measurePolicy
                .a(
                    androidx.compose.ui.layout.p(coordinator, coordinator.h_3.s),
                    list1,
                    androidx.compose.ui.unit.b.b(
                        0,
                        i,
                        7
                    )
                )
                .width
        }

        @JvmStatic
        fun c(measurePolicy: g0, coordinator: x0, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.g>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.g(
                        list[i1] as androidx.compose.ui.layout.l,
                        androidx.compose.ui.layout.n.Min,
                        androidx.compose.ui.layout.o.Height
                    )
                )
            }
            return measurePolicy
                .a(
                    androidx.compose.ui.layout.p(coordinator, coordinator.h_3.s),
                    list1,
                    androidx.compose.ui.unit.b.b(
                        i,
                        0,
                        13
                    )
                )
                .height
        }

        @JvmStatic
        fun d(measurePolicy: g0, coordinator: x0, list: List<*>, i: Int): Int {
            val list1 = ArrayList<androidx.compose.ui.layout.g>(list.size)
            for (i1 in list.indices) {
                list1.add(
                    androidx.compose.ui.layout.g(
                        list[i1] as androidx.compose.ui.layout.l,
                        androidx.compose.ui.layout.n.Min,
                        androidx.compose.ui.layout.o.Width
                    )
                )
            }
            return measurePolicy
                .a(
                    androidx.compose.ui.layout.p(coordinator, coordinator.h_3.s),
                    list1,
                    androidx.compose.ui.unit.b.b(
                        0,
                        i,
                        7
                    )
                )
                .width
        }

        @JvmStatic
        fun e(graphicsLayer: androidx.compose.ui.graphics.r, graphicsLayerScope: l0) {
            graphicsLayer.n(graphicsLayerScope, 1)
        }

        @JvmStatic
        fun f(editor: SharedPreferences.Editor, prefKey: String, value: Boolean, sharedPreferences: SharedPreferences): SharedPreferences.Editor {
            // commit() writes synchronously, then a fresh editor is returned. Later puts must go
            // to the returned editor, not the one passed in.
            val editor2 = editor.putBoolean(prefKey, value).commit().let { sharedPreferences.edit() }
            return editor2
        }

        @JvmStatic
        fun g(key1: String, value1: Boolean, key2: String, value2: Boolean): Bundle {
            // If key1 equals key2, the second put overwrites the first.
            val bundle = Bundle()
            bundle.putBoolean(key1, value1)
            bundle.putBoolean(key2, value2)
            return bundle
        }

        @JvmStatic
        fun h(key: String, value: String): CommonParams.Builder {
            val commonParams = CommonParams.Builder()
            commonParams.add(key, value)
            return commonParams
        }

        @JvmStatic
        fun i(stringBuilder: StringBuilder, intValue: Int, charValue: Char): String {
            // Mutates the builder passed in, so the result holds all earlier text followed by
            // intValue and charValue. For example, "x=" with 3 and '}' gives "x=3}".
            stringBuilder.append(intValue)
            stringBuilder.append(charValue)
            return stringBuilder.toString()
        }

        @JvmStatic
        fun j(sharedPreferences: SharedPreferences, prefKey: String, value: Int) {
            // apply() updates memory at once and writes to disk in the background.
            sharedPreferences.edit().putInt(prefKey, value).apply()
        }

        @JvmStatic
        fun k(textView1: TextView, color1: Int, textView2: TextView, typeface: Typeface, color2: Int) {
            // textView1 gets only a colour; textView2 gets both the typeface and its own colour.
            textView1.setTextColor(color1)
            textView2.typeface = typeface
            textView2.setTextColor(color2)
        }

        // message only served the null check of the activity, which is never null here
        @JvmStatic
        fun l(learnFragmentNew: LearnFragmentNew, message: String) {
            // requireActivity throws if the fragment is not attached, so the check below only ever
            // sees an activity.
            val fragmentActivity = learnFragmentNew.requireActivity()
            kotlin.jvm.internal.f0.f0(fragmentActivity)
        }
    }
}
