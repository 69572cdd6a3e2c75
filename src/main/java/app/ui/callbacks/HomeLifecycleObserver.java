/*
 * An androidx.lifecycle Observer for HomeActivity whose type selects one of three reactions to a
 * new value. Type 0 reads a ServerResponseModel and, on success, subscribes to Firebase Messaging
 * topics and saves fcmToken to preferences; type 1 ignores the value and sends fcmToken with the
 * user token through the AccountViewModel; any other type compares a version-check response with
 * the installed version code and shows an update popup through the activity's PopupHelper.
 * Anything thrown inside onChanged reaches the caller unchanged through sneakyThrow.
 */
package app.ui.callbacks;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.jobs.ui.DismissClickListener;
import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;
import app.profile.CallbackClickListener;
import app.preferences.SettingsHelper;
import app.viewmodel.AccountViewModel;
import androidx.lifecycle.Observer;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.model.CheckAppVersionModel;
import com.rendaren.estekhdam.model.FcmTokenModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import kotlin.jvm.internal.Intrinsics;

public final class HomeLifecycleObserver implements Observer {
    /**
     * Each case casts value to the type it expects, so a value of another type fails with
     * ClassCastException.
     */
    public final int type;
    public final HomeActivity activity;

    public HomeLifecycleObserver(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void onChanged(Object value) {
        try {
            switch (this.type) {
                case 0:
                    HomeActivity homeActivity = this.activity;
                    Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                    // Both a status of 1 and a message of exactly "success" are needed; areEqual
                    // treats a null message as a mismatch, and then no topic changes.
                    if (((ServerResponseModel) value).getStatus() == 1 && Intrinsics.areEqual(((ServerResponseModel) value).getMessage(), "success")) {
                        // Five topics are subscribed on each successful response: two fixed names,
                        // the package name, the market string, and the market string with a fixed
                        // suffix appended.
                        FirebaseMessaging.getInstance().subscribeToTopic("global");
                        FirebaseMessaging.getInstance().subscribeToTopic(homeActivity.getPackageName());
                        FirebaseMessaging.getInstance().subscribeToTopic("version_15");
                        FirebaseMessaging.getInstance().subscribeToTopic(homeActivity.getMarket());
                        FirebaseMessaging.getInstance().subscribeToTopic(Intrinsics.stringPlus(homeActivity.getMarket(), "version_15"));
                        // Only the topic matching SettingsHelper.isEmployer stays subscribed; the
                        // other one is unsubscribed, so a change of role does not leave both
                        // active.
                        if (SettingsHelper.isEmployer(homeActivity)) {
                            FirebaseMessaging.getInstance().subscribeToTopic("employer");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("candidate");
                        } else {
                            FirebaseMessaging.getInstance().subscribeToTopic("candidate");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("employer");
                        }
                        // The token is stored only after the server accepted it. A null
                        // fcmToken at this point ends in a throw.
                        PrefsStore preferences = homeActivity.getPreferences();
                        String fcmToken = homeActivity.fcmToken;
                        if (fcmToken != null) {
                            preferences.putString("fcmToken", fcmToken);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fcmToken");
                            throw null;
                        }
                    }
                    return;
                // The observed value is not read here; the change only triggers sending the
                // current fcmToken.
                case 1:
                    HomeActivity homeActivity2 = this.activity;
                    Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                    AccountViewModel viewModel = homeActivity2.getViewModel();
                    String userToken = homeActivity2.userToken.getValue();
                    // userToken must already hold a value, and fcmToken must already hold the
                    // FCM token.
                    Intrinsics.checkNotNull(userToken);
                    String fcmToken = homeActivity2.fcmToken;
                    if (fcmToken != null) {
                        viewModel.sendFcmToken(userToken, new FcmTokenModel(fcmToken));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fcmToken");
                        throw null;
                    }
                default:
                    HomeActivity homeActivity3 = this.activity;
                    ServerResponseModel model = (ServerResponseModel) value;
                    Intrinsics.checkNotNullParameter(homeActivity3, "this$0");
                    // The installed version code, from getLongVersionCode on API 28 and later and
                    // from versionCode before that, is parsed as a float and compared with
                    // getNewVersion. Example: installed code 7 with newVersion 8.0 shows the
                    // popup; newVersion 7.0 does not, since the test is strictly greater. A status
                    // other than 1 skips the popup.
                    if (model.getStatus() == 1 && ((CheckAppVersionModel) model.getData()).getNewVersion()
                            > Float.parseFloat(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? String.valueOf(homeActivity3.getPackageManager().getPackageInfo(homeActivity3.getPackageName(), 0)
                            .getLongVersionCode())
                            : String.valueOf(homeActivity3.getPackageManager().getPackageInfo(homeActivity3.getPackageName(), 0).versionCode))) {
                        // The update button's action opens the update link from this same
                        // response.
                        OpenUpdateLinkAction updateAction = new OpenUpdateLinkAction(model, homeActivity3);
                        PopupHelper popupHelper = homeActivity3.alertHelper.getValue();
                        String message = ((CheckAppVersionModel) model.getData()).getMessage();
                        // the dialog can only be closed when the update is optional
                        boolean closable = ((CheckAppVersionModel) model.getData()).getForceUpdate() == 0;
                        String string = popupHelper.activity.getString(R.string.update);
                        Intrinsics.checkNotNullExpressionValue(string, "fun showUpdateDialog(\n  \u2026Clicked()\n        }\n    }");
                        Intrinsics.checkNotNullParameter(message, "message");
                        View view = popupHelper.activity.getLayoutInflater().inflate(R.layout.pop_up_update, null);
                        ((Button) view.findViewById(R.id.updateMainButton)).setText(string);
                        ((TextView) view.findViewById(R.id.updateMessage)).setText(message);
                        (popupHelper.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, closable)).setAnimationStyle(R.style.FadeAnimation);
                        // The new window replaces whatever popupHelper.popupWindow held before,
                        // and closable was passed as its focusable argument.
                        PopupWindow popupWindow = popupHelper.popupWindow;
                        Intrinsics.checkNotNull(popupWindow);
                        // Touches outside the window do not dismiss it, so a tap beside the popup
                        // leaves it open.
                        popupWindow.setOutsideTouchable(false);
                        PopupWindow shownWindow = popupHelper.popupWindow;
                        Intrinsics.checkNotNull(shownWindow);
                        // With both sizes at MATCH_PARENT the popup fills the screen.
                        shownWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        if (closable) {
                            ((ImageView) view.findViewById(R.id.updateCloseButton)).setVisibility(View.VISIBLE);
                            ((ImageView) view.findViewById(R.id.updateCloseButton))
                                    .setOnClickListener(new DismissClickListener(popupHelper, 1));
                        }
                        ((Button) view.findViewById(R.id.updateMainButton)).setOnClickListener(new CallbackClickListener(updateAction, 2));
                        // isVersionChecked is set only after the update popup has been shown.
                        homeActivity3.isVersionChecked = true;
                    }
                    // A status other than 1 or a version that is not newer leaves isVersionChecked
                    // untouched.
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only satisfies the compiler; the caught
            // Throwable itself reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (e.g. from getPackageInfo) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
