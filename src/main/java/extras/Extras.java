package extras;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

/**
 * Hands on to androidx.lifecycle's CreationExtras: {@code map} is that class's own extras map and
 * {@code get} reads it. Nothing reads the kind.
 */
public abstract class Extras extends CreationExtras {
    /**
     * Read once at construction; get returns null for a key that is not in the map.
     */
    public final Map map = getExtras$lifecycle_viewmodel_release();

    protected Extras(int kind) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(CreationExtras.Key<T> key) {
        return (T) map.get(key);
    }
}
