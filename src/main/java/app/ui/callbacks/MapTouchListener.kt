/*
 * When the map fragment reports a touch, asks the main scroll view and its parents not to
 * intercept the gesture, so the map keeps the drag.
 */
package app.ui.callbacks

import androidx.core.widget.NestedScrollView
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.JobShowActivity
import com.rendaren.estekhdam.customViews.CustomSupportMapFragment

class MapTouchListener(private val activity: JobShowActivity) : CustomSupportMapFragment.TouchListener {
    override fun onTouch() {
        activity.findViewById<NestedScrollView>(R.id.adDetailsMainScroll)
            .requestDisallowInterceptTouchEvent(true)
    }
}
