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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendaren.estekhdam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list SearchableSpinner opens, over the spinner's items (the "items" argument). In filter
 * mode a search box narrows the rows as the user types. A row tap gives listener the item and its
 * position in the spinner.
 */
public class SpinnerDialog extends DialogFragment {

    public interface SelectionListener {
        void onDialogItemSelected(Object item, int position);
    }

    public SelectionListener listener;
    public boolean isFilterMode;
    public String positiveButtonText;
    public TextView titleView;

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = (List<String>) getArguments().getSerializable("items");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_searchable_list, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_dialog, R.id.spinnerItemDialogText, new ArrayList<>(items));
        ListView listView = view.findViewById(R.id.searchableListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            String picked = adapter.getItem(position);
            listener.onDialogItemSelected(picked, items.indexOf(picked));
            getDialog().dismiss();
        });
        EditText searchInput = view.findViewById(R.id.searchableListInput);
        searchInput.setVisibility(isFilterMode ? View.VISIBLE : View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString());
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        if (titleView != null) {
            if (titleView.getParent() != null) {
                ((ViewGroup) titleView.getParent()).removeView(titleView);
            }
            builder.setCustomTitle(titleView);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, (dialog, which) -> dialog.dismiss());
        }
        return builder.create();
    }
}
