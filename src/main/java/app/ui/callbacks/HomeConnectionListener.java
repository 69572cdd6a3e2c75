package app.ui.callbacks;

import android.util.Log;

import app.connectivity.ConnectionState;
import app.connectivity.event.ConnectionEvent;
import app.viewmodel.AccountViewModel;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.model.FcmTokenModel;

/**
 * Handles connectivity changes and the finished token task passed to c. The int constructor
 * argument is unused.
 */
public final class HomeConnectionListener implements ConnectionState, n4.d_2 {
    public final HomeActivity activity;

    public HomeConnectionListener(HomeActivity homeActivity, int i) {
        this.activity = homeActivity;
    }

    @Override
    public final void onConnectionChanged(ConnectionEvent connectionEvent) {
        int i = HomeActivity.defaultFlag;
        u7.d_2.e(this.activity, "this$0");
        int state = connectionEvent.state;
        boolean connected = true;
        // Only state 1 counts as connected. Both callbacks must be assigned before the first
        // event, or this throws.
        if (state == 1) {
            n7.a_2.c(this.activity, null, 0, new ErrorMessageResolver(this.activity, null), 3, null);
            t7.a_2<l7.j_2> onConnected = this.activity.onConnected;
            if (onConnected == null) {
                u7.d_2.k("onConnected");
                throw null;
            }
            onConnected.a();
        } else {
            t7.a_2<l7.j_2> onDisconnected = this.activity.onDisconnected;
            if (onDisconnected == null) {
                u7.d_2.k("onDisconnected");
                throw null;
            }
            onDisconnected.a();
            connected = false;
        }
        // isConnected is written after the callback runs, so callbacks still see the previous
        // value.
        this.activity.isConnected = connected;
    }

    @Override
    public final void c(n4.i_2 task) {
        // An unsuccessful task is ignored, and no token is stored or sent. On success, userToken
        // must be non-null.
        if (task.l()) {
            this.activity.fragmentTag = ((String) task.h()).toString();
            AccountViewModel viewModel = this.activity.getViewModel();
            String str = (String) this.activity.userToken.getValue();
            u7.d_2.c(str);
            String str2 = this.activity.fragmentTag;
            if (str2 != null) {
                viewModel.sendFcmToken(str, new FcmTokenModel(str2));
                String str3 = this.activity.fragmentTag;
                if (str3 != null) {
                    Log.i("onMessage", str3);
                } else {
                    u7.d_2.k("fcmToken");
                    throw null;
                }
            } else {
                u7.d_2.k("fcmToken");
                throw null;
            }
        }
    }
}
