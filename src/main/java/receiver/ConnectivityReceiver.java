package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.network.NetworkMonitor;
import listener.ConnectionListener;
import store.StateStore;

/**
 * Reports to its listener when the connectivity of its object differs from the stored state.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final Object obj;
    public final ConnectionListener listener;

    public ConnectivityReceiver(Object obj, ConnectionListener listener) {
        this.obj = obj;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkMonitor.getInstance().isConnected();
        if (StateStore.getState(obj) != connected) {
            StateStore.setState(obj, connected);
            NetworkMonitor.getInstance().reportConnectivity(connected, listener);
        }
    }
}
