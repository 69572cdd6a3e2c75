// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): FCM can't be
// had here. Built from the delivered intent's extras; getData() is the data payload, without the
// keys the transport adds (from, collapse_key, google.*, gcm.*).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String) || key.equals("from") || key.equals("collapse_key")
                        || key.startsWith("google.") || key.startsWith("gcm.")) {
                    continue;
                }
                map.put(key, (String) value);
            }
            data = map;
        }
        return data;
    }
}
