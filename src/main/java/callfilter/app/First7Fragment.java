/*
 * Inflates fragment_first7, whose root must be a NestedScrollView, and returns it as the
 * fragment's view; no listeners or bindings are set up.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

public final class First7Fragment
    extends Fragment
{
    @Override public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View root = layoutInflater.inflate(callfilter.app.ru.R.layout.fragment_first7, viewGroup, false);
        // Fails with a NullPointerException naming rootView if inflation yields nothing, before
        // the cast below can run.
        if (root == null)
            throw new NullPointerException("rootView");

        // A root of any other type throws ClassCastException here.
        return (NestedScrollView) root;
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState)
    {

    }

    @Override public final void onDestroyView()
    {
        // The super call that every override of onDestroyView in these fragments makes.
        super.onDestroyView();
    }
}
