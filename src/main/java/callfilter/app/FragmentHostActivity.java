package callfilter.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import callfilter.app.ru.R;

/**
 * Hosts the First and Second fragments, which nothing else in the app shows: the intent extra
 * "fragment" names the fragment class to show first (FirstFragment when absent). The fragments'
 * buttons switch within the same container.
 */
public final class FragmentHostActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // shown fragment itself.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("fragment");
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), name != null ? name : FirstFragment.class.getName());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host, fragment).commit();
        }
    }
}
