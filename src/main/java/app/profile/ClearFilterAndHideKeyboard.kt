/*
 * Discards the cooperation choices held in the adapter's working lists, takes focus off the search
 * field, hides the soft keyboard when the dialog window has a focused view, and dismisses the
 * dialog 200 ms later on the main dispatcher.
 */
package app.profile

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.rendaren.estekhdam.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClearFilterAndHideKeyboard(
    val fragment: SearchFragment,
    val dialog: Dialog
) : () -> Unit {

    override fun invoke() {

        // Only the adapter's working lists are cleared; the fragment's saved selection is left as
        // it was.
        fragment.cooperationAdapter.checkedNumbers.clear()
        fragment.cooperationAdapter.allLabels.clear()

        fragment.filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
            .clearFocus()
        val activity = fragment.activity
        val view = dialog.window?.currentFocus
        if (view != null) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        activity.launch(Dispatchers.Main) {
            delay(200L)
            dialog.dismiss()
        }

    }
}
