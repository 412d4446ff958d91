/*
 * Builds a settings screen with seven switches and a button, restores each switch from the
 * "Settings" preferences file, and saves later changes through listeners. onCreate inflates the
 * layout and looks up every required child view, failing with a NullPointerException if one is
 * missing. It then wraps the views in EightViewBinding and ScreenBinding, restores the switch
 * states, and only after that attaches UnsafeSettingsCheckListener to each switch and
 * ScreenClickListener to the button. setExpectContacts may start a contacts permission request,
 * whose answer arrives in onRequestPermissionsResult and is either saved or undone there. Every
 * handler reaches the views through the content field that onCreate sets.
 */
package callfilter.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import callfilter.app.ru.R;

import checks.NullChecks;

import databinding.ScreenBinding;
import databinding.EightViewBinding;
import app.listeners.ScreenClickListener;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.activity.EdgeToEdge;

import app.listeners.ReviewInsetsListener;
import app.listeners.UnsafeSettingsCheckListener;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import views.ViewLookup;

/**
 * Apart from onCreate, preferences are written in only three places in this class:
 * setExpectContacts, setMuteCalls and onRequestPermissionsResult.
 */
public final class UnsafeSettings extends AppCompatActivity {
    /**
     * Set to 0 in the static block below and never read inside this class.
     */
    public static final int $stable;
    /**
     * Holds the inflated root together with the content binding; it is assigned once in onCreate,
     * before its root is passed to setContentView.
     */
    public ScreenBinding binding;
    /**
     * Copied from binding.content in onCreate, and read by every later handler to reach the
     * switches; when it is null, a handler ends in NullChecks.throwUninitializedProperty.
     */
    public EightViewBinding content;

    static {
        $stable = 0;
    }

