package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.y_2;

import app.listeners.NoOpClickListener;

public final class FirstFragment
    extends y_2
{
    @Override public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        return layoutInflater.inflate(callfilter.app.ru.R.layout.fragment_first, viewGroup, false);
    }

    @Override public final void J(View view)
    {
        // Assumes the layout has button_first; if not, the next line throws NullPointerException.
        Button button = (Button) view.findViewById(callfilter.app.ru.R.id.button_first);

        // The button gets a listener that does nothing on click.
        button.setOnClickListener(new NoOpClickListener());
    }
}
