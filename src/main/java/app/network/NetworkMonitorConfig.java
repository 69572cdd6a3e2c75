/*
 * Holds the settings that NetworkMonitor reads, copied from a builder. The builder's defaults
 * enable mobile and wifi, set the minimum level to 2 and turn on reporting of the initial state.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import android.util.LruCache;

public class NetworkMonitorConfig {
    public Context context;
    public ConnectivityManager connectivityManager;
    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so cacheSize acts here as a
     * limit on the number of entries.
     */
    public LruCache<String, Boolean> cache;
    public boolean mobileEnabled;
    public int minSignalLevel;
    public boolean reportInitialState;
    public boolean wifiEnabled;

    /**
     * connectivityManager is looked up from the builder's application context; cacheSize sizes the
     * LruCache.
     */
    public NetworkMonitorConfig(NetworkMonitorConfigBuilder networkMonitorConfigBuilder) {
        this.context = networkMonitorConfigBuilder.context;
        this.mobileEnabled = networkMonitorConfigBuilder.mobileEnabled;
        this.wifiEnabled = networkMonitorConfigBuilder.wifiEnabled;
        this.minSignalLevel = networkMonitorConfigBuilder.minSignalLevel;
        this.cache = new LruCache<>(networkMonitorConfigBuilder.cacheSize);
        this.reportInitialState = networkMonitorConfigBuilder.reportInitialState;
        this.connectivityManager = (ConnectivityManager) networkMonitorConfigBuilder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static class NetworkMonitorConfigBuilder {
        public Context context;
        public int cacheSize = 0;
        public boolean mobileEnabled = true;
        /**
         * Compared by level ordinal against each event's signalStrength in dispatchIfAllowed.
         */
        public int minSignalLevel = 2;
        public boolean reportInitialState = true;
        public boolean wifiEnabled = true;

        public NetworkMonitorConfigBuilder(Context context) {
            // A tenth of the maximum heap, in kilobytes
            this.cacheSize = ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 10;
            // Keeps the application context rather than the context passed in, so the long-lived
            // config does not hold a shorter-lived context such as an Activity.
            this.context = context.getApplicationContext();
        }

        public NetworkMonitorConfig build() {
            return new NetworkMonitorConfig(this);
        }
    }
}
