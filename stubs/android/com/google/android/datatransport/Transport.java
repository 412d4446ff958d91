package com.google.android.datatransport;

/** Plain stand-in for Google's event transport (not served here): sends events. */
public interface Transport<T> {
    void send(Event<T> event);
}
