/*
 * Click handler for PassiveModeActivity. Mode 0 opens the db_help_link string resource. Any other
 * mode checks two grants, the overlay (draw over other apps) setting and the READ_PHONE_STATE
 * runtime permission, and asks for whichever is missing. It then calls updatePermissionState on
 * the activity.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import callfilter.app.PassiveModeActivity;
import callfilter.app.ru.R;
import androidx.core.content.ContextCompat;

public final class PassiveModePermissionListener implements View.OnClickListener {
    public final int mode;
    public final PassiveModeActivity activity;

    public PassiveModePermissionListener(PassiveModeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PassiveModeActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = PassiveModeActivity.defaultState;
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getString(R.string.db_help_link))));
                return;
            default:
                int j = PassiveModeActivity.defaultState;
                // Without overlay permission, the system overlay settings page for this package is
                // stored as the activity's intent and launched for a result with request code 68.
                if (!Settings.canDrawOverlays(activity)) {
                    activity.setIntent(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName())));
                    activity.startActivityForResult(activity.getIntent(), 68);
                }
                // A non-zero result means the permission is not granted. The runtime prompt uses
                // request code 67, and the user's answer arrives later in the activity's
                // permission callback.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != 0) {
                    if (activity.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")) {
                        ActivityCompat.requestPermissions(activity, new String[]{ "android.permission.READ_PHONE_STATE" }, 67);
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{ "android.permission.READ_PHONE_STATE" }, 67);
                    }
                }
                if (Settings.canDrawOverlays(activity)) {
                    ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");
                }
                // Runs right after the requests are issued, before the user has answered either of
                // them.
                activity.updatePermissionState();
        }
    }
}
