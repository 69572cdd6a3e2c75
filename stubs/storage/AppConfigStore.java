// Stand-in: an internal type of Firebase's component runtime, which no served package offers; only the members the bundled copy in src/main/java calls.
package storage;

import android.content.Context;

import events.EventHub;

/**
 * The data-collection settings of one app instance, kept under its persistence key.
 */
public final class AppConfigStore {
    public final Context context;
    public final String persistenceKey;
    public final EventHub publisher;

    public AppConfigStore(Context context, String persistenceKey, EventHub publisher) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.publisher = publisher;
    }
}
