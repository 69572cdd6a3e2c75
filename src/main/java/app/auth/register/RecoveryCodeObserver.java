/*
 * Handles the result of submitting the recovery code; mode 0 takes a server response and any other
 * mode a connection error. A response goes to recoveryCodeResponse, a suspend function launched in
 * GlobalScope, so that work is not bound to the fragment's lifecycle. The error path dismisses the
 * progress dialog and shows a popup whose text comes from the host activity's strings.
 */
package app.auth.register;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.ServerResponseModel;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import app.jobs.ui.PopupHelper;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecoveryCodeObserver implements Observer {
    // 0 handles the server response, anything else handles a connection error.
    public final int mode;
    public final PasswordRecoveryCodeFragment fragment;

    public RecoveryCodeObserver(PasswordRecoveryCodeFragment passwordRecoveryCodeFragment, int mode) {
        this.mode = mode;
        this.fragment = passwordRecoveryCodeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                PasswordRecoveryCodeFragment passwordRecoveryCodeFragment = this.fragment;
                ServerResponseModel serverResponseModel = (ServerResponseModel) obj;
                GlobalScope scope = GlobalScope.INSTANCE;
                // The response is handled on the main dispatcher.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) -> RecoveryCodeResponseJobKt.recoveryCodeResponse(passwordRecoveryCodeFragment, serverResponseModel, c));
                return;
            default:
                PasswordRecoveryCodeFragment passwordRecoveryCodeFragment2 = this.fragment;
                passwordRecoveryCodeFragment2.getDialogs().dismiss();
                PopupHelper dialogs = passwordRecoveryCodeFragment2.getDialogs();
                Activity activity = passwordRecoveryCodeFragment2.hostActivity;
                // The text comes through hostActivity, so that field must be set by the time an
                // error arrives; the error value itself is not shown.
                String string = activity.getString(R.string.error_connecting_to_server);
                dialogs.showErrorPopup(string);
                return;
        }
    }
}
