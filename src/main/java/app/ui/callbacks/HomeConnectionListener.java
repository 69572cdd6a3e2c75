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
 * Handles connectivity changes and the finished token task passed to c. The int constructor
 * argument is unused.
 */
public final class HomeConnectionListener implements ConnectionListener, OnCompleteListener<String> {
    public final HomeActivity activity;

    public HomeConnectionListener(HomeActivity homeActivity, int i) {
        this.activity = homeActivity;
    }

    @Override
    public final void onConnectionEvent(ConnectionEvent connectionEvent) {
        int i = HomeActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        int state = connectionEvent.status;
        boolean connected = true;
        // Only state 1 counts as connected. Both callbacks must be assigned before the first
        // event, or this throws.
        if (state == 1) {
            BuildersKt.launch(this.activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> HomeVersionCheckContinuationKt.checkHomeVersion(this.activity, continuation));
            Function0<Unit> onConnected = this.activity.closeCallback;
            if (onConnected == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onConnected");
                throw null;
            }
            onConnected.invoke();
        } else {
            Function0<Unit> onDisconnected = this.activity.openCallback;
            if (onDisconnected == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onDisconnected");
                throw null;
            }
            onDisconnected.invoke();
            connected = false;
        }
        // isLocationPending is written after the callback runs, so callbacks still see the previous
        // value.
        this.activity.isLocationPending = connected;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // An unsuccessful task is ignored, and no token is stored or sent. On success, userToken
        // must be non-null.
        if (task.isSuccessful()) {
            this.activity.fragmentTag = ((String) task.getResult()).toString();
            AccountViewModel viewModel = this.activity.getViewModel();
            String str = (String) this.activity.userToken.getValue();
            Intrinsics.checkNotNull(str);
            String str2 = this.activity.fragmentTag;
            if (str2 != null) {
                viewModel.sendFcmToken(str, new FcmTokenModel(str2));
                String str3 = this.activity.fragmentTag;
                if (str3 != null) {
                    Log.i("onMessage", str3);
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
