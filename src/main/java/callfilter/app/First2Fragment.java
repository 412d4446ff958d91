/*
 * Supplies a fragment whose view is the fragment_first2 layout, inflated unattached because the
 * fragment manager adds it to the container; onViewCreated does no further setup.
 */
package callfilter.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class First2Fragment
    extends Fragment
{
    @Override public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        return layoutInflater.inflate(callfilter.app.ru.R.layout.fragment_first2, viewGroup, false);
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState)
    {

    }
}
