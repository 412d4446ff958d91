/*
 * Click listener whose handler does nothing, so attached views ignore clicks.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
