package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler of the alert settings screen. What a tap does is chosen by
 * {@code action}:
 * <ul>
 *   <li><b>0</b> — call the home activity's {@code showFragment} with the fragment tags</li>
 *   <li><b>1</b> — show loading, then save the settings, or show the home
 *   activity's error when {@code isConnected} is false</li>
 *   <li>any other — as 1, and after saving open the resume editor on tab 2</li>
 * </ul>
 */
public final class AlertSettingsClickListener implements View.OnClickListener {

    public final int action;

    public final AlertSettingsFragment owner;

    public AlertSettingsClickListener(AlertSettingsFragment owner, int branch) {
        this.action = branch;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int branch = action;
        AlertSettingsFragment owner = this.owner;
        switch (branch) {
            case 0: {
                // Every branch reads activity at tap time. While it is null, the branch ends in a
                // throw.
                HomeActivity activity = owner.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                activity.showFragment("accountFragment", "searchFragment", "suggestFragment", "alertFragment", "profileFragment");
                return;
            }
            case 1: {
                // Loading starts before the check. On the error path, the same popups are handed to
                // showInternetConnectionError and saveAlertSettings is skipped.
                owner.getPopups().showLoading();
                HomeActivity activity2 = owner.activity;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // Only a true isConnected lets the save run; false always takes the error
                // path.
                if (!activity2.isConnected) {
                    activity2.showInternetConnectionError(owner.getPopups());
                    return;
                }
                owner.saveAlertSettings();
                return;
            }
            default: {
                owner.getPopups().showLoading();
                HomeActivity activity3 = owner.activity;
                if (activity3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                if (!activity3.isConnected) {
                    activity3.showInternetConnectionError(owner.getPopups());
                    return;
                }
                owner.saveAlertSettings();
                // The editor starts as soon as saveAlertSettings returns. Nothing here waits for a
                // server reply, and the save result is not checked before navigating.
                HomeActivity activity4 = owner.activity;
                if (activity4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                Intent intent = new Intent(activity4, EditResumeActivity.class);
                intent.putExtra("selected_tab", 2);
                // activity is read a third time, and the intent is started from the activity
                // rather than from the fragment.
                Activity activity = owner.activity;
                if (activity != null) {
                    activity.startActivity(intent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            }
        }
    }
}
