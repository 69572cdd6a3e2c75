/*
 * Reacts to connectivity changes and to a completed token task for HomeActivity. On status 1 it
 * launches a version check in the activity's coroutine scope and invokes the activity's
 * onConnected callback; on any other status it invokes onDisconnected; isConnected is updated
 * afterwards. onComplete stores a successful task's token string in fcmToken and sends it with the
 * user token through the activity's AccountViewModel.
 */
package app.ui.callbacks;

import android.util.Log;

import listener.ConnectionListener;
import event.ConnectionEvent;
import app.viewmodel.AccountViewModel;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.model.FcmTokenModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles connectivity changes and the finished token task passed to onComplete. The int constructor
 * argument is unused.
 */
public final class HomeConnectionListener implements ConnectionListener, OnCompleteListener<String> {
    public final HomeActivity activity;

    public HomeConnectionListener(HomeActivity homeActivity, int i) {
        this.activity = homeActivity;
    }

    @Override
    public final void onConnectionEvent(ConnectionEvent connectionEvent) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        int state = connectionEvent.status;
        boolean connected = true;
        if (state == 1) {
            // launch returns without waiting, so onConnected runs without waiting for the version
            // check to finish.
            BuildersKt.launch(this.activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> HomeVersionCheckContinuationKt.checkHomeVersion(this.activity, continuation));
            // onConnected and onDisconnected must be assigned on the activity before the first
            // event arrives, or the uninitialized-property exception below is thrown.
            Function0<Unit> onConnected = this.activity.onConnected;
            if (onConnected == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onConnected");
                throw null;
            }
            onConnected.invoke();
        } else {
            Function0<Unit> onDisconnected = this.activity.onDisconnected;
            if (onDisconnected == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onDisconnected");
                throw null;
            }
            onDisconnected.invoke();
            connected = false;
        }
        // isConnected is written only after the callback returns, so code run by onConnected or
        // onDisconnected still reads the previous state.
        this.activity.isConnected = connected;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A failed or cancelled task is ignored: fcmToken keeps its earlier value and nothing is
        // sent.
        if (task.isSuccessful()) {
            this.activity.fcmToken = task.getResult().toString();
            AccountViewModel viewModel = this.activity.getViewModel();
            String userToken = this.activity.userToken.getValue();
            // userToken must already have a value; a null here throws NullPointerException before
            // anything is sent.
            Intrinsics.checkNotNull(userToken);
            String fcmToken = this.activity.fcmToken;
            if (fcmToken != null) {
                viewModel.sendFcmToken(userToken, new FcmTokenModel(fcmToken));
                String loggedToken = this.activity.fcmToken;
                if (loggedToken != null) {
                    Log.i("onMessage", loggedToken);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fcmToken");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fcmToken");
                throw null;
            }
        }
    }
}
