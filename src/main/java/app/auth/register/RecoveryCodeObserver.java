package app.auth.register;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.ServerResponseModel;

import concurrency.AppScope;
import concurrency.Dispatcher;
import concurrency.DispatcherPool;
import app.jobs.ui.PopupHelper;
import launching.CoroutineLauncher;
import mainthread.MainDispatcherHolder;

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
                AppScope scope = AppScope.INSTANCE;
                Dispatcher defaultDispatcher = DispatcherPool.defaultDispatcher;
                // The response is handled on the main dispatcher.
                CoroutineLauncher.launch$default(scope, MainDispatcherHolder.dispatcher, 0, new RecoveryCodeResponseJob(passwordRecoveryCodeFragment, serverResponseModel, null), 2, null);
                return;
            default:
                PasswordRecoveryCodeFragment passwordRecoveryCodeFragment2 = this.fragment;
                String str = (String) obj;
                passwordRecoveryCodeFragment2.getDialogs().dismiss();
                PopupHelper dialogs = passwordRecoveryCodeFragment2.getDialogs();
                Activity activity = passwordRecoveryCodeFragment2.hostActivity;
                String string = activity.getString(R.string.error_connecting_to_server);
                PopupHelper.showErrorDialog2$default(dialogs, string, null, null, 6);
                return;
        }
    }
}
