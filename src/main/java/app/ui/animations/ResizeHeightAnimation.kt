package app.ui.animations

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

/**
 * Resizes [view] from [fromHeight] to [toHeight]. While a [collapsed] card opens, [scroll] follows
 * it down by as much as it grows, so the card comes into view.
 */
class ResizeHeightAnimation(
    var collapsed: Boolean,
    private val view: LinearLayout,
    private val scroll: NestedScrollView
) : Animation() {
    var fromHeight = 0
    var toHeight = 0

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val height = (fromHeight + (toHeight - fromHeight) * interpolatedTime).toInt()
        if (collapsed) scroll.scrollBy(0, height - view.layoutParams.height)
        view.layoutParams.height = height
        view.requestLayout()
    }

    override fun willChangeBounds() = true
}
