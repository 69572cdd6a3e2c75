package store;

import app.network.NetworkMonitor;

/**
 * Last connectivity state of each registered owner, keyed by owner.toString() in the monitor's cache.
 */
public final class StateStore {
    public static boolean hasState(Object owner) {
        return NetworkMonitor.getInstance().config.cache.get(owner.toString()) != null;
    }

    public static boolean getState(Object owner) {
        Boolean state = NetworkMonitor.getInstance().config.cache.get(owner.toString());
        return state != null && state;
    }

    public static void setState(Object owner, boolean state) {
        NetworkMonitor.getInstance().config.cache.put(owner.toString(), state);
    }
}
