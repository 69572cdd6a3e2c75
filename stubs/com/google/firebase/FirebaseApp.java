// Stand-in for com.google.firebase.FirebaseApp (Firebase SDK): Firebase and its Google servers can't
// be had here. Only the member the app calls; plus getInstance /
// getApplicationContext, which the FirebaseMessaging stand-in reads.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The one app's key; the bundled Firebase component code (app/injection) reads it. */
    public String getPersistenceKey() {
        return "[DEFAULT]";
    }

    /** The stand-in registers no components: none is had. */
    public <T> T get(Class<T> type) {
        return null;
    }
}
