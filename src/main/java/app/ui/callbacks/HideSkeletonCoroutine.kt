/*
 * Shows the job page's app bar and main scroll content, then after a 100 ms suspension empties the
 * loading skeleton container, so real content appears before the placeholders go.
 */
package app.ui.callbacks

import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.JobShowActivity
import kotlinx.coroutines.delay

suspend fun hideSkeleton(activity: JobShowActivity) {
    activity.findViewById<AppBarLayout>(R.id.appbar).visibility = View.VISIBLE
    activity.findViewById<View>(R.id.adDetailsMainScroll).visibility = View.VISIBLE
    delay(100L)
    activity.findViewById<NestedScrollView>(R.id.loadingSkeleton).removeAllViews()
}
