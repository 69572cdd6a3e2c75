/*
 * Waits 150 ms and then, only if focus was gained, scrolls the filter popup to the search input's
 * scroll offset plus 500.
 */
package app.profile

import android.widget.EditText
import android.widget.ScrollView
import com.rendaren.estekhdam.R
import kotlinx.coroutines.delay

suspend fun scrollSearchInputOnFocus(hasFocus: Boolean, fragment: SearchFragment) {
    delay(150)

    if (hasFocus) {
        fragment.filterPopUpView.findViewById<ScrollView>(R.id.filterScrollView)
            .scrollY = fragment.filterPopUpView.findViewById<EditText>(R.id.filterSearchInput).scrollY + 500
    }
}
