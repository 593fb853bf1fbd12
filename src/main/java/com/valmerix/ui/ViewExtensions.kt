/*
 * show and visible are the same, as are hide and gone (GONE frees the layout space); invisible
 * keeps the space.
 */
package com.valmerix.ui

import android.view.View

/** Visibility shorthands of the analysis screens. */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
