/*
 * Shows the activity_main2 layout drawn edge to edge and attaches a window-insets listener to the
 * view with ID main; it keeps no state.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.EdgeToEdge;

import callfilter.app.ru.R;

import app.listeners.ReviewInsetsListener;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public final class MainActivity2 extends AppCompatActivity
{
    public static final int defaultState = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_main2);

        // Adjust for possible notch/status bar insets
        View mainView = findViewById(R.id.main);
        // Attached after setContentView, because findViewById(R.id.main) finds nothing before the
        // layout is set.
        ReviewInsetsListener insetsListener = new ReviewInsetsListener(9);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

    }

}
