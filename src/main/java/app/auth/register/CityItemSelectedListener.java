/*
 * Sets the fragment's cityId from the city spinner's selection by matching the text in the
 * spinnerItemCityText view against each City's name, taking the first match. No match, or a null
 * parent, sets cityId to null, so an earlier choice is cleared rather than kept.
 */
package app.auth.register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.City;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList<City> cities;
    public final RegisterFragment fragment;

    public CityItemSelectedListener(RegisterFragment registerFragment, ArrayList<City> arrayList) {
        this.fragment = registerFragment;
        this.cities = arrayList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        RegisterFragment fragment = this.fragment;
        Object firstOrNull;
        // Finds the city whose name matches the text shown in the spinner
        Iterator iterator = this.cities.iterator();
        do {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                String name = ((City) next).getName();
                // The lookup uses the displayed text, not the position argument, and finds the
                // first view with that id under the spinner on each pass.
                TextView citySpinnerItemText = parent == null ? null : (TextView) parent.findViewById(R.id.spinnerItemCityText);
                if (!Intrinsics.areEqual(name, citySpinnerItemText == null ? null : citySpinnerItemText.getText())) {
                    continue;
                }
                firstOrNull = next;
                break;
            }

            firstOrNull = null;
            break;
        } while (true);
        City city = (City) firstOrNull;
        fragment.cityId = city != null ? Integer.valueOf(city.getId()) : null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
