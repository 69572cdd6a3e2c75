/*
 * Reacts to responses delivered to the contact info form, with the type given at construction
 * choosing the handler. Type 0 fills the form from a loaded profile: it builds the grouped city
 * list for the spinner, selects the saved city, fills the email, phone and WhatsApp inputs and
 * copies the saved coordinates to the activity. Type 1 handles the result of saving contact info,
 * moving to the next tab on success or showing the server's field errors. Any other type waits for
 * a successful resume response, clears the activity's pending resume part and submits the profile.
 */
package app.profile.contactinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.model.City;
import com.rendaren.estekhdam.model.ContactInfoUpdateResponseModel;
import com.rendaren.estekhdam.model.ProfileModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.State;
import com.rendaren.estekhdam.model.UserEditProfileModel;
import com.rendaren.estekhdam.others.CitiesSpinner;

import app.adapter.CityArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

// observes the profile, contact info update and resume responses of the contact info form
public final
class ProfileResponseObserver implements androidx.lifecycle.Observer {

    // selects which response this observer handles
    public final int type;

    /**
     * Every branch reaches activity and rootView through this fragment; both are late-initialised,
     * and any read that finds one null throws the uninitialised-property error.
     */
    public final EditContactInfoFragment fragment;

    public ProfileResponseObserver(EditContactInfoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }


