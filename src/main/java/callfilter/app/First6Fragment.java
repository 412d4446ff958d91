package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.listeners.ScreenClickListener;

import databinding.SingleButtonBinding;

import viewtools.ViewFinder;

public final class First6Fragment
    extends Fragment
{
    public SingleButtonBinding binding;

    @Override public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // The binding keeps the button so that onViewCreated can reach it after the view is created.
        View root = layoutInflater.inflate(callfilter.app.ru.R.layout.fragment_first6, viewGroup, false);

        // Tracks the ID of the view being checked, for the error message
        int missingId = callfilter.app.ru.R.id.button_first;
        // missingId names the first required view not found, for the exception message.
        Button button = (Button) ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.button_first);
        if (button != null) {
            missingId = callfilter.app.ru.R.id.textview_first;
            if ((TextView) ViewFinder.findChildViewById(root, callfilter.app.ru.R.id.textview_first) != null) {
                // The cast relies on the layout's root being a ConstraintLayout.
                ConstraintLayout layout = (ConstraintLayout) root;
                binding = new SingleButtonBinding(layout, button);
                return layout;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // binding was set in onCreateView, which runs before onViewCreated, so it is non-null here.
        binding.button.setOnClickListener(new ScreenClickListener(6, this));
    }

    @Override public final void onDestroyView()
    {
        super.onDestroyView();
        // The binding is dropped when the view is torn down so it does not hold onto the old
        // views; it must not be used until onCreateView runs again.
        binding = null;
    }
}
