package databinding;

/**
 * The app's view holder of the six content views of content_coin (CoinActivity), in the order
 * they are passed; callers cast each field to its view type. Nothing reads the last argument.
 */
public final class SixViewBinding {
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f_2;
    public final Object g;

    /**
     * Arguments fill the fields in order b to g, with f stored as f_2; kind is not kept.
     */
    public SixViewBinding(Object b, Object c, Object d, Object e, Object f, Object g, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f_2 = f;
        this.g = g;
    }
}
