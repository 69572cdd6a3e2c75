/*
 * Reacts to the register screen's observed data, with one observer per stream chosen by the branch
 * code given at construction. Branch 0 hands a registration response to RegisterResponseCoroutine,
 * and the default branch starts RegisterIndexRetryCoroutine; both are launched with the
 * AuthActivity as the coroutine scope. Branch 1 replaces any shown message with a connection
 * error. Branch 2 takes the register index data and fills both spinners, building the flattened
 * city and category lists and the fragment's categoryIdsByName map that
 * CategoryItemSelectedListener later reads. Each branch casts the value to its own type, so an
 * observer must watch a stream of the matching type.
 */
package app.auth.register;

import android.view.View;
import android.widget.ImageView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.model.CategoryModel;
import com.rendaren.estekhdam.model.City;
import com.rendaren.estekhdam.model.RegisterIndexModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.others.AddCategorySpinner;
import com.rendaren.estekhdam.others.CitiesSpinner;
import com.rendaren.estekhdam.others.CitySelectDialog;

import app.adapter.CategoryDropDownAdapter;
import app.adapter.CityArrayAdapter;
import app.jobs.ui.PopupHelper;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RegisterDataObserver implements androidx.lifecycle.Observer {
    /**
     * Any value other than 0, 1 or 2 takes the retry branch.
     */
    public final int branch;
    public final RegisterFragment fragment;

    public RegisterDataObserver(RegisterFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.branch) {
            case 0:
                RegisterFragment responseFragment = this.fragment;
                ServerResponseModel response = (ServerResponseModel) value;
                AuthActivity authActivity = responseFragment.authActivity;
                if (authActivity != null) {
                    // The activity itself serves as the CoroutineScope; the fragment and the
                    // response are captured for the coroutine.
                    BuildersKt.launch(authActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new RegisterResponseCoroutine(responseFragment, response).run(c));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            case 1:
                RegisterFragment errorFragment = this.fragment;
                // The error text is not read; whatever it holds, the user sees the fixed
                // connection error string.
                String error = (String) value;
                // Whatever the helper was showing is dismissed before the error popup is shown.
                errorFragment.getMessageHelper().dismiss();
                PopupHelper messageHelper = errorFragment.getMessageHelper();
                String string = errorFragment.getString(R.string.error_internet_connection);
                messageHelper.showErrorPopup(string);
                return;
            case 2:
                RegisterFragment fragment = this.fragment;
                ServerResponseModel responseModel = (ServerResponseModel) value;
                // Any status other than 1 returns without touching the spinners, so both loading
                // images stay visible.
                if (responseModel.getStatus() == 1) {
                    Map<String, ArrayList<CategoryModel>> categories = ((RegisterIndexModel) responseModel.getData()).getCategories();
                    ArrayList cities = ((RegisterIndexModel) responseModel.getData()).getCities();
                    ArrayList cityNames = new ArrayList();
                    // Row 0 is the choose-option prompt, ahead of all state and city rows.
                    cityNames.add(fragment.getString(R.string.choose_option_dash));
                    // Each state is listed once, followed by its cities
                    Iterator cityIterator = cities.iterator();
                    while (cityIterator.hasNext()) {
                        City city = (City) cityIterator.next();
                        // A city without a state throws NullPointerException here.
                        Intrinsics.checkNotNull(city.getState());
                        // States are told apart by their suffixed name, so a second state sharing
                        // a name adds no rows. For example, cities A (state X, id 1), B (state Y,
                        // id 2) and C (state X, id 1) give: prompt, X-state, A-city, C-city,
                        // Y-state, B-city.
                        if (!cityNames.contains(Intrinsics.stringPlus(city.getState().getName(), "-state"))) {
                            cityNames.add(Intrinsics.stringPlus(city.getState().getName(), "-state"));
                            // The inner scan covers the whole list, so cities appear in list order
                            // under their state, and the work grows with the square of the city
                            // count.
                            Iterator stateCityIterator = cities.iterator();
                            while (stateCityIterator.hasNext()) {
                                City stateCity = (City) stateCityIterator.next();
                                if (stateCity.getStateId() == city.getState().getId()) {
                                    cityNames.add(Intrinsics.stringPlus(stateCity.getName(), "-city"));
                                }
                            }
                        }
                    }
                    AuthActivity authActivity2 = fragment.authActivity;
                    if (authActivity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    CityArrayAdapter cityArrayAdapter = new CityArrayAdapter(authActivity2, R.layout.spinner_item, cityNames, false);
                    View view = fragment.rootView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    ((CitiesSpinner) view.findViewById(R.id.registerStateSpinner)).setAdapter(cityArrayAdapter);
                    ((CitiesSpinner) view.findViewById(R.id.registerStateSpinner)).setTitle("انتخاب شهر");
                    ((CitiesSpinner) view.findViewById(R.id.registerStateSpinner)).setPositiveButton("");

                    CitiesSpinner citiesSpinner = (CitiesSpinner) view.findViewById(R.id.registerStateSpinner);
                    citiesSpinner.enableSearch = true;
                    CitySelectDialog spinnerDialog = citiesSpinner.dialog;
                    spinnerDialog.enableSearch = true;
                    ((ImageView) view.findViewById(R.id.registerStateSpinnerLoading)).setVisibility(View.GONE);
                    ((CitiesSpinner) view.findViewById(R.id.registerStateSpinner)).setOnItemSelectedListener(new CityItemSelectedListener(fragment, cities));
                    ArrayList allCategories = new ArrayList();
                    ArrayList<CategoryModel> orderedCategories = new ArrayList<>();
                    // The placeholder row has id 0 and parent 0. It is added before the parent
                    // scan, which walks allCategories, so it is never suffixed or grouped. Its
                    // text is the same string that CategoryItemSelectedListener skips.
                    orderedCategories.add(new CategoryModel(0, "شغل مورد نظر را اضافه کنید", 0));
                    // Groups are merged in the map's iteration order and their keys are dropped.
                    for (Map.Entry entry : categories.entrySet()) {
                        allCategories.addAll((ArrayList) entry.getValue());
                    }
                    // Each parent category is followed by its children
                    Iterator categoryIterator = allCategories.iterator();
                    while (categoryIterator.hasNext()) {
                        CategoryModel category = (CategoryModel) categoryIterator.next();
                        // Only parentId 0 starts a group, so a child whose parent id matches no
                        // parent in the data never reaches the spinner.
                        if (category.getParentId() == 0) {
                            // setName changes the model object itself, so the suffixed name is
                            // what both categoryIdsByName and the adapter see.
                            category.setName(Intrinsics.stringPlus(category.getName(), "-parent"));
                            orderedCategories.add(category);
                            Iterator childIterator = allCategories.iterator();
                            while (childIterator.hasNext()) {
                                CategoryModel childCategory = (CategoryModel) childIterator.next();
                                if (childCategory.getParentId() == category.getId()) {
                                    orderedCategories.add(childCategory);
                                }
                            }
                        }
                    }
                    Iterator orderedIterator = orderedCategories.iterator();
                    while (true) {
                        boolean hasNext = orderedIterator.hasNext();
                        if (hasNext) {
                            Object next = orderedIterator.next();
                            CategoryModel categoryModel = (CategoryModel) next;
                            // Built from orderedCategories, so the placeholder maps to 0 and
                            // parent keys carry the -parent suffix; a repeated name keeps the id
                            // of its last row.
                            fragment.categoryIdsByName.put(categoryModel.getName(), categoryModel.getId());
                            continue;
                        }
                        break;
                    }
                    AuthActivity authActivity3 = fragment.authActivity;
                    if (authActivity3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // Names come from the categoryIdsByName keys, so duplicate names appear once here while
                    // orderedCategories keeps every row.
                    List categoryNames = CollectionsKt.toList(fragment.categoryIdsByName.keySet());
                    CategoryDropDownAdapter categoryDropDownAdapter = new CategoryDropDownAdapter(authActivity3, R.layout.spinner_item, orderedCategories, categoryNames);
                    View view3 = fragment.rootView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    AddCategorySpinner addCategorySpinner = (AddCategorySpinner) view3.findViewById(R.id.registerCategoriesSpinner);
                    addCategorySpinner.setTitle("شغل مورد نظر را اضافه کنید");
                    addCategorySpinner.setPositiveButton("");
                    // Position 0 holds the placeholder, which CategoryItemSelectedListener ignores
                    // and resets the spinner to after each pick.
                    addCategorySpinner.setHasHeaderItem(Boolean.TRUE);
                    addCategorySpinner.setAdapter(categoryDropDownAdapter);
                    addCategorySpinner.setOnItemSelectedListener(new CategoryItemSelectedListener(fragment));
                    View view4 = fragment.getView();
                    ((ImageView) (view4 == null ? null : view4.findViewById(R.id.registerCategorySpinnerLoading))).setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                RegisterFragment retryFragment = this.fragment;
                // The message is not read; any value launches RegisterIndexRetryCoroutine.
                String message = (String) value;
                AuthActivity activity = retryFragment.authActivity;
                if (activity != null) {
                    BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new RegisterIndexRetryCoroutine(retryFragment).run(c));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
        }
    }
}
