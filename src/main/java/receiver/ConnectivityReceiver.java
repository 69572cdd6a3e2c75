package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.network.NetworkMonitor;
import listener.ConnectionState;
import store.StateStore;

/**
 * Reports to its listener when the connectivity of its object differs from the stored state.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final Object obj;
    public final ConnectionState connectionState;

    public ConnectivityReceiver(Object obj, ConnectionState connectionState) {
        this.obj = obj;
        this.connectionState = connectionState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkMonitor.getInstance().isConnected();
        if (StateStore.getState(obj) != connected) {
            StateStore.setState(obj, connected);
            NetworkMonitor.getInstance().reportConnectivity(connected, connectionState);
        }
    }
}
