/*
 * After a 200 ms pause, scrolls the filter popup's scroll view to 500 pixels past the search
 * input's own scroll offset; it must run inside a coroutine.
 */
package app.profile

import android.widget.EditText
import android.widget.ScrollView
import com.rendaren.estekhdam.R
import kotlinx.coroutines.delay

suspend fun scrollSearchInputAfterDelay(fragment: SearchFragment) {

    delay(200)

    fragment.filterPopUpView.findViewById<ScrollView>(R.id.filterScrollView).scrollY =
        fragment.filterPopUpView.findViewById<EditText>(R.id.filterSearchInput).scrollY + 500

}
