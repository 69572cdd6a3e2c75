/*
 * Resolves a tapped row of the city dialog back to its entry in the adapter's city list. It passes
 * that entry and its index to the dialog's selection listener, then dismisses the dialog.
 */
package app.jobs.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.others.CitySelectDialog;

import java.util.Objects;

import app.adapter.CityArrayAdapter;

/**
 * Handles selecting a city from the list in CitySelectDialog.
 */
public final class CityItemClickListener implements AdapterView.OnItemClickListener {

    public final CitySelectDialog owner;

    public CityItemClickListener(CitySelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CitySelectDialog dialog = owner;
        Objects.requireNonNull(dialog);
        TextView cityName = (TextView) view.findViewById(R.id.spinnerItemCityText);
        // The list stores names with a "-city" or "-state" suffix that the row text lacks, so the
        // city form is tried first. For example, row text X matches "X-city" before "X-state" is
        // looked up.
        Integer pos = dialog.cityAdapter.cities.indexOf(cityName.getText().toString() + "-city");
        if (pos == -1) {
            pos = dialog.cityAdapter.cities.indexOf(cityName.getText().toString() + "-state");
        }

        CitySelectDialog.CitySelectionListener listener = dialog.selectionListener;
        CityArrayAdapter adapter = dialog.cityAdapter;
        listener.onCitySelected(adapter.cities.get(pos), pos);
        dialog.getDialog().dismiss();
    }
}
