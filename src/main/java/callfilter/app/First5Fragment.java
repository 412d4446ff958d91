/*
 * Inflates fragment_first5 and, once the view exists, attaches to its button_first a
 * ScreenClickListener holding the number 5 and this fragment.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.listeners.ScreenClickListener;

public final class First5Fragment
    extends Fragment
{
    @Override public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        return layoutInflater.inflate(callfilter.app.ru.R.layout.fragment_first5, viewGroup, false);
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The layout must contain button_first; otherwise findViewById returns null and the next
        // call throws NullPointerException.
        Button button = (Button) view.findViewById(callfilter.app.ru.R.id.button_first);

        button.setOnClickListener(new ScreenClickListener(5, this));
    }
}
