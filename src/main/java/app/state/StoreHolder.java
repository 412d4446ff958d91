package app.state;

import store.Store;

public final class StoreHolder {
    /**
     * Set once at construction and never replaced.
     */
    public final Store store;

    public StoreHolder(Store store) {
        this.store = store;
    }
}
