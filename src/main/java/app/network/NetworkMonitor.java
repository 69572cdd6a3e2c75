/*
 * Turns the device's active network into ConnectionEvent values for listeners, using a single
 * process-wide instance configured once through initialize. register stores each owner's connected
 * flag in StateStore, may report the current state, and registers a ConnectivityReceiver for
 * connectivity and wifi-state broadcasts; unregister removes that receiver. reportConnectivity
 * derives a network type and a signal quality code from ConnectivityManager and WifiManager, then
 * passes connected events through dispatchIfAllowed, which applies the config's filters.
 * initialize must run before isConnected, register or unregister, since each of them dereferences
 * config.
 */
package app.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import event.ConnectionEvent;
import listener.ConnectionListener;
import receiver.ConnectivityReceiver;
import store.StateStore;
import util.Levels;

public class NetworkMonitor {
    /**
     * Written once under the class lock in getInstance; volatile makes the fully built instance
     * visible to threads that skip the lock.
     */
    public static volatile NetworkMonitor instance;
    /**
     * Static, so one map serves the whole process; it maps owner.toString() to the receiver
     * registered for it, until unregister removes the entry.
     */
    public static Map<String, ConnectivityReceiver> receivers = new HashMap<>();
    /**
     * Null until initialize runs; only the first config passed in is kept.
     */
    public NetworkMonitorConfig config;

    /**
     * Posts each task to a Handler bound to the main Looper, so the task runs later on the main
     * thread rather than on the caller's thread.
     */
    public Executor mainExecutor = new Executor() {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            this.handler.post(runnable);
        }
    };

    /**
     * Forwards only events whose level ordinal reaches config.minSignalLevel and whose type is 2
     * with mobile enabled or 1 with wifi enabled; any other type is dropped.
     */
    public final void dispatchIfAllowed(ConnectionEvent connectionEvent, ConnectionListener listener) {
        if (Levels.ordinalOf(connectionEvent.signalStrength) >= Levels.ordinalOf(this.config.minSignalLevel)) {
            int networkType = connectionEvent.networkType;
            if ((networkType == 2 && this.config.mobileEnabled) || (networkType == 1 && this.config.wifiEnabled)) {
                listener.onConnectionEvent(connectionEvent);
            }
        }
    }

    /**
     * True only when an active network exists and reports connected; a null active network gives
     * false.
     */
    public boolean isConnected() {
        if (this.config.connectivityManager == null) {
            throw new IllegalStateException("Connectivity manager is null, library was not properly initialized!");
        }
        NetworkInfo activeNetworkInfo = this.config.connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * A false flag sends event (2, 3, 1) to the listener directly; a true flag builds an event
     * with first argument 1 from the active network and filters it.
     */
    public void reportConnectivity(boolean connected, ConnectionListener listener) {
        // Default quality, kept only for wifi level 1 and the EVDO_0 and EVDO_A subtypes; every
        // other path overwrites it.
        int signalQuality = 3;
        if (connected) {
            ConnectivityManager connectivityManager = this.config.connectivityManager;
            if (connectivityManager == null) {
                throw new IllegalStateException("Connectivity manager is null, library was not properly initialized!");
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // 2 = mobile, 1 = wifi, 4 = other, 3 = not connected
            int networkType;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                int type = activeNetworkInfo.getType();
                // TYPE_MOBILE gives 2, TYPE_WIFI gives 1, and any other type, such as ethernet,
                // gives 4.
                networkType = type != ConnectivityManager.TYPE_MOBILE ? type != ConnectivityManager.TYPE_WIFI ? 4 : 1 : 2;
            } else {
                networkType = 3;
            }
            ConnectivityManager connectivityManager2 = this.config.connectivityManager;
            if (connectivityManager2 == null) {
                throw new IllegalStateException("Connectivity manager is null, library was not properly initialized!");
            }
            // The signal quality comes only from this second read; a missing or disconnected
            // network here gives quality 1.
            NetworkInfo activeNetworkInfo2 = connectivityManager2.getActiveNetworkInfo();
            if (activeNetworkInfo2 != null && activeNetworkInfo2.isConnected()) {
                if (activeNetworkInfo2.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiInfo connectionInfo = ((WifiManager) this.config.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    if (connectionInfo == null) {
                        signalQuality = 1;
                    } else {
                        // With three levels the RSSI falls into 0 to 2, mapped as 0 to quality 2,
                        // 1 to the default 3, and 2 to quality 4.
                        int signalLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 3);
                        if (signalLevel == 0) {
                            signalQuality = 2;
                        } else if (signalLevel != 1) {
                            signalQuality = signalLevel != 2 ? 1 : 4;
                        }
                    }
                } else if (activeNetworkInfo2.getType() != ConnectivityManager.TYPE_MOBILE) {
                    signalQuality = 1;
                } else {
                    // Quality derived from the mobile network subtype
                    switch (activeNetworkInfo2.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            signalQuality = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            signalQuality = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            break;
                        default:
                            // Any subtype not listed, including unknown ones, gets quality 1.
                            signalQuality = 1;
                            break;
                    }
                }
            } else {
                signalQuality = 1;
            }
            ConnectionEvent connectionEvent = new ConnectionEvent(1, networkType, signalQuality);
            dispatchIfAllowed(connectionEvent, listener);
        } else {
            // Disconnected events bypass dispatchIfAllowed, so the level and network-type filters
            // never block them.
            listener.onConnectionEvent(new ConnectionEvent(2, 3, 1));
        }
    }

    /**
     * The current state is reported only when the owner has no stored flag or its stored flag
     * differs from the current one, and only if reportInitialState is set.
     */
    public void register(final Object owner, final ConnectionListener listener) {
        final boolean reportInitialState = this.config.reportInitialState;
        boolean isConnected = isConnected();
        // For example, a stored true while the device is now offline stores false and reports the
        // disconnected event.
        if (StateStore.hasState(owner) && StateStore.getState(owner) != isConnected) {
            StateStore.setState(owner, isConnected);
            if (reportInitialState) {
                reportConnectivity(isConnected, listener);
            }
        } else if (!StateStore.hasState(owner)) {
            StateStore.setState(owner, isConnected);
            if (reportInitialState) {
                reportConnectivity(isConnected, listener);
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        ConnectivityReceiver receiver = new ConnectivityReceiver(owner, listener);
        // Keyed by owner.toString(), so objects with equal strings share one entry, and the first
        // receiver stored is the one unregister removes.
        if (!receivers.containsKey(owner.toString())) {
            receivers.put(owner.toString(), receiver);
            this.config.context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister(Object owner) {
        // The owner's StateStore entry stays, so a later register compares against that stored
        // flag rather than treating the owner as new.
        this.config.context.unregisterReceiver(receivers.get(owner.toString()));
        receivers.remove(owner.toString());
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * The null check runs under the lock, so concurrent callers cannot both set config; later
     * calls are ignored.
     */
    public synchronized void initialize(NetworkMonitorConfig networkMonitorConfig) {
        if (this.config == null) {
            this.config = networkMonitorConfig;
        }
    }
}
