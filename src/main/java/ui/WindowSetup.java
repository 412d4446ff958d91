package ui;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/** Edge-to-edge setup under the name the shrunk build gave it; hands on to androidx.activity.EdgeToEdge. */
public final class WindowSetup {
    private WindowSetup() {
    }

    public static void applyEdgeToEdge(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static void apply(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
