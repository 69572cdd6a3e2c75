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

import app.adapter.SearchableSpinnerAdapter;

/**
 * The searchable list AddSkillSpinner opens. Rows show as the user types; when nothing matches,
 * the typed text itself is offered (SearchableSpinnerAdapter), so a new skill can be picked. With
 * skipFirstItem the spinner's prompt row is left out of the list. A listed skill goes to listener,
 * a typed new one to addSkillListener.
 */
public class SkillDialog extends DialogFragment {

    public interface SelectionListener {
        void onDialogItemSelected(Object item, int position);
    }

    public interface SearchTextListener {
        void onSearchTextChanged(String text);
    }

    public SelectionListener listener;
    public SelectionListener addSkillListener;
    public SearchTextListener searchTextListener;
    public SearchableSpinnerAdapter adapter;
    public boolean skipFirstItem;
    public boolean imageHidden;
    public String positiveButtonText;
    public TextView titleView;
    public String title;

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = (List<String>) getArguments().getSerializable("items");
        if (skipFirstItem && !items.isEmpty()) {
            items.remove(0);
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_searchable_list, null);
        adapter = new SearchableSpinnerAdapter(getActivity(), R.layout.spinner_item_add_category, items, imageHidden);
        ListView listView = view.findViewById(R.id.searchableListView);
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