    /**
     * The incoming object is cast to ServerResponseModel in every branch, so a value of another
     * type fails with a ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0: {
                EditContactInfoFragment fragment = this.fragment;
                ServerResponseModel serverResponseModel = (ServerResponseModel) obj;
                // Only status 1 fills the form; any other status leaves it untouched.
                if (serverResponseModel.getStatus() == 1) {
                    UserEditProfileModel data = (UserEditProfileModel) serverResponseModel.getData();
                    ProfileModel profile = data.getProfile();
                    ArrayList<String> cityNames = new ArrayList<>();
                    // The first entry is a placeholder string, so real entries start at position
                    // 1.
                    cityNames.add(fragment.getString(R.string.choose_option_dash));
                    // each state is followed by its cities, marked by the "-state" and "-city" suffixes
                    for (City city : data.getCities()) {
                        State state = city.getState();
                        // A state is added only the first time one of its cities is seen, and at
                        // that moment all cities with that state id are appended after it. For
                        // cities listed A, B, C, with A and C in state S and B in state T, the
                        // list becomes placeholder, S-state, A-city, C-city, T-state, B-city.
                        if (!cityNames.contains(state.getName() + "-state")) {
                            cityNames.add(city.getState().getName() + "-state");
                            for (City stateCity : data.getCities()) {
                                if (stateCity.getStateId() == city.getState().getId()) {
                                    cityNames.add(stateCity.getName() + "-city");
                                }
                            }
                        }
                    }
                    City profileCity = data.getProfile().getCity();
                    // The saved city is found by its suffixed name; with no saved city the search
                    // text is null-city, which gives -1 unless a city carries that name.
                    int cityPosition = cityNames.indexOf((profileCity == null ? null : profileCity.getName()) + "-city");
                    EditResumeActivity activity = fragment.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    CityArrayAdapter cityArrayAdapter = new CityArrayAdapter(activity, R.layout.spinner_item, cityNames, false);
                    View rootView = fragment.rootView;
                    if (rootView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    ((CitiesSpinner) rootView.findViewById(R.id.profileHomeCitySpinner)).setAdapter(cityArrayAdapter);
                    ((CitiesSpinner) rootView.findViewById(R.id.profileHomeCitySpinner))
                            .setTitle("\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0647\u0631");
                    ((CitiesSpinner) rootView.findViewById(R.id.profileHomeCitySpinner)).setPositiveButton("");
                    // Search is enabled on both the spinner and its dialog, then the saved
                    // position is selected before the selection listener, which keeps this
                    // response to map names back to ids, is attached.
                    CitiesSpinner citiesSpinner = (CitiesSpinner) rootView.findViewById(R.id.profileHomeCitySpinner);
                    citiesSpinner.enableSearch = true;
                    citiesSpinner.dialog.enableSearch = true;
                    ((CitiesSpinner) rootView.findViewById(R.id.profileHomeCitySpinner)).setSelection(cityPosition);
                    ((CitiesSpinner) rootView.findViewById(R.id.profileHomeCitySpinner))
                            .setOnItemSelectedListener(new CitySelectionListener(fragment, serverResponseModel));
                    // Each input is filled straight from the profile, with the rootView check
                    // repeated before each one.
                    View emailView = fragment.rootView;
                    if (emailView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    ((EditText) emailView.findViewById(R.id.profileEmailInput)).setText(profile.getEmail());
                    View phoneView = fragment.rootView;
                    if (phoneView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    ((EditText) phoneView.findViewById(R.id.profilePhoneNumberInput)).setText(profile.getPhone());
                    View whatsappView = fragment.rootView;
                    if (whatsappView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    ((EditText) whatsappView.findViewById(R.id.profileWhatsappNumberInput)).setText(profile.getWhatsapp());
                    EditResumeActivity editResumeActivity = fragment.activity;
                    if (editResumeActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // Coordinates arrive as Float and are widened to Double for the activity, with
                    // null kept as null; a float such as 51.4f becomes the double nearest that
                    // float, not exactly 51.4.
                    Float lng = ((UserEditProfileModel) serverResponseModel.getData()).getProfile().getLng();
                    editResumeActivity.longitude = lng == null ? null : Double.valueOf(lng.floatValue());
                    editResumeActivity = fragment.activity;
                    if (editResumeActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    Float lat = ((UserEditProfileModel) serverResponseModel.getData()).getProfile().getLat();
                    editResumeActivity.latitude = lat == null ? null : Double.valueOf(lat.floatValue());
                    // The change-resume label is shown only for a non-null, non-empty resume URL.
                    String resumeUrl = profile.getResumeUrl();
                    if (resumeUrl != null && resumeUrl.length() != 0) {
                        fragment.showChangeResumeLabel();
                    }
                }
                return;
            }
            case 1: {
                EditContactInfoFragment fragment = this.fragment;
                ServerResponseModel serverResponseModel2 = (ServerResponseModel) obj;
                // only react while the fragment's view is resumed
                if (fragment.getViewLifecycleOwner().getLifecycle().getCurrentState()
                        == androidx.lifecycle.Lifecycle.State.RESUMED) {
                    // A save counts as done only with status 1 and the message "success"; status 1
                    // with any other message changes nothing.
                    if (serverResponseModel2.getStatus() == 1) {
                        if (Objects.equals(serverResponseModel2.getMessage(), "success")) {
                            EditResumeActivity editResumeActivity2 = fragment.activity;
                            if (editResumeActivity2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            // On success the activity moves on first, then the popup is dismissed
                            // and the changed-profile result is set.
                            editResumeActivity2.goToNextTab();
                            fragment.getPopups().dismiss();
                            EditResumeActivity editResumeActivity3 = fragment.activity;
                            if (editResumeActivity3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            editResumeActivity3.setProfileChangedResult();
                            // The email, phone and WhatsApp error labels are hidden with GONE,
                            // while the resume alert is made INVISIBLE, so it keeps its layout
                            // space.
                            View rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.emailError)).setVisibility(View.GONE);
                            rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.phoneNumberError)).setVisibility(View.GONE);
                            rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.whatsappNumberError)).setVisibility(View.GONE);
                            rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.resumeSelectedAlert)).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Any status other than 1 is a rejected save: the popup is dismissed and
                        // the response data is read as per-field error lists.
                        fragment.getPopups().dismiss();

                        ContactInfoUpdateResponseModel data = (ContactInfoUpdateResponseModel) serverResponseModel2.getData();
                        Collection<?> email = data.getEmail();
                        // The email error is shown only when the list exists, is not empty and its
                        // first message is not empty; that first message becomes the label text,
                        // and in every other case the label is hidden.
                        if (email != null && !email.isEmpty()
                                && ((CharSequence) ((ContactInfoUpdateResponseModel) serverResponseModel2.getData()).getEmail().get(0)).length() > 0) {
                            View rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.emailError)).setVisibility(View.VISIBLE);
                            rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.emailError))
                                    .setText((CharSequence) ((ContactInfoUpdateResponseModel) serverResponseModel2.getData()).getEmail().get(0));
                        } else {
                            View rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.emailError)).setVisibility(View.GONE);
                        }
                        // Mobile errors follow the same rule on the phone label; the WhatsApp
                        // error label is not changed on this path.
                        Collection<?> mobile = ((ContactInfoUpdateResponseModel) serverResponseModel2.getData()).getMobile();
                        if (mobile != null && !mobile.isEmpty()
                                && ((CharSequence) ((ContactInfoUpdateResponseModel) serverResponseModel2.getData()).getMobile().get(0)).length() > 0) {
                            View rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.phoneNumberError)).setVisibility(View.VISIBLE);
                            rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            TextView textView = (TextView) rootView.findViewById(R.id.phoneNumberError);
                            textView.setText((CharSequence) ((ContactInfoUpdateResponseModel) serverResponseModel2.getData()).getMobile().get(0));
                        } else {
                            View rootView = fragment.rootView;
                            if (rootView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((TextView) rootView.findViewById(R.id.phoneNumberError)).setVisibility(View.GONE);
                        }
                    }
                }

                return;
            }
            default: {
                EditContactInfoFragment fragment = this.fragment;
                // Handles any type other than 0 and 1.
                ServerResponseModel outProfileResponse = (ServerResponseModel) obj;
                // The resume part is cleared first, so it is already null when submitProfile runs;
                // any other response does nothing.
                if (outProfileResponse.getStatus() == 1 && Objects.equals(outProfileResponse.getMessage(), "success")) {
                    EditResumeActivity editResumeActivity6 = fragment.activity;
                    if (editResumeActivity6 != null) {
                        editResumeActivity6.resumePart = null;
                        fragment.submitProfile();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                return;
            }
        }
    }
}
