/*
 * Sets an image view's picture from a drawable resource id, loading the drawable with the context
 * the instance was built with.
 */
package cat.gencat.mobi.rodalies.presentation.utils.permission

import android.content.Context
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Puts drawables into image views.
 */
class ImageUtils(private val context: Context) {

    fun loadImageDrawable(imageView: ImageView, @DrawableRes drawable: Int) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawable))
    }
}
