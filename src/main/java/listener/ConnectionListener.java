package listener;

import event.ConnectionEvent;

/**
 * Receives the connectivity events that NetworkMonitor reports for a registered object.
 */
public interface ConnectionListener {
    void onConnectionEvent(ConnectionEvent connectionEvent);
}
