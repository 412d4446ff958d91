package app.listeners;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.switchmaterial.SwitchMaterial;

import callfilter.app.ContactsHelpActivity;
import callfilter.app.First5Fragment;
import callfilter.app.First6Fragment;
import callfilter.app.PassiveModeActivity;
import callfilter.app.Second5Fragment;
import callfilter.app.Second6Fragment;
import callfilter.app.addReview_final;
import callfilter.app.ru.R;
import callfilter.app.services.SendReviewService;

/**
 * The click listeners of several screens in one class; the kind picks the action:
 * 4 ContactsHelpActivity asks for READ_CONTACTS; 5 and 6 (First5/First6) open their Second
 * fragment; 8, 9 and 10 (Second4/Second5/Second6) go back to the first one; 11 (UnsafeSettings)
 * opens the passive mode settings; 12 (addReview_final) hands the review on to SendReviewService
 * and closes.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ScreenClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 4:
                // The answer comes back to ContactsHelpActivity's own handler with code 61, the
                // code MainActivity reads as ignoreContacts.
                ActivityCompat.requestPermissions((ContactsHelpActivity) this.owner, new String[]{"android.permission.READ_CONTACTS"}, 61);
                return;
            case 5:
                next((Fragment) this.owner, Second5Fragment.class);
                return;
            case 6:
                next((Fragment) this.owner, Second6Fragment.class);
                return;
            case 8:
                // Second4 has no pair here, so with an empty back stack the screen closes.
                back((Fragment) this.owner, null);
                return;
            case 9:
                back((Fragment) this.owner, First5Fragment.class);
                return;
            case 10:
                back((Fragment) this.owner, First6Fragment.class);
                return;
            case 11: {
                Activity activity = (Activity) this.owner;
                activity.startActivity(new Intent(activity, PassiveModeActivity.class));
                return;
            }
            // Every kind not listed above ends up here, so its owner must be an addReview_final.
            default: // 12
                sendReview((addReview_final) this.owner);
        }
    }

    /** Shows the paired fragment in the same container; Back returns to this one. */
    private static void next(Fragment fragment, Class<? extends Fragment> second) {
        // The fragment manager creates the second fragment from its class, with no arguments.
        fragment.getParentFragmentManager().beginTransaction()
                .replace(fragment.getId(), second, null)
                .addToBackStack(null)
                .commit();
    }

    /** Returns to the fragment this one was opened from, else shows its pair, else closes the screen. */
    private static void back(Fragment fragment, Class<? extends Fragment> first) {
        FragmentManager manager = fragment.getParentFragmentManager();
        // Only transactions added with addToBackStack count here, as in next.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (first != null) {
            // This is not added to the back stack, so Back from the first fragment leaves the
            // screen.
            manager.beginTransaction().replace(fragment.getId(), first, null).commit();
        } else {
            fragment.requireActivity().finish();
        }
    }

    /**
     * Schedules the review post (phone, category, type, comment and the switch as "human" in the
     * job extras; it waits for a network) and closes the screen.
     */
    private static void sendReview(addReview_final activity) {
        Intent intent = activity.getIntent();
        // A missing extra gives null, and the job id is then built from the string "reviewnull".
        String phone = intent.getStringExtra("phone");
        PersistableBundle extras = new PersistableBundle();
        extras.putString("phone", phone);
        extras.putString("category", intent.getStringExtra("category"));
        extras.putString("type", intent.getStringExtra("type"));
        extras.putString("comment", ((EditText) activity.content.editText).getText().toString());
        // The switch is stored as an int, 1 or 0, so the service must read it with getInt.
        extras.putInt("human", ((SwitchMaterial) activity.findViewById(R.id.switchIsHuman)).isChecked() ? 1 : 0);
        // One job per number: reviews of different numbers wait side by side, a newer review of the
        // same number replaces its pending one.
        JobInfo.Builder job = new JobInfo.Builder(("review" + phone).hashCode(),
                new ComponentName(activity, SendReviewService.class));
        // Any connected network will do. The job waits while the device is offline.
        job.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        job.setExtras(extras);
        ((JobScheduler) activity.getSystemService("jobscheduler")).schedule(job.build());
        // The screen closes right after scheduling. The post itself happens later, in
        // SendReviewService.
        activity.finish();
    }
}
