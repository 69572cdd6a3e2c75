package store;

import app.network.NetworkMonitor;

/**
 * Last connectivity state of each registered object, keyed by obj.toString() in the monitor's cache.
 */
public final class StateStore {
    public static boolean hasState(Object obj) {
        return NetworkMonitor.getInstance().config.cache.get(obj.toString()) != null;
    }

    public static boolean getState(Object obj) {
        Boolean state = NetworkMonitor.getInstance().config.cache.get(obj.toString());
        return state != null && state;
    }

    public static void setState(Object obj, boolean state) {
        NetworkMonitor.getInstance().config.cache.put(obj.toString(), state);
    }
}
