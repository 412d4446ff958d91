package com.google.android.datatransport;

/** Plain stand-in for Google's event transport (not served here): makes transports. */
public interface TransportFactory {
    <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> payloadTransformer);
}
