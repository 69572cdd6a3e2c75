/*
 * Arms the map card's expand and collapse toggle half a second after launch, computing a 380 dp
 * height in pixels and wiring the header click to a listener that shares a mutable collapsed flag.
 */
package app.ui.callbacks

import android.content.res.Resources
import android.widget.LinearLayout
import app.ui.animations.ResizeHeightAnimation
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.JobShowActivity
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

suspend fun observeMap(activity: JobShowActivity) {
    delay(500L)
    val collapsed = true
    val density = Resources.getSystem().displayMetrics.densityDpi / 160f
    // At densityDpi 320 the factor is 2.0, so mapHeight is 760 px.
    val mapHeight = (380 * density).roundToInt()
    // The Ref wrapper lets the listener flip the flag in place, while the animation receives only
    // the starting value.
    val collapsedFlag = Ref.BooleanRef().apply { element = collapsed }
    val mapCardLayout = activity.findViewById<LinearLayout>(R.id.adDetailsMapCardLayout)
    val mainScroll = activity.findViewById<androidx.core.widget.NestedScrollView>(R.id.adDetailsMainScroll)
    val resizeAnimation = ResizeHeightAnimation(collapsedFlag.element, mapCardLayout, mainScroll)
    activity.findViewById<LinearLayout>(R.id.adDetailsMapCardHeader)
        .setOnClickListener(MapToggleClickListener(collapsedFlag, activity, mapHeight, resizeAnimation))
}
