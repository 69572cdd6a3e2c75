/*
 * Handles a row tap in the category dialog. It reports the tapped item and its index to the
 * dialog's listener, then closes the dialog.
 */
package com.rendaren.estekhdam.others;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rendaren.estekhdam.R;

public class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    public final CategoryDialog dialog;

    public CategoryItemClickListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView spinnerItemTextView = (TextView) view.findViewById(R.id.spinnerItemCategoryText);
        String itemName= spinnerItemTextView.getText().toString();
        // Looks up the row by its displayed text, not by position, so the reported index refers to
        // allItems.
        Integer index=dialog.adapter.allItems.indexOf(itemName);
        dialog.listener.onDialogItemSelected(dialog.adapter.allItems.get(index), index);
        dialog.getDialog().dismiss();
    }
}
