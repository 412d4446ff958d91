package databinding;

/**
 * The app's view holder of the five content views of activity_help_us and activity_passive_mode,
 * in the order they are passed; callers cast each field to its view type.
 */
public final class FiveViewBinding {
    public final Object p;
    public final Object q;
    public final Object r;
    public final Object s;
    public final Object t;

    /**
     * The fields are untyped, so swapped arguments fail only later, at the caller's cast.
     */
    public FiveViewBinding(Object p, Object q, Object r, Object s, Object t) {
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
    }
}
