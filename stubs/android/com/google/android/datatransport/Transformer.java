package com.google.android.datatransport;

/** Plain stand-in for Google's event transport (not served here): turns a payload into another form. */
public interface Transformer<T, U> {
    U apply(T input);
}
