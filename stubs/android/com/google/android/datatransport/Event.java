package com.google.android.datatransport;

/** Plain stand-in for Google's event transport (not served here): one event's payload. */
public final class Event<T> {
    private final T payload;

    private Event(T payload) {
        this.payload = payload;
    }

    public static <T> Event<T> ofData(T payload) {
        return new Event<>(payload);
    }

    public T getPayload() {
        return payload;
    }
}
