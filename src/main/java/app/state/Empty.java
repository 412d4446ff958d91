/*
 * Shared Extras instance built with kind 2 and used as MutableExtras' default.
 */
package app.state;

import extras.Extras;

public final class Empty extends Extras {
    public static final app.state.Empty EMPTY = new app.state.Empty(2);

    public Empty(int kind) {
        super(kind);
    }
}
