package com.valmerix.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.Html
import com.squareup.picasso.Picasso

/**
 * Supplies the images of HTML text. Off the main thread the image is downloaded; on it (where
 * network is not allowed) an empty placeholder is used.
 */
class HtmlImageGetter(private val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        if (!source.isNullOrEmpty() && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                val bitmap = Picasso.get().load(source).get()
                val drawable = BitmapDrawable(context.resources, bitmap)
                drawable.setBounds(0, 0, bitmap.width, bitmap.height)
                return drawable
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ColorDrawable(Color.TRANSPARENT).apply { setBounds(0, 0, 0, 0) }
    }
}
