package display;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/** Edge-to-edge setup under the name the shrunk build gave it; hands on to androidx.activity.EdgeToEdge. */
public final class EdgeToEdgeSetup {
    private EdgeToEdgeSetup() {
    }

    public static void enable(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
