/*
 * Inflates fragment_second6, checks that button_second and textview_second exist, and throws a
 * NullPointerException naming the first missing one. When both are present it stores a
 * ButtonBinding of the root and button. onViewCreated attaches the click listener through that
 * binding, and onDestroyView clears it, so the binding is only valid between those callbacks.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import callfilter.app.ru.R;

import app.listeners.ScreenClickListener;

import bindings.ButtonBinding;

import views.ViewLookup;

public final class Second6Fragment extends Fragment
{

    /**
     * Null before onCreateView and after onDestroyView; onViewCreated depends on it being set.
     */
    public ButtonBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_second6, container, false);
        // Advances with each check, so if button_second exists but textview_second does not, the
        // exception names textview_second.
        int missingId = R.id.button_second;
        Button button = (Button) ViewLookup.findChildViewById(view, R.id.button_second);
        if(button != null)
        {
            missingId = R.id.textview_second;
            if((TextView) ViewLookup.findChildViewById(view, R.id.textview_second) != null)
            {
                // The layout root must be a NestedScrollView, otherwise this cast throws
                // ClassCastException.
                NestedScrollView scrollView = (NestedScrollView) view;
                binding = new ButtonBinding(scrollView, button);
                return scrollView;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Click handler for the button on this screen
        binding.button.setOnClickListener(new ScreenClickListener(10, this));
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the binding drops the fragment's hold on the destroyed view tree.
        binding = null;
    }
}
