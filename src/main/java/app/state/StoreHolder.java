/*
 * Keeps one ViewModelStore reference in a final field.
 */
package app.state;

import androidx.lifecycle.ViewModelStore;

public final class StoreHolder {
    public final ViewModelStore store;

    public StoreHolder(ViewModelStore store) {
        this.store = store;
    }
}
