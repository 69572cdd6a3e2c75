package com.rendaren.estekhdam.others;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendaren.estekhdam.R;

import java.util.List;

import app.adapter.CategorySpinnerAdapter;

/**
 * The searchable list AddCategorySpinner opens. It shows the spinner's items (the "items"
 * argument, the spinner's own list); with hasHeaderItem the first one, the spinner's prompt row,
 * is left out of that list. Typing filters the rows; a row tap goes to listener
 * (CategoryItemClickListener).
 */
public class CategoryDialog extends DialogFragment {

    public interface SelectionListener {
        void onDialogItemSelected(Object item, int position);
    }

    public interface SearchTextListener {
        void onSearchTextChanged(String text);
    }

    public SelectionListener listener;
    public SearchTextListener searchTextListener;
    public CategorySpinnerAdapter adapter;
    public boolean hasHeaderItem;
    public boolean imageHidden;
    public String positiveButtonText;
    public TextView titleView;
    public String title;

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = (List<String>) getArguments().getSerializable("items");
        if (hasHeaderItem && !items.isEmpty()) {
            items.remove(0);
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_searchable_list, null);
        adapter = new CategorySpinnerAdapter(getActivity(), R.layout.spinner_item_add_category, items, imageHidden);
        ListView listView = view.findViewById(R.id.searchableListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        ((EditText) view.findViewById(R.id.searchableListInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
                if (searchTextListener != null) {
                    searchTextListener.onSearchTextChanged(s.toString());
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        if (titleView != null) {
            if (titleView.getParent() != null) {
                ((ViewGroup) titleView.getParent()).removeView(titleView);
            }
            builder.setCustomTitle(titleView);
        } else if (title != null) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, (dialog, which) -> dialog.dismiss());
        }
        return builder.create();
    }
}
