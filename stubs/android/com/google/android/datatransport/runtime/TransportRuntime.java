package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.TransportFactory;

/**
 * Plain stand-in for Google's event transport runtime (not served here; Play Billing logs
 * through it): there is no backend, so its transports drop every event.
 */
public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();

    public static void initialize(Context context) {
    }

    /**
     * Works without initialize, unlike the library, which throws then.
     */
    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    public TransportFactory newFactory(Destination destination) {
        return new TransportFactory() {
            @Override
            public <T> com.google.android.datatransport.Transport<T> getTransport(String name, Class<T> payloadType,
                    com.google.android.datatransport.Encoding encoding,
                    com.google.android.datatransport.Transformer<T, byte[]> payloadTransformer) {
                return event -> { };
            }
        };
    }
}
