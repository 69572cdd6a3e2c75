package com.rendaren.estekhdam.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that opens a SpinnerDialog on tap instead of its own dropdown; in filter mode the dialog
 * has a search box. The pick is selected here by its position in the spinner's adapter.
 */
@SuppressLint("AppCompatCustomView")
public class SearchableSpinner extends PickListSpinner implements SpinnerDialog.SelectionListener {
    public SpinnerDialog searchDialog;
    public boolean isFilterMode;
    public List<String> items;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList<>();
        searchDialog = new SpinnerDialog();
        attachDialog(searchDialog, items);
        searchDialog.listener = this;
    }

    @Override
    protected PickListDialog pickDialog() {
        return searchDialog;
    }

    @Override
    protected void prepareDialog() {
        items.clear();
        for (int i = 0; i < baseAdapter.getCount(); i++) items.add(String.valueOf(baseAdapter.getItem(i)));
        searchDialog.isFilterMode = isFilterMode;
    }

    @Override
    public void onDialogItemSelected(Object item, int position) {
        setSelection(position);
    }
}
