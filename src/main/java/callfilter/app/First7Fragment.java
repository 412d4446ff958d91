package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.y_2;

public final class First7Fragment
    extends y_2
{
    @Override public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View root = layoutInflater.inflate(callfilter.app.ru.R.layout.fragment_first7, viewGroup, false);
        // Throws a named error instead of failing later on a null view.
        if (root == null)
            throw new NullPointerException("rootView");

        // The cast requires the layout's root to be a NestedScrollView.
        return (NestedScrollView) root;
    }

    @Override public final void J(View view)
    {

    }

    @Override public final void B()
    {
        // Sets the flag that is set in every override of B in these fragments.
        S = true;
    }
}
