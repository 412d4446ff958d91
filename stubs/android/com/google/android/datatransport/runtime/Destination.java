package com.google.android.datatransport.runtime;

/** Plain stand-in for Google's event transport (not served here): where events go. */
public interface Destination {
}
