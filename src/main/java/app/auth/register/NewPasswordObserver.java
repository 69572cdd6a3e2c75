/*
 * Applies the result of the new-password request; mode 0 handles the response and any other mode a
 * connection error, and each first dismisses the progress dialog. Success needs both status 1 and
 * a message exactly equal to "success". Then the returned token is saved with a Bearer prefix and
 * the home screen opens. Any other response that has a message shows it under the password field.
 */
package app.auth.register;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import java.util.Objects;

import app.jobs.ui.PopupHelper;

public final class NewPasswordObserver implements Observer {
    // 0 handles the server response, anything else handles a connection error.
    public final int mode;
    public final NewPasswordFragment fragment;

    public NewPasswordObserver(NewPasswordFragment newPasswordFragment, int mode) {
        this.mode = mode;
        this.fragment = newPasswordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                NewPasswordFragment newPasswordFragment = this.fragment;
                ServerResponseModel serverResponseModel = (ServerResponseModel) obj;
                newPasswordFragment.getDialogs().dismiss();
                // A null message skips both branches, so neither the home screen nor an error is
                // shown, only the dismissed dialog.
                if (serverResponseModel.getMessage() != null) {
                    if (serverResponseModel.getStatus() == 1 && Objects.equals(serverResponseModel.getMessage(), "success")) {
                        String token = ((UserTokenModel) serverResponseModel.getData()).getToken();
                        // Only the token is written here; the user id and employer flag saved at
                        // login are left unchanged.
                        newPasswordFragment.getPreferences().putString("token", "Bearer " + token);
                        AuthActivity authActivity = newPasswordFragment.authActivity;
                        authActivity.openHomeActivity();
                        return;
                    }
                    View view = newPasswordFragment.rootView;
                    ((TextView) view.findViewById(R.id.newPasswordError)).setText(serverResponseModel.getMessage());
                    view.findViewById(R.id.newPasswordError).setVisibility(View.VISIBLE);
                }
                return;
            default:
                NewPasswordFragment newPasswordFragment2 = this.fragment;
                newPasswordFragment2.getDialogs().dismiss();
                PopupHelper dialogs = newPasswordFragment2.getDialogs();
                AuthActivity authActivity2 = newPasswordFragment2.authActivity;
                // Shows the server-connection string and ignores the error value received.
                String string = authActivity2.getString(R.string.error_connecting_to_server);
                dialogs.showErrorPopup(string);
                return;
        }
    }
}
