package com.google.firebase.components;

/** Plain stand-in for Firebase's ComponentFactory (Firebase is not served here). */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
