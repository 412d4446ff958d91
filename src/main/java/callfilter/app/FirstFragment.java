/*
 * Inflates fragment_first and gives its button_first a NoOpClickListener once the view has been
 * created.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.listeners.NoOpClickListener;

public final class FirstFragment
    extends Fragment
{
    @Override public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        return layoutInflater.inflate(callfilter.app.ru.R.layout.fragment_first, viewGroup, false);
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        Button button = (Button) view.findViewById(callfilter.app.ru.R.id.button_first);

        // The listener is built without arguments, so unlike ScreenClickListener it holds no
        // reference to this fragment; button_first must exist or this call throws
        // NullPointerException.
        button.setOnClickListener(new NoOpClickListener());
    }
}
