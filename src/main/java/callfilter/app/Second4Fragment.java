/*
 * Inflates fragment_second4 without attaching it to the container and, once the view exists, puts
 * a ScreenClickListener on button_second; no binding or other state is kept.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import callfilter.app.ru.R;

import app.listeners.ScreenClickListener;

public final class Second4Fragment extends Fragment
{

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second4, container, false);
    }

    /**
     * The findViewById result is used without a null check, so a layout lacking button_second
     * throws NullPointerException here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {

        // Click handler for the button on this screen
        ((Button) view.findViewById(R.id.button_second)).setOnClickListener(new ScreenClickListener(8, this));
    }


}
