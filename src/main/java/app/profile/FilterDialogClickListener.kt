/*
 * Handles clicks in the filter dialog, with the action chosen by mode. Mode 0 loads the fragment's
 * saved search text, location, category and cooperation choices into the popup views, then shows
 * the dialog. Mode 1 reads those views back into the fragment, runs a new search and refreshes the
 * filter chips, visibility and count. Mode 2 puts back the adapter's cooperation snapshot and
 * clears it, and any other value only clears that snapshot. The fragment owns every list and view
 * touched here, so the modes share state through it.
 */
package app.profile

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.others.AddCategorySpinner
import com.rendaren.estekhdam.others.SearchableSpinner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.jobs.ui.replaceAll

class FilterDialogClickListener(
    val fragment: SearchFragment,
    val dialog: Dialog,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {
            0 -> {
                // Restore saved filter state
                fragment.filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
                    .setText(fragment.searchText)
                fragment.filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner)
                    .setSelection(fragment.filterStatesIdList.indexOf(fragment.locationId) + 1)
                fragment.filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner)
                    .setSelection(fragment.categoryId)
                fragment.filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner)
                    .layoutDirection = View.LAYOUT_DIRECTION_RTL

                // Restore cooperation checkboxes
                replaceAll(fragment.cooperationAdapter.checkedNumbers, fragment.selectedCooperationIndexes)
                replaceAll(fragment.cooperationAdapter.allLabels, fragment.selectedCooperationTypes)

                // The button label follows the number of checked labels. A count of 0 shows the
                // placeholder in dark grey, and a count equal to cooperationTypes.size shows the
                // all-options text. Anything in between shows the joined names, so 2 of 4 types
                // gives their two names. If there are no types at all, the 0 branch matches first.
                val checked = fragment.cooperationAdapter.allLabels.size
                val total = fragment.cooperationTypes.size

                fragment.filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton).apply {
                    text = when (checked) {
                        0 -> fragment.getString(R.string.choose_option_dash)
                        total -> fragment.getString(R.string.all_options)
                        else -> fragment.joinSelectedNames(fragment.cooperationAdapter.allLabels)
                    }
                    setTextColor(ContextCompat.getColor(fragment.activity, if (checked == 0) R.color.darkGrey else R.color.textDark))
                }


                // The dialog is shown only after every view holds the saved state, so it opens
                // already filled in.
                dialog.show()
            }

            1 -> {
                val locationSpinner =
                    fragment.filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner)
                val activity = fragment.activity

                // Nothing is saved unless the activity is connected and the spinner has
                // a selected item. Otherwise the dialog just closes and the stored filters stay as
                // they were.
                if (!(activity.isConnected && locationSpinner != null && locationSpinner.selectedItem != null)) {
                    dialog.dismiss()
                    return
                }

                // Save active filter state
                fragment.searchText = fragment.filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
                    .text.toString().trim()
                // Position 0 (all states) clears locationId. Any other position maps to
                // filterStatesIdList[position - 1].
                if (fragment.filterPopUpView.findViewById<SearchableSpinner>(R.id.filterLocationSpinner).selectedItemPosition != 0)
                    fragment.locationId =
                        fragment.filterStatesIdList[fragment.filterPopUpView.findViewById<SearchableSpinner>(
                            R.id.filterLocationSpinner
                        ).selectedItemPosition - 1]
                else fragment.locationId = SearchFragment.DEFAULT_POSITION
                fragment.categoryId =
                    fragment.filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner).selectedItemPosition + 1

                // Save cooperation checkboxes
                replaceAll(fragment.selectedCooperationIndexes, fragment.cooperationAdapter.checkedNumbers)
                replaceAll(fragment.selectedCooperationTypes, fragment.cooperationAdapter.allLabels)

                // The label follows the same rule as when opening, now using the choices just
                // saved.
                val checked = fragment.cooperationAdapter.allLabels.size
                val total = fragment.cooperationTypes.size

                fragment.filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton).apply {
                    text = when (checked) {
                        0 -> fragment.getString(R.string.choose_option_dash)
                        total -> fragment.getString(R.string.all_options)
                        else -> fragment.joinSelectedNames(fragment.cooperationAdapter.allLabels)
                    }
                    setTextColor(
                        ContextCompat.getColor(
                            fragment.activity,
                            if (checked == 0) R.color.darkGrey else R.color.textDark
                        )
                    )
                }

                fragment.categoryId =
                    fragment.filterPopUpView.findViewById<AddCategorySpinner>(R.id.filterCategorySpinner).selectedItemPosition
                fragment.filterPopUpView.findViewById<EditText>(R.id.filterSearchInput)
                    .clearFocus()

                // The keyboard is hidden through the focused view in the dialog window; if nothing
                // there has focus, the hide call is skipped.
                val view = dialog.window?.currentFocus
                if (view != null) {
                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                // launch does not suspend onClick. The search and the filter updates below
                // therefore run at once, while the dismissal waits 300 ms.
                activity.launch(Dispatchers.Main) {
                    delay(300L)
                    dialog.dismiss()
                }
                fragment.searchJobs(true)

                // These three refreshes come after the assignments to searchText, locationId,
                // categoryId and the cooperation lists, so they run against the values saved
                // above.
                fragment.updateFilterChips()
                fragment.updateFilterVisibility()
                fragment.updateFilterCount()
            }

            2 -> {
                // Revert cooperation checkboxes to the saved selection
                replaceAll(fragment.cooperationAdapter.checkedNumbers, fragment.cooperationAdapter.selectedNumbers)
                replaceAll(fragment.cooperationAdapter.allLabels, fragment.cooperationAdapter.selectedLabels)

                // The snapshot is emptied once it has been used, so each snapshot serves a single
                // revert.
                fragment.cooperationAdapter.selectedNumbers.clear()
                fragment.cooperationAdapter.selectedLabels.clear()

                // The label is rebuilt with the same rule, so the button matches the reverted
                // choices.
                val checked = fragment.cooperationAdapter.allLabels.size
                val total = fragment.cooperationTypes.size

                fragment.filterPopUpView.findViewById<Button>(R.id.filterCooperationTypeButton).apply {
                    text = when (checked) {
                        0 -> fragment.getString(R.string.choose_option_dash)
                        total -> fragment.getString(R.string.all_options)
                        else -> fragment.joinSelectedNames(fragment.cooperationAdapter.allLabels)
                    }
                    setTextColor(ContextCompat.getColor(fragment.activity, if (checked == 0) R.color.darkGrey else R.color.textDark))
                }
                dialog.dismiss()
            }

            else -> {
                // The working choices stay as they are; only the snapshot is dropped before the
                // dialog closes.
                fragment.cooperationAdapter.selectedNumbers.clear()
                fragment.cooperationAdapter.selectedLabels.clear()
                dialog.dismiss()
            }
        }
    }

}
