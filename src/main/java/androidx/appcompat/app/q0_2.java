package androidx.appcompat.app;

/**
 * The activity's action bar under the name the shrunk build gave it; hands on to
 * androidx.appcompat.app.ActionBar: n(activity) = activity.getSupportActionBar() (null when the
 * activity has none), C(enabled) = setDisplayHomeAsUpEnabled(enabled).
 */
public final class q0_2 {
    public final ActionBar bar;

    private q0_2(ActionBar bar) {
        this.bar = bar;
    }

    public static q0_2 n(AppCompatActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        return bar == null ? null : new q0_2(bar);
    }

    public void C(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
