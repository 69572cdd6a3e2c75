/*
 * Waits 50 ms, then scrolls rootView's scrollView fully to the bottom.
 */
package app.profile.contactinfo

import android.view.View
import android.widget.ScrollView
import com.rendaren.estekhdam.R
import kotlinx.coroutines.delay

suspend fun scrollToBottom(rootView: View) {
    delay(50)
    rootView.findViewById<ScrollView>(R.id.scrollView).fullScroll(ScrollView.FOCUS_DOWN)
}
