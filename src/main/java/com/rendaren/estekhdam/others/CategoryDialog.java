package com.rendaren.estekhdam.others;

import android.widget.ListView;

import com.rendaren.estekhdam.R;

import java.util.List;

import app.adapter.CategorySpinnerAdapter;

/**
 * The searchable list AddCategorySpinner opens. It shows the spinner's items (the "items"
 * argument, the spinner's own list); with hasHeaderItem the first one, the spinner's prompt row,
 * is left out of that list. Typing filters the rows; a row tap goes to listener
 * (CategoryItemClickListener).
 */
public class CategoryDialog extends SearchListDialog {

    public CategorySpinnerAdapter adapter;
    public boolean hasHeaderItem;

    @Override
    protected void setUpList(ListView listView, List<String> items) {
        if (hasHeaderItem && !items.isEmpty()) {
            items.remove(0);
        }
        adapter = new CategorySpinnerAdapter(getActivity(), R.layout.spinner_item_add_category, items, imageHidden);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    protected void filterRows(String text) {
        adapter.filter(text);
    }
}
