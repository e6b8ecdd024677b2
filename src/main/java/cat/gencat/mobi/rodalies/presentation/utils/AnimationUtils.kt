/*
 * Shows or hides a view by animating its height between zero and its measured height, with a
 * duration that grows with the height. On each frame the animation rewrites layoutParams.height
 * and calls requestLayout. expand measures the view itself, while collapse uses whatever
 * measuredHeight the view already has.
 */
package cat.gencat.mobi.rodalies.presentation.utils

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class AnimationUtils {

    /**
     * Shows view using an expand animation
     * @param v
     */
    fun expand(v: View) {
        v.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val targetHeight = v.measuredHeight

        // The height is zeroed before the view becomes visible, so it starts collapsed instead of
        // appearing at full size first.
        v.layoutParams.height = 0
        v.visibility = View.VISIBLE
        val a: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // The last frame switches to WRAP_CONTENT so the view can still resize to its
                // content afterwards.
                v.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Expansion speed of 1dp/ms
        a.duration = (targetHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(a)
    }

    /**
     * Hide view using a collapse animation
     * @param v
     */
    fun collapse(v: View) {
        val initialHeight = v.measuredHeight
        val a: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // The final frame hides the view with GONE. Earlier frames shrink it linearly, so
                // 200 px at half time is 100 px.
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    val layoutParams = v.layoutParams
                    layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Collapse speed of 1dp/ms
        a.duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(a)
    }
}
