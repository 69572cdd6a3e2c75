package com.rendaren.estekhdam.others;

import android.widget.ListView;

import com.rendaren.estekhdam.R;

import java.util.List;

import app.adapter.SearchableSpinnerAdapter;

/**
 * The searchable list AddSkillSpinner opens. Rows show as the user types; when nothing matches,
 * the typed text itself is offered (SearchableSpinnerAdapter), so a new skill can be picked. With
 * skipFirstItem the spinner's prompt row is left out of the list. A listed skill goes to listener,
 * a typed new one to addSkillListener.
 */
public class SkillDialog extends SearchListDialog {

    public SelectionListener addSkillListener;
    public SearchableSpinnerAdapter adapter;
    public boolean skipFirstItem;

    @Override
    protected void setUpList(ListView listView, List<String> items) {
        if (skipFirstItem && !items.isEmpty()) {
            items.remove(0);
        }
        adapter = new SearchableSpinnerAdapter(getActivity(), R.layout.spinner_item_add_category, items, imageHidden);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            // the row shows visibleItems; a typed new skill is in no list and gets -1
            String picked = adapter.visibleItems.get(position);
            int index = adapter.allItems.indexOf(picked);
            if (index == -1 && addSkillListener != null) {
                addSkillListener.onDialogItemSelected(picked, index);
            } else {
                listener.onDialogItemSelected(picked, index);
            }
            getDialog().dismiss();
        });
    }

    @Override
    protected void filterRows(String text) {
        adapter.filter(text);
    }
}
