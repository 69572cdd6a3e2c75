/*
 * Handles login results from LiveData; mode 0 takes a server response and any other mode a
 * connection error. A response is not processed here. It is handed to LoginResultCoroutine,
 * launched in the host activity's scope, which dismisses the progress dialog and either stores the
 * session or shows the error. The error path dismisses the dialog itself and shows a generic
 * connection popup, ignoring the value it received.
 */
package app.auth.register;

import androidx.lifecycle.Observer;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.model.ServerResponseModel;

import app.jobs.ui.PopupHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginObserver implements Observer {
    // 0 handles the login response, anything else handles a connection error.
    public final int mode;
    public final LoginFragment fragment;

    public LoginObserver(LoginFragment loginFragment, int mode) {
        this.mode = mode;
        this.fragment = loginFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                LoginFragment loginFragment = this.fragment;
                ServerResponseModel serverResponseModel = (ServerResponseModel) obj;
                AuthActivity authActivity = loginFragment.authActivity;
                // The activity is passed as the CoroutineScope, so the work belongs to that
                // activity's scope; the null continuation is left for the launch builder to
                // supply.
                BuildersKt.launch(authActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginResultCoroutine(loginFragment, serverResponseModel, null));
                return;
            default:
                LoginFragment loginFragment2 = this.fragment;
                loginFragment2.getDialogs().dismiss();
                PopupHelper dialogs = loginFragment2.getDialogs();
                String string = loginFragment2.getString(R.string.error_internet_connection);
                dialogs.showErrorPopup(string);
                return;
        }
    }
}