    /**
     * Builds the screen in a fixed order: inflate, look up views, bind, set the content view,
     * insets and Up arrow, restore the switches, then attach listeners. Before each lookup,
     * layoutID is set to the ID being looked for. So when a lookup returns null and control falls
     * through to the final throw, the message names that exact resource. Example: if button36 is
     * missing, layoutID still holds R.id.button36 when the throw at the end runs.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enabled before the content is set, so the window lays out edge to edge and the insets
        // listener attached below receives the system bar insets.
        EdgeToEdge.enable(this);
        // Inflated with a null parent and attachToRoot false, so the view stays detached until
        // setContentView attaches it.
        View view = this.getLayoutInflater().inflate(R.layout.activity_unsafe_settings, null, false);
        int layoutID = R.id.content_unsafe;
        // Every other view is looked up inside this container, and it is later cast to ScrollView.
        View view2 = ViewLookup.findChildViewById(view, layoutID);
        if(view2 == null) {
            // A missing container fails here instead of at the end, because view2 is null and
            // cannot supply the resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(layoutID)));
        }
        layoutID = R.id.blockAllExpectContacts;
        // Each lookup is nested inside the previous success, so a null at any depth skips
        // everything and reaches the single throw at the end of the method.
        SwitchMaterial blockAllExpectContacts = (SwitchMaterial) ViewLookup.findChildViewById(view2, layoutID);
        if(blockAllExpectContacts != null) {
            layoutID = R.id.button36;
            Button button36 = (Button) ViewLookup.findChildViewById(view2, layoutID);
            if(button36 != null) {
                layoutID = R.id.doNotShowContactsError;
                SwitchMaterial doNotShowContactsError = (SwitchMaterial) ViewLookup.findChildViewById(view2, layoutID);
                if(doNotShowContactsError != null) {
                    layoutID = R.id.muteCalls;
                    SwitchMaterial muteCalls = (SwitchMaterial) ViewLookup.findChildViewById(view2, layoutID);
                    if(muteCalls != null) {
                        layoutID = R.id.notAskNotification;
                        SwitchMaterial notAskNotification = (SwitchMaterial) ViewLookup.findChildViewById(view2, layoutID);
                        if(notAskNotification != null) {
                            layoutID = R.id.switchCompactMode;
                            SwitchMaterial switchCompactMode = (SwitchMaterial) ViewLookup.findChildViewById(view2, layoutID);
                            if(switchCompactMode != null) {
                                layoutID = R.id.switchHideContacts;
                                SwitchMaterial switchHideContacts = (SwitchMaterial) ViewLookup.findChildViewById(view2, layoutID);
                                if(switchHideContacts != null) {
                                    layoutID = R.id.switchUseMasks;
                                    SwitchMaterial switchUseMasks = (SwitchMaterial) ViewLookup.findChildViewById(view2, layoutID);
                                    if(switchUseMasks != null) {
                                        layoutID = R.id.textCompactMode;
                                        // The labels and the three textView lookups must also
                                        // exist, and a missing one aborts onCreate like a missing
                                        // switch. Only the switches and the button are placed in
                                        // the binding.
                                        TextView textCompactMode = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                        if(textCompactMode != null) {
                                            layoutID = R.id.textDoNotShowContactsError;
                                            TextView textDoNotShowContactsError = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                            if(textDoNotShowContactsError != null) {
                                                layoutID = R.id.textHideContacts;
                                                TextView textHideContacts = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                                if(textHideContacts != null) {
                                                    layoutID = R.id.textMuteCalls;
                                                    TextView textMuteCalls = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                                    if(textMuteCalls != null) {
                                                        layoutID = R.id.textNotAskNotification;
                                                        TextView textNotAskNotification = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                                        if(textNotAskNotification != null) {
                                                            layoutID = R.id.textView15;
                                                            TextView textView15 = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                                            if(textView15 != null) {
                                                                layoutID = R.id.textView16;
                                                                TextView textView16 = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                                                if(textView16 != null) {
                                                                    layoutID = R.id.textView17;
                                                                    TextView textView17 = (TextView) ViewLookup.findChildViewById(view2, layoutID);
                                                                    if(textView17 != null) {
                                                                        ScrollView scrollView = (ScrollView)view2;
                                                                        // The order of these arguments fixes which field of
                                                                        // EightViewBinding holds which switch. Later code depends on that
                                                                        // order: a is blockAllExpectContacts, b is button36,
                                                                        // c is doNotShowContactsError, d is muteCalls, e is
                                                                        // notAskNotification, f_2 is switchCompactMode, g is
                                                                        // switchHideContacts and h is switchUseMasks.
                                                                        EightViewBinding contentUnsafe =
                                                                                new EightViewBinding(blockAllExpectContacts, button36, doNotShowContactsError,
                                                                                        muteCalls, notAskNotification, switchCompactMode,
                                                                                        switchHideContacts, switchUseMasks
                                                                                );
                                                                        // The inflated root must be a CoordinatorLayout; it
                                                                        // serves both as the binding root and as the content
                                                                        // view.
                                                                        CoordinatorLayout root = (CoordinatorLayout)view;
                                                                        // The values 29 and false are passed to
                                                                        // ScreenBinding as they are.
                                                                        binding = new ScreenBinding(root, contentUnsafe, 29, false);
                                                                        // Asserts through NullChecks that the root is
                                                                        // non-null before it becomes the content view.
                                                                        NullChecks.checkExpressionNotNull("getRoot(...)", root);
                                                                        ScreenBinding activityUnsafeSettings = binding;
                                                                        // The field was assigned just above, so this branch
                                                                        // normally passes; otherwise
                                                                        // throwUninitializedProperty("a") below ends
                                                                        // onCreate.
                                                                        if(activityUnsafeSettings != null) {
                                                                            setContentView((CoordinatorLayout) activityUnsafeSettings.root);
                                                                            ScreenBinding binding = this.binding;
                                                                            if(binding != null) {
                                                                                // Caching the content binding lets every later
                                                                                // method read the switches without going through
                                                                                // binding.
                                                                                content = (EightViewBinding) binding.content;
                                                                                // R.id.unsafe is looked up after setContentView, so
                                                                                // it is found in the attached hierarchy; the 14 is
                                                                                // passed to ReviewInsetsListener as given.
                                                                                View unsafe = this.findViewById(R.id.unsafe);
                                                                                ReviewInsetsListener insetsListener = new ReviewInsetsListener(14);
                                                                                ViewCompat.setOnApplyWindowInsetsListener(unsafe, insetsListener);
                                                                                ActionBar actionBar = getSupportActionBar();
                                                                                if(actionBar != null) {
                                                                                    // Shows the Up arrow that onOptionsItemSelected
                                                                                    // turns into finish().
                                                                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                }
                                                                                SharedPreferences sharedPref = null;
                                                                                Context appContext = this.getApplicationContext();
                                                                                if(appContext != null) {
                                                                                    // Mode 0 is MODE_PRIVATE. The file name "Settings"
                                                                                    // is the same one that the setters and
                                                                                    // onRequestPermissionsResult write to.
                                                                                    sharedPref = appContext.getSharedPreferences("Settings", 0);
                                                                                }
                                                                                // All flags start false, so if there are no
                                                                                // preferences or a key is missing, each switch keeps
                                                                                // the state it had after inflation.
                                                                                boolean compactMode = false;
                                                                                boolean hideContacts = false;
                                                                                boolean useMasks = false;
                                                                                boolean expectContacts = false;
                                                                                boolean notAsk = false;
                                                                                boolean muteCallsEnabled = false;
                                                                                boolean doNotShowContactsErrorEnabled = false;
                                                                                if(sharedPref != null) {
                                                                                    compactMode = sharedPref.getBoolean("compactMode", false);
                                                                                }
                                                                                // Only a stored true changes the switch. A stored
                                                                                // false leaves it as inflated and does not force it
                                                                                // off.
                                                                                if(compactMode) {
                                                                                    EightViewBinding b = this.content;
                                                                                    if(b != null) {
                                                                                        ((SwitchMaterial) b.f_2).setChecked(true);
                                                                                    }
                                                                                    else {
                                                                                        // throwUninitializedProperty is expected to throw;
                                                                                        // the throw null stops this branch even if the call
                                                                                        // returns.
                                                                                        NullChecks.throwUninitializedProperty("b");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                                if(sharedPref != null) {
                                                                                    // The hideContacts key drives switch g
                                                                                    // (switchHideContacts).
                                                                                    hideContacts = sharedPref.getBoolean("hideContacts", false);
                                                                                }
                                                                                if(hideContacts) {
                                                                                    EightViewBinding b1 = this.content;
                                                                                    if(b1 != null) {
                                                                                        ((SwitchMaterial) b1.g).setChecked(true);
                                                                                    }
                                                                                    else {
                                                                                        NullChecks.throwUninitializedProperty("b");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                                if(sharedPref != null) {
                                                                                    // The useMasks key drives switch h (switchUseMasks).
                                                                                    useMasks = sharedPref.getBoolean("useMasks", false);
                                                                                }
                                                                                if(useMasks) {
                                                                                    EightViewBinding b2 = this.content;
                                                                                    if(b2 != null) {
                                                                                        ((SwitchMaterial) b2.h).setChecked(true);
                                                                                    }
                                                                                    else {
                                                                                        NullChecks.throwUninitializedProperty("b");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                                if(sharedPref != null) {
                                                                                    // The expectContacts key drives switch a
                                                                                    // (blockAllExpectContacts). setExpectContacts and
                                                                                    // onRequestPermissionsResult write this same key.
                                                                                    expectContacts = sharedPref.getBoolean("expectContacts", false);
                                                                                }
                                                                                if(expectContacts) {
                                                                                    EightViewBinding b3 = this.content;
                                                                                    if(b3 != null) {
                                                                                        ((SwitchMaterial) b3.a).setChecked(true);
                                                                                    }
                                                                                    else {
                                                                                        NullChecks.throwUninitializedProperty("b");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                                if(sharedPref != null) {
                                                                                    // The notAsk key drives switch e
                                                                                    // (notAskNotification).
                                                                                    notAsk = sharedPref.getBoolean("notAsk", false);
                                                                                }
                                                                                if(notAsk) {
                                                                                    EightViewBinding b4 = this.content;
                                                                                    if(b4 != null) {
                                                                                        ((SwitchMaterial) b4.e).setChecked(true);
                                                                                    }
                                                                                    else {
                                                                                        NullChecks.throwUninitializedProperty("b");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                                if(sharedPref != null) {
                                                                                    // The muteCalls key drives switch d, and
                                                                                    // setMuteCalls writes the same key.
                                                                                    muteCallsEnabled = sharedPref.getBoolean("muteCalls", false);
                                                                                }
                                                                                if(muteCallsEnabled) {
                                                                                    EightViewBinding b5 = this.content;
                                                                                    if(b5 != null) {
                                                                                        ((SwitchMaterial) b5.d).setChecked(true);
                                                                                    }
                                                                                    else {
                                                                                        NullChecks.throwUninitializedProperty("b");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                                if(sharedPref != null) {
                                                                                    // The key here is "dnsContactsError", not the view
                                                                                    // name, and it drives switch c
                                                                                    // (doNotShowContactsError).
                                                                                    doNotShowContactsErrorEnabled = sharedPref.getBoolean("dnsContactsError", false);
                                                                                }
                                                                                if(doNotShowContactsErrorEnabled) {
                                                                                    EightViewBinding b6 = this.content;
                                                                                    if(b6 != null) {
                                                                                        ((SwitchMaterial) b6.c).setChecked(true);
                                                                                    }
                                                                                    else {
                                                                                        NullChecks.throwUninitializedProperty("b");
                                                                                        throw null;
                                                                                    }
                                                                                }

                        // Listeners are attached only after all switches are restored. Because of
                        // this, the setChecked(true) calls above fire no listener, so they neither
                        // write preferences back nor start a permission request.
                        EightViewBinding b7 = this.content;
                        // Code 0 marks the compact-mode switch f_2 for
                        // UnsafeSettingsCheckListener. The codes 1 to 6 below go to g, h, e, a, d
                        // and c, in that order.
                        if (b7 != null) {
                            ((SwitchMaterial) b7.f_2).setOnCheckedChangeListener(new UnsafeSettingsCheckListener(this, 0));
                        } else {
                            NullChecks.throwUninitializedProperty("b");
                            throw null;
                        }

                        EightViewBinding b8 = this.content;
                        if (b8 != null) {
                            ((SwitchMaterial) b8.g).setOnCheckedChangeListener(new UnsafeSettingsCheckListener(this, 1));
                        } else {
                            NullChecks.throwUninitializedProperty("b");
                            throw null;
                        }

                        EightViewBinding b9 = this.content;
                        if (b9 != null) {
                            ((SwitchMaterial) b9.h).setOnCheckedChangeListener(new UnsafeSettingsCheckListener(this, 2));
                        } else {
                            NullChecks.throwUninitializedProperty("b");
                            throw null;
                        }

                        EightViewBinding b10 = this.content;
                        if (b10 != null) {
                            ((SwitchMaterial) b10.e).setOnCheckedChangeListener(new UnsafeSettingsCheckListener(this, 3));
                        } else {
                            NullChecks.throwUninitializedProperty("b");
                            throw null;
                        }

                        // Code 4 goes to the contacts switch a, which onRequestPermissionsResult
                        // turns off when access is refused.
                        EightViewBinding b11 = this.content;
                        if (b11 != null) {
                            ((SwitchMaterial) b11.a).setOnCheckedChangeListener(new UnsafeSettingsCheckListener(this, 4));
                        } else {
                            NullChecks.throwUninitializedProperty("b");
                            throw null;
                        }

                        // Code 5 goes to the mute switch d, which setMuteCalls turns off below
                        // Android 10.
                        EightViewBinding b12 = this.content;
                        if (b12 != null) {
                            ((SwitchMaterial) b12.d).setOnCheckedChangeListener(new UnsafeSettingsCheckListener(this, 5));
                        } else {
                            NullChecks.throwUninitializedProperty("b");
                            throw null;
                        }

                        // Code 6 goes to switch c, whose state is stored under "dnsContactsError".
                        EightViewBinding b13 = this.content;
                        if (b13 != null) {
                            ((SwitchMaterial) b13.c).setOnCheckedChangeListener(new UnsafeSettingsCheckListener(this, 6));
                        } else {
                            NullChecks.throwUninitializedProperty("b");
                            throw null;
                        }

                                                                                // ScreenClickListener with code 11 handles the button36 click. The
                                                                                // method returns on success, so the throws below
                                                                                // only run for unset properties.
                                                                                EightViewBinding b14 = this.content;
                                                                                if(b14 != null) {
                                                                                    ((Button) b14.b).setOnClickListener(new ScreenClickListener(11, this));
                                                                                    return;
                                                                                }
                                                                                NullChecks.throwUninitializedProperty("b");
                                                                                throw null;
                                                                            }
                                                                            // Reached only if binding were still null right
                                                                            // after being assigned.
                                                                            NullChecks.throwUninitializedProperty("a");
                                                                            throw null;
                                                                        }
                                                                        NullChecks.throwUninitializedProperty("a");
                                                                        throw null;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup after the container returns null. layoutID then holds that
        // lookup's ID, and view2 is non-null here because a null container already threw earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(layoutID)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        NullChecks.checkParameterNotNull("item", item);
        // 16908332 is android.R.id.home, the Up arrow that was enabled through actionBar.setDisplayHomeAsUpEnabled(true).
        // Pressing it closes this screen.
        if(item.getItemId() == 16908332) {
            this.finish();
        }
        // super still runs after finish(), so the base class also sees every item, the home item
        // included.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the answer to the READ_CONTACTS request that setExpectContacts starts; requestCode
     * is only passed on to super. Example: grantResults {0} with the permission now held stores
     * expectContacts = true. grantResults {} (a cancelled request) or {-1} shows a toast and turns
     * switch a off.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NullChecks.checkParameterNotNull("permissions", permissions);
        NullChecks.checkParameterNotNull("grantResults", grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array takes the refusal branch, exactly like a denied permission.
        boolean isEmpty = grantResults.length == 0;
        SharedPreferences.Editor editor = null;
        if(!isEmpty && grantResults[0] == 0) {
            // The permission is checked again. If it is not held even though grantResults[0] is 0,
            // nothing is saved and the switch is left as it is.
            if(ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == 0) {
                // The activity context is used here, while onCreate reads through the application
                // context; both open the same "Settings" file by name.
                SharedPreferences myPreference = this.getSharedPreferences("Settings", 0);
                if(myPreference != null) {
                    editor = myPreference.edit();
                }
                if(editor != null) {
                    // Saving true here finishes the enable path that setExpectContacts left
                    // unsaved while the permission was missing.
                    editor.putBoolean("expectContacts", true);
                }
                if(editor != null) {
                    // apply() queues the write asynchronously, so the next read of "Settings" in
                    // this process already sees true.
                    editor.apply();
                }
            }
        }
        else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, this.getString(R.string.sAccessToContactsNotGranted), 0).show();
            // The listener from onCreate is attached at this point. So if switch a was on,
            // setChecked(false) reports the change to UnsafeSettingsCheckListener with code 4.
            EightViewBinding b = this.content;
            if(b != null) {
                ((SwitchMaterial) b.a).setChecked(false);
            }
            else {
                NullChecks.throwUninitializedProperty("b");
                throw null;
            }
        }
    }

    /**
     * Saves the contacts setting, and turning it on requires READ_CONTACTS first. Example: value =
     * true without the permission sends request code 62 and returns without saving, leaving the
     * save to onRequestPermissionsResult. value = true with the permission saves true at once.
     * value = false saves false and skips the permission check.
     */
    public final void setExpectContacts(boolean value) {
        if(value) {
            if(ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_CONTACTS") != 0) {
                // Both branches make the same request with code 62, so the rationale answer does
                // not change what happens here.
                if(this.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 62);
                    return;
                }
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 62);
                return;
            }
            // The permission is already held, so the value is saved straight away, with no round
            // trip through onRequestPermissionsResult.
            SharedPreferences myPreference = this.getApplicationContext().getSharedPreferences("Settings", 0);
            SharedPreferences.Editor editor = myPreference == null ? null : myPreference.edit();
            if(editor != null) {
                editor.putBoolean("expectContacts", value);
            }
            if(editor != null) {
                editor.apply();
                return;
            }
        }
        else {
            // Turning the setting off never needs the permission, so false is written at once.
            SharedPreferences.Editor editor1 = this.getApplicationContext().getSharedPreferences("Settings", 0).edit();
            if(editor1 != null) {
                editor1.putBoolean("expectContacts", value);
            }
            if(editor1 != null) {
                editor1.apply();
            }
        }
    }

    /**
     * Below Android 10 (API 29) muting is refused: a toast is shown, switch d is forced off and
     * nothing is saved. From Android 10 on, value is stored under "muteCalls". Example: on API 28,
     * value = true leads to the toast and an unchecked switch, and the stored value is not
     * changed.
     */
    public final void setMuteCalls(boolean value) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Toast.makeText(this, this.getString(R.string.toast_Android10_newer), 0).show();
            // If switch d was on, setChecked(false) fires its listener (code 5) once more, this
            // time with false.
            EightViewBinding b = this.content;
            if(b != null) {
                ((SwitchMaterial) b.d).setChecked(false);
            }
            else {
                NullChecks.throwUninitializedProperty("b");
                throw null;
            }
        }
        else {
            // Writes the same file and key that onCreate reads to restore switch d.
            SharedPreferences myPreference = this.getSharedPreferences("Settings", 0);
            SharedPreferences.Editor editor = myPreference == null ? null : myPreference.edit();
            if(editor != null) {
                editor.putBoolean("muteCalls", value);
            }
            if(editor != null) {
                editor.apply();
            }
        }
    }
}
