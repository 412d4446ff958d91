package com.google.android.datatransport;

/**
 * Plain stand-in for Google's event transport (com.google.android.datatransport, which Play Billing
 * logs through; not served here): an encoding name.
 */
public final class Encoding {
    private final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    public String getName() {
        return name;
    }
}
