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

import app.adapter.CityArrayAdapter;
import app.jobs.ui.CityItemClickListener;

/**
 * The city list CitiesSpinner opens: "X-state" headers, each followed by its "Y-city" rows (the
 * "items" argument). With enableSearch a search box filters the cities; a row tap goes to
 * selectionListener (CityItemClickListener).
 */
public class CitySelectDialog extends DialogFragment {

    public interface CitySelectionListener {
        void onCitySelected(String city, int position);
    }

    public CitySelectionListener selectionListener;
    public CityArrayAdapter cityAdapter;
    public boolean enableSearch;
    public String positiveButtonText;
    public TextView titleView;

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = (List<String>) getArguments().getSerializable("items");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_searchable_list, null);
        cityAdapter = new CityArrayAdapter(getActivity(), R.layout.spinner_item_city, items, true);
        ListView listView = view.findViewById(R.id.searchableListView);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
        EditText searchInput = view.findViewById(R.id.searchableListInput);
        searchInput.setVisibility(enableSearch ? View.VISIBLE : View.GONE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cityAdapter.filter(s.toString());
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
