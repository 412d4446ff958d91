/*
 * Screen with two mode switches, a permission warning and a grant button. onCreate checks that
 * nine child views exist, throwing a NullPointerException that names the first one missing, then
 * builds the bindings. It then restores the switches from the "Settings" preferences, refreshes
 * the permission display and attaches the switch and click listeners. onResume,
 * onRequestPermissionsResult and onActivityResult all call updatePermissionState again, so the
 * granted text appears after the user comes back from a permission prompt or another screen.
 * restoreSwitchStates and updatePermissionState dereference contentBinding, so they must not run
 * before onCreate assigns it.
 */
package callfilter.app;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import databinding.FiveViewBinding;

import callfilter.app.ru.R;

import androidx.activity.EdgeToEdge;

import databinding.ScreenBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.core.content.ContextCompat;

import app.listeners.ReviewInsetsListener;
import app.listeners.PassiveModeCheckListener;
import app.listeners.PassiveModePermissionListener;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import views.ViewLookup;

public final class PassiveModeActivity extends AppCompatActivity
{
    public static final int defaultState = 0;
    public ScreenBinding binding;
    /**
     * Holds button41, help2, both switches and textPermissionWarning; null until onCreate finishes
     * the checks.
     */
    public FiveViewBinding contentBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View root = getLayoutInflater().inflate(R.layout.activity_passive_mode, null, false);
        // Its absence is reported through root's resources because content is null here.
        View content = ViewLookup.findChildViewById(root, R.id.content_mode);
        if(content == null)
        {
            String message = "Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.content_mode));
            throw new NullPointerException(message);
        }
        // missingId always names the view about to be checked, so when a check fails the shared
        // throw at the end reports it. For example, if every view up to textAlertBeta is found but
        // textAlertBeta is not, the message names textAlertBeta.
        int missingId = R.id.button41;
        Button button41 = (Button) ViewLookup.findChildViewById(content, R.id.button41);
        if(button41 != null)
        {
            missingId = R.id.help2;
            TextView help2 = (TextView) ViewLookup.findChildViewById(content, R.id.help2);
            if(help2 != null)
            {
                missingId = R.id.switchHybridMode;
                SwitchMaterial switchHybridMode = (SwitchMaterial) ViewLookup.findChildViewById(content, R.id.switchHybridMode);
                if(switchHybridMode != null)
                {
                    missingId = R.id.switchPassiveMode;
                    SwitchMaterial switchPassiveMode = (SwitchMaterial) ViewLookup.findChildViewById(content, R.id.switchPassiveMode);
                    if(switchPassiveMode != null)
                    {
                        missingId = R.id.textAboutPassiveMode;
                        // These four text views are only tested for presence and are not kept in
                        // the binding.
                        if((TextView) ViewLookup.findChildViewById(content, R.id.textAboutPassiveMode) != null)
                        {
                            missingId = R.id.textAlertBeta;
                            if((TextView) ViewLookup.findChildViewById(content, R.id.textAlertBeta) != null)
                            {
                                missingId = R.id.textHybridModeHelper;
                                if((TextView) ViewLookup.findChildViewById(content, R.id.textHybridModeHelper) != null)
                                {
                                    missingId = R.id.textPassiveModeHelper;
                                    if((TextView) ViewLookup.findChildViewById(content, R.id.textPassiveModeHelper) != null)
                                    {
                                        missingId = R.id.textPermissionWarning;
                                        TextView textPermissionWarning = (TextView) ViewLookup.findChildViewById(content,
                                                R.id.textPermissionWarning);
                                        if(textPermissionWarning != null)
                                        {
                                            // The content_mode view must be a ScrollView, or this
                                            // cast throws ClassCastException.
                                            ScrollView scrollView = (ScrollView) content;
                                            FiveViewBinding contentViews = new FiveViewBinding(button41, help2, switchHybridMode, switchPassiveMode, textPermissionWarning);
                                            CoordinatorLayout rootLayout = (CoordinatorLayout) root;
                                            binding = new ScreenBinding(rootLayout, contentViews, 27, false);
                                            // Must precede findViewById(R.id.passive_mode), which
                                            // only searches the view tree once it is set as
                                            // content.
                                            setContentView((CoordinatorLayout) binding.root);
                                            contentBinding = (FiveViewBinding) binding.content;

                                            // Adjust for possible notch/status bar insets
                                            View passiveModeView = findViewById(R.id.passive_mode);
                                            ReviewInsetsListener insetsListener = new ReviewInsetsListener(10);
                                            ViewCompat.setOnApplyWindowInsetsListener(passiveModeView, insetsListener);

                                            // Set up a link to go back to parent activity
                                            ActionBar actionBar = getSupportActionBar();
                                            // No up arrow is shown when the theme provides no
                                            // action bar.
                                            if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

                                            // Initial states of switches and related fields
                                            restoreSwitchStates();
                                            // Both run before the listeners below are attached, so
                                            // setting switches checked here in onCreate does not
                                            // reach the check listeners.
                                            updatePermissionState();

                                            // Listen to switches and buttons
                                            ((SwitchMaterial) contentBinding.s).setOnCheckedChangeListener(new PassiveModeCheckListener(this, 0));
                                            ((SwitchMaterial) contentBinding.r).setOnCheckedChangeListener(new PassiveModeCheckListener(this, 1));
                                            ((TextView) contentBinding.q).setOnClickListener(new PassiveModePermissionListener(this, 0));
                                            ((Button) contentBinding.p).setOnClickListener(new PassiveModePermissionListener(this, 1));
                                            // Skips the shared throw, which is reached only when a
                                            // nested check failed.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // content is non-null here, since the null case already threw above.
        String message = "Missing required view with ID: ".concat(content.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Finishes on the up arrow but still hands the item to super, whose result is returned.
        if(id == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        // Refresh switch states and permission state on resume
        super.onResume();
        // Also runs right after the first onCreate, so at launch both methods run twice.
        restoreSwitchStates();
        updatePermissionState();
    }

    // Check the switches whose modes are enabled in the saved settings
    public final void restoreSwitchStates()
    {
        // Without an application context sp stays null and both switches are left untouched.
        SharedPreferences sp = getApplicationContext() != null ? getApplicationContext().getSharedPreferences("Settings", MODE_PRIVATE) : null;
        // Only ever checks a switch; a stored false never unchecks one, so a switch already
        // checked on screen stays checked even if the preference is false.
        if(sp != null ? sp.getBoolean("passiveMode",false) : false)
            ((SwitchMaterial) contentBinding.s).setChecked(true);
        if(sp != null ? sp.getBoolean("hybridMode",false) : false)
            ((SwitchMaterial) contentBinding.r).setChecked(true);
    }

    // Show the granted state once the required permissions are present. Don't change state of switch
    public final void updatePermissionState()
    {
        // Both the overlay permission and READ_PHONE_STATE are required; 0 is PERMISSION_GRANTED.
        // If either is missing nothing changes, so the warning and button keep whatever state they
        // had. Once the granted text is set, this method never reverts it.
        if(Settings.canDrawOverlays(this) && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == 0)
        {
            // Permission is granted. Change warning text and disable button
            ((TextView) contentBinding.t).setText(getString(R.string.pas_PermissionsGranted));
            ((Button) contentBinding.p).setEnabled(false);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is ignored. An empty result (a cancelled request) or a denied first result
        // still re-checks. The only case with no re-check is a granted first result while
        // READ_PHONE_STATE is still not held.
        if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) updatePermissionState();

        else if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == 0)
            updatePermissionState();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result triggers a re-check; requestCode, resultCode and data are
        // not examined.
        updatePermissionState();
    }
}
