package com.google.firebase.events;

/** Plain stand-in for Firebase's EventHandler (Firebase is not served here). */
public interface EventHandler<T> {
    void handle(Event<T> event);
}
