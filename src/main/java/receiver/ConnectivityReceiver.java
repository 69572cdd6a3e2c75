/*
 * On each broadcast, asks NetworkMonitor whether the device is connected, and reports to the
 * listener only when that differs from the state StateStore holds for owner, storing the new state
 * before reporting.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.network.NetworkMonitor;
import listener.ConnectionListener;
import store.StateStore;

/**
 * Reports to its listener when the connectivity of its owner differs from the stored state.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final Object owner;
    public final ConnectionListener listener;

    public ConnectivityReceiver(Object owner, ConnectionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkMonitor.getInstance().isConnected();
        // An owner with no stored state reads as disconnected, so a first broadcast while offline
        // reports nothing.
        if (StateStore.getState(owner) != connected) {
            StateStore.setState(owner, connected);
            NetworkMonitor.getInstance().reportConnectivity(connected, listener);
        }
    }
}
