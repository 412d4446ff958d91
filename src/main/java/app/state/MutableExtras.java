package app.state;

import extras.Extras;

import java.util.LinkedHashMap;

public final class MutableExtras extends Extras {
    /**
     * Creates a new instance holding a copy of the empty extras; the argument is not used.
     */
    public MutableExtras(int kind) {
        this(app.state.Empty.EMPTY);
    }

    /**
     * Creates a new instance holding a copy of the entries of [initialExtras].
     */
    public MutableExtras(Extras initialExtras) {
        // The entries are copied, so later puts here leave the source map untouched.
        super(2);
        ((LinkedHashMap) map).putAll((LinkedHashMap) initialExtras.map);
    }

}
