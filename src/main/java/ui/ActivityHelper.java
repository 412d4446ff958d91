package ui;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/** Edge-to-edge setup under the name the shrunk build gave it; hands on to androidx.activity.EdgeToEdge. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void enableEdgeToEdge(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
