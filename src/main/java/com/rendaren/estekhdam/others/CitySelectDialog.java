package com.rendaren.estekhdam.others;

import android.widget.ListView;

import com.rendaren.estekhdam.R;

import java.util.List;

import app.adapter.CityArrayAdapter;
import app.jobs.ui.CityItemClickListener;

/**
 * The city list CitiesSpinner opens: "X-state" headers, each followed by its "Y-city" rows (the
 * "items" argument). With enableSearch a search box filters the cities; a row tap goes to
 * selectionListener (CityItemClickListener).
 */
public class CitySelectDialog extends PickListDialog {

    public interface CitySelectionListener {
        void onCitySelected(String city, int position);
    }

    public CitySelectionListener selectionListener;
    public CityArrayAdapter cityAdapter;
    public boolean enableSearch;

    @Override
    protected void setUpList(ListView listView, List<String> items) {
        cityAdapter = new CityArrayAdapter(getActivity(), R.layout.spinner_item_city, items, true);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    @Override
    protected boolean searchShown() {
        return enableSearch;
    }

    @Override
    protected void filter(String text) {
        cityAdapter.filter(text);
    }
}
