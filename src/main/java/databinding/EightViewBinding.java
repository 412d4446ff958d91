package databinding;

/**
 * The app's view holder of the eight content views of content_unsafe (UnsafeSettings) and of the
 * subscription info content, in the order they are passed; callers cast each field to its view
 * type.
 */
public final class EightViewBinding {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f_2;
    public final Object g;
    public final Object h;

    /**
     * The fields are typed Object, so a wrong order shows up only as a ClassCastException where a
     * caller casts. f is stored as f_2.
     */
    public EightViewBinding(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f_2 = f;
        this.g = g;
        this.h = h;
    }
}
