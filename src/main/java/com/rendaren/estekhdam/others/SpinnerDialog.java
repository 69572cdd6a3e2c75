package com.rendaren.estekhdam.others;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rendaren.estekhdam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list SearchableSpinner opens, over the spinner's items (the "items" argument). In filter
 * mode a search box narrows the rows as the user types. A row tap gives listener the item and its
 * position in the spinner.
 */
public class SpinnerDialog extends PickListDialog {

    public interface SelectionListener {
        void onDialogItemSelected(Object item, int position);
    }

    public SelectionListener listener;
    public boolean isFilterMode;
    private ArrayAdapter<String> adapter;

    @Override
    protected void setUpList(ListView listView, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_dialog, R.id.spinnerItemDialogText, new ArrayList<>(items));
        this.adapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            String picked = adapter.getItem(position);
            listener.onDialogItemSelected(picked, items.indexOf(picked));
            getDialog().dismiss();
        });
    }

    @Override
    protected boolean searchShown() {
        return isFilterMode;
    }

    @Override
    protected void filter(String text) {
        adapter.getFilter().filter(text);
    }
}
