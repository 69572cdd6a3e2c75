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
    public void onItemClick(AdapterView<?> adapterView, View v1, int position, long id) {
        // The item is found by its displayed text in the adapter's full list. The text must match
        // an entry exactly, and duplicate names resolve to the first match.
        TextView spinnerItemTextView = (TextView) v1.findViewById(R.id.spinnerItemCategoryText);
        String locationName= spinnerItemTextView.getText().toString();
        Integer i=dialog.adapter.allItems.indexOf(locationName);
        dialog.listener.onDialogItemSelected((String) dialog.adapter.allItems.get(i), i);
        dialog.getDialog().dismiss();
    }
}
