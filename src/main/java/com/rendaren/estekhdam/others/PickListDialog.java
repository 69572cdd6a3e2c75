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

/**
 * A list with a search box above it, over the "items" argument (a list its spinner refills before
 * each show). Subclasses give the list its adapter and row clicks, and filter it as the user types.
 */
public abstract class PickListDialog extends DialogFragment {

    public String positiveButtonText;
    public TextView titleView;

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = (List<String>) getArguments().getSerializable("items");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_searchable_list, null);
        setUpList(view.findViewById(R.id.searchableListView), items);
        EditText searchInput = view.findViewById(R.id.searchableListInput);
        searchInput.setVisibility(searchShown() ? View.VISIBLE : View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        if (titleView != null) {
            if (titleView.getParent() != null) {
                ((ViewGroup) titleView.getParent()).removeView(titleView);
            }
            builder.setCustomTitle(titleView);
        } else if (plainTitle() != null) {
            builder.setTitle(plainTitle());
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, (dialog, which) -> dialog.dismiss());
        }
        return builder.create();
    }

    /** Sets the list's adapter over items and what a row tap does. */
    protected abstract void setUpList(ListView listView, List<String> items);

    protected abstract void filter(String text);

    protected boolean searchShown() {
        return true;
    }

    /** Title used when there is no titleView. */
    protected String plainTitle() {
        return null;
    }
}
