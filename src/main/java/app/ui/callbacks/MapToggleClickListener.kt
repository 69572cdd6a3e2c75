/*
 * Toggles the job's map card: a click reads whether the card layout has zero height, stores that
 * in the shared flag and in the animation, animates between 0 and the given height in 200 ms and
 * swaps the header label. Every click, opening or closing, then requests the map with the activity
 * as callback and installs a new MapTouchListener on the fragment.
 */
package app.ui.callbacks

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.JobShowActivity
import com.rendaren.estekhdam.customViews.CustomSupportMapFragment

import app.ui.animations.ResizeHeightAnimation
import kotlin.jvm.internal.Ref

/**
 * Opens or closes the job's map card and attaches the map fragment to [activity].
 */
class MapToggleClickListener(
    val collapsedFlag: Ref.BooleanRef,
    val activity: JobShowActivity,
    val height: Int,
    val resizeHeightAnim: ResizeHeightAnimation
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Zero height means the card is closed, so collapsed is true when it is about to open;
        // with height 400 a closed card animates from 0 to 400 and the header shows hide_map.
        val collapsed = activity.findViewById<LinearLayout>(R.id.adDetailsMapCardLayout).height == 0
        collapsedFlag.element = collapsed
        resizeHeightAnim.collapsed = collapsed
        resizeHeightAnim.toHeight = if (collapsed) height else 0
        resizeHeightAnim.fromHeight = if (collapsed) 0 else height
        resizeHeightAnim.setDuration(200)
        activity.findViewById<LinearLayout>(R.id.adDetailsMapCardLayout).startAnimation(resizeHeightAnim)
        activity.findViewById<TextView>(R.id.adDetailsMapCardHeaderText).text = activity.getString(if (collapsed) R.string.hide_map else R.string.show_map)
        // The unchecked cast throws if the fragment at R.id.map is missing or has another type.
        val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.map) as CustomSupportMapFragment
        currentFragment.getMapAsync(activity)
        val newTouchListener = MapTouchListener(activity)
        currentFragment.touchListener = newTouchListener
    }
}
