package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

/**
 * Plain stand-in for Firebase Installations' component registrar (Firebase is not served here):
 * a(container) is the factory step that builds the installations instance; the stand-in has no
 * installations service and returns null.
 */
public class FirebaseInstallationsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
