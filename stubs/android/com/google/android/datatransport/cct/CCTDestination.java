package com.google.android.datatransport.cct;

import com.google.android.datatransport.runtime.Destination;

/** Plain stand-in for Google's event transport (not served here): its logging backend. */
public final class CCTDestination implements Destination {
    public static final CCTDestination INSTANCE = new CCTDestination();

    private CCTDestination() {
    }
}
