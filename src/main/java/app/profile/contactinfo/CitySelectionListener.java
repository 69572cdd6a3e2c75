/*
 * Resolves the city chosen in the home city spinner to its id and stores it on the contact info
 * fragment. It scans the cities of the profile response captured at construction and compares each
 * name with the text of the spinner item view.
 */
package app.profile.contactinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.City;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserEditProfileModel;

import java.util.Iterator;
import java.util.Objects;

// listener for city on selection
public final
class CitySelectionListener implements AdapterView.OnItemSelectedListener {

    public final EditContactInfoFragment fragment;
    public final ServerResponseModel<UserEditProfileModel> model;

    public CitySelectionListener(EditContactInfoFragment fragment, ServerResponseModel<UserEditProfileModel> serverResponseModel) {
        this.fragment = fragment;
        this.model = serverResponseModel;
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // only need for interface implementation
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        EditContactInfoFragment fragment = this.fragment;
        // The first city whose name equals the item text sets cityId and ends the scan; if the
        // list runs out without a match, cityId becomes null.
        Iterator<City> it = model.getData().getCities().iterator();
        while (true) {
            if (!it.hasNext()) {
                fragment.cityId = null;
            } else {
                City city = it.next();
                String name = city.getName();
                TextView textView = adapterView != null ? (TextView) adapterView.findViewById(R.id.spinnerItemCityText) : null;
                // A null adapter view or text view is compared as null, which matches only a city
                // whose name is null.
                if (Objects.equals(name, textView != null ? textView.getText() : null)) {
                    fragment.cityId = Integer.valueOf(city.getId());
                } else {
                    continue;
                }
            }
            return;
        }
    }
}
