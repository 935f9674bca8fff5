// Stand-in for Firebase's app registry (Firebase is not served by the registries here); its one
// component is the Remote Config stand-in.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final RemoteConfigComponent remoteConfig = new RemoteConfigComponent();

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized; call initializeApp first.");
        }
        return instance;
    }

    public <T> T get(Class<T> component) {
        return component.isInstance(remoteConfig) ? component.cast(remoteConfig) : null;
    }
}
