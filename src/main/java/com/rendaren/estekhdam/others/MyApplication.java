/*
 * Runs once per process at startup. It initializes Firebase, then turns off a StrictMode check,
 * then initializes the NetworkMonitor singleton with a default-built config.
 */
package com.rendaren.estekhdam.others;

import android.os.Build;
import android.os.StrictMode;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import app.network.NetworkMonitor;
import app.network.NetworkMonitorConfig;

import java.lang.reflect.Method;

public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase
        FirebaseApp.initializeApp(this);

        // Turn off the strict-mode check on exposed file:// URIs via reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Looks up the StrictMode method by name and invokes it statically with a null
                // receiver. Any failure is only printed, so startup continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The builder gets only this context; no other options are set before build.
        NetworkMonitorConfig networkMonitorConfig = new NetworkMonitorConfig.NetworkMonitorConfigBuilder(this)
                .build();

        NetworkMonitor.getInstance()
                .initialize(networkMonitorConfig);
    }
}
