/*
 * Turns a server response into changes on the alert settings screen, with the kind fixed at
 * construction choosing the branch. The load branch clears the fragment's needsRefresh flag and
 * sets four switch rows from the returned user settings, each mapped to a side by sideName. The
 * save branch closes the dialog and shows a success popup only for status 1 with the message
 * "success".
 */
package app.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.jobs.ui.PopupHelper;
import kotlin.jvm.internal.Intrinsics;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.ProfileSettingsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserSettingsModel;

/**
 * Observer of the alert settings screen's server responses, chosen by {@code kind}.
 * <ul>
 *   <li><b>0</b> — on status 1, apply the user settings to the four switches</li>
 *   <li>any other — dismiss the dialog and, on status 1 with message
 *   "success", show the success message</li>
 * </ul>
 */
public final class ProfileSettingsObserver implements Observer {

    public final int kind;

    public final AlertSettingsFragment owner;

    public ProfileSettingsObserver(AlertSettingsFragment owner, int branch) {
        this.kind = branch;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        int branch = kind;
        AlertSettingsFragment owner = this.owner;
        switch (branch) {
            case 0: {
                ServerResponseModel response = (ServerResponseModel) t;
                // Any status other than 1 leaves needsRefresh and all four switches unchanged.
                if (response.getStatus() == 1) {
                    // needsRefresh is cleared before any view is touched, so it is already false
                    // if rootView turns out to be uninitialized and a later step throws.
                    owner.needsRefresh = false;
                    UserSettingsModel userSettings = ((ProfileSettingsModel) response.getData()).getUserSettings();
                    // rootView is read again before each lookup; a null value throws the
                    // uninitialized-property exception under the name v rather than a
                    // NullPointerException.
                    View view = owner.rootView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    LinearLayout sendAdWeekly = (LinearLayout) view.findViewById(R.id.sendAdWeekly);
                    // This throws if the layout has no such row, so all four ids must exist under
                    // rootView.
                    Intrinsics.checkNotNullExpressionValue(sendAdWeekly, "v.sendAdWeekly");
                    // sideName turns the stored setting into the side string that setupSwitch
                    // applies to the row; the rows use jobEmail, jobSms, jobAppPush and
                    // autoResume, in that order.
                    owner.setupSwitch(sendAdWeekly, owner.sideName(userSettings.getJobEmail()));
                    View view2 = owner.rootView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    LinearLayout sendSpecialAdsWithSms = (LinearLayout) view2.findViewById(R.id.sendSpecialAdsWithSms);
                    Intrinsics.checkNotNullExpressionValue(sendSpecialAdsWithSms, "v.sendSpecialAdsWithSms");
                    owner.setupSwitch(sendSpecialAdsWithSms, owner.sideName(userSettings.getJobSms()));
                    View view3 = owner.rootView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    LinearLayout sendAppNotification = (LinearLayout) view3.findViewById(R.id.sendAppNotification);
                    Intrinsics.checkNotNullExpressionValue(sendAppNotification, "v.sendAppNotification");
                    owner.setupSwitch(sendAppNotification, owner.sideName(userSettings.getJobAppPush()));
                    View view4 = owner.rootView;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                    LinearLayout resumeVisibilityForEmployers = (LinearLayout) view4.findViewById(R.id.resumeVisibilityForEmployers);
                    Intrinsics.checkNotNullExpressionValue(resumeVisibilityForEmployers, "v.resumeVisibilityForEmployers");
                    owner.setupSwitch(resumeVisibilityForEmployers, owner.sideName(userSettings.getAutoResume()));
                    return;
                }
                return;
            }
            default: {
                ServerResponseModel response2 = (ServerResponseModel) t;
                // The dialog is dismissed before the checks, so it closes on every response,
                // failures included.
                owner.getPopups().dismiss();
                // Both conditions must hold: status 1 with any other message, or "success" with
                // another status, ends with no popup at all.
                if (response2.getStatus() == 1 && Intrinsics.areEqual(response2.getMessage(), "success")) {
                    PopupHelper popups = owner.getPopups();
                    String string = owner.getString(R.string.profile_settings_successfully_updated);
                    popups.showSuccessPopup(string);
                    return;
                }
                return;
            }
        }
    }
}
