package com.google.firebase.components;

/** Plain stand-in for Firebase's ComponentContainer (Firebase is not served here). */
public interface ComponentContainer {
    <T> T get(Class<T> anInterface);
}
