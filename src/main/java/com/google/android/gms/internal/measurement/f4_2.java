package com.google.android.gms.internal.measurement;

/**
 * The app's screen binding that the shrunk build moved here: the root (q_3) and the content
 * holder (r) of HelpDefaultApp10 (25), HelpDefaultApp79 (26), PassiveModeActivity (27) and
 * UnsafeSettings (29). The number and the flag are the build's kind of the merged class; the
 * screens read only the root and the content.
 */
public final class f4_2 {
    public final Object q_3;
    public final Object r;

    public f4_2(Object root, Object content, int kind, boolean flag) {
        this.q_3 = root;
        this.r = content;
    }
}
