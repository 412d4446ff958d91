/*
 * Settings screen that keeps its switches and buttons in step with the "Settings" shared
 * preferences. onCreateView gets the SettingsViewModel, inflates the layout, looks up every
 * required child view and stores them in a PblBindings that the other methods read. onViewCreated
 * then sets switches from stored flags, attaches indexed click and check listeners, fills the
 * version label and registers a NoContactsReceiver, which onDestroyView unregisters. Each setter
 * writes one boolean flag. The two contact setters request READ_CONTACTS when enabling without it,
 * and then write nothing.
 */
package callfilter.app.ui.settings;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import callfilter.app.ru.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

import databinding.PblBindings;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import settings.SettingsCheckListener;
import settings.SettingsClickListener;
import settings.SettingsViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;

import util.StringUtils;

import viewtools.ViewFinder;

import kotlin.reflect.KClass;

public final class SettingsFragment extends Fragment {
    /**
     * Set only in onCreateView, after every required child view has been found; each read checks
     * for null and throws the uninitialized-property exception, so nothing may use it before the
     * view is created.
     */
    public PblBindings binding;
    /**
     * Replaced on every onViewCreated call; onDestroyView unregisters whatever instance is held
     * here, so registrations and unregistrations must alternate.
     */
    public NoContactsReceiver noContacts;

    /**
     * Runs after onCreateView, so binding is already set. Switches are only turned on here, never
     * off, so a false flag leaves a switch as the layout defines it. Defaults differ:
     * notifyIfBlocking and blockHiddenSet default to true, ignoreContacts and showContacts to
     * false.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Preferences come from the activity's application context; with no attached activity they
        // stay null.
        Context context = getActivity();
        SharedPreferences referrerPrefs = null;
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            referrerPrefs = applicationContext != null ? applicationContext.getSharedPreferences("Settings", 0) : null;
        }
        // With no preferences this test is false, so the notify switch keeps its layout state.
        if (referrerPrefs != null ? referrerPrefs.getBoolean("notifyIfBlocking", true) : false) {
            PblBindings binding1 = this.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            binding1.switchNotifyIfBlock.setChecked(true);
        }
        if (referrerPrefs != null ? referrerPrefs.getBoolean("ignoreContacts", false) : false) {
            PblBindings binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            binding2.switchIgnoreContacts.setChecked(true);
        }
        if (referrerPrefs != null ? referrerPrefs.getBoolean("showContacts", false) : false) {
            PblBindings binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            ((SwitchMaterial) binding3.switchShowContacts).setChecked(true);
        }
        // Unlike the other flags, missing preferences count as true here, so the hidden-number
        // switch is turned on even without a context.
        if (referrerPrefs != null ? referrerPrefs.getBoolean("blockHiddenSet", true) : true) {
            PblBindings binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            binding4.blockHidden.setChecked(true);
        }
        PblBindings binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Each SettingsClickListener gets this fragment and a distinct index; the indices 0 to 14
        // are each used once across this method.
        binding5.blackListButton.setOnClickListener(new SettingsClickListener(this, 0));
        PblBindings binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((Button) binding6.whiteListButton).setOnClickListener(new SettingsClickListener(this, 1));
        // While a future disable time is stored, button26 shows the sSettingsTurnOnSec string;
        // otherwise its layout text is kept.
        if (isTemporarilyDisabled()) {
            PblBindings binding7 = this.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            binding7.button26.setText(getString(R.string.sSettingsTurnOnSec));
        }
        // Version label followed by the stored country code
        Context context2 = getContext();
        // Unlike the earlier lookup, this uses the fragment's own context. A stored country is
        // appended to the label, with "NN" when the key is absent, and null is passed when there
        // is no context.
        SharedPreferences referrerPrefs2 = context2 != null ? context2.getSharedPreferences("Settings", 0) : null;
        String versionText = StringUtils.concat("1.24.9 ",
                referrerPrefs2 != null ? referrerPrefs2.getString("uCountry", "NN") : null, "");
        PblBindings versionBinding = this.binding;
        if (versionBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        versionBinding.textView14.setText(versionText);
        PblBindings binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding8.buttonCache.setOnClickListener(new SettingsClickListener(this, 2));
        PblBindings binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // textView14 both shows the version text and takes clicks, with index 3.
        binding9.textView14.setOnClickListener(new SettingsClickListener(this, 3));
        PblBindings binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding10.button26.setOnClickListener(new SettingsClickListener(this, 4));
        PblBindings binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding11.button32.setOnClickListener(new SettingsClickListener(this, 5));
        PblBindings binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Check listeners are attached only after the switches were set from preferences, so the
        // setChecked calls above do not trigger them; moving these lines earlier would make the
        // initial setup write the flags back. Their indices run 0 to 3.
        binding12.switchNotifyIfBlock.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        PblBindings binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding13.blockHidden.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
        PblBindings binding14 = this.binding;
        if (binding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding14.switchIgnoreContacts.setOnCheckedChangeListener(new SettingsCheckListener(this, 2));
        PblBindings binding15 = this.binding;
        if (binding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding15.buttonForum.setOnClickListener(new SettingsClickListener(this, 6));
        PblBindings binding16 = this.binding;
        if (binding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((SwitchMaterial) binding16.switchShowContacts).setOnCheckedChangeListener(new SettingsCheckListener(this, 3));
        PblBindings binding17 = this.binding;
        if (binding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding17.button33.setOnClickListener(new SettingsClickListener(this, 7));
        PblBindings binding18 = this.binding;
        if (binding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding18.button55.setOnClickListener(new SettingsClickListener(this, 8));
        PblBindings binding19 = this.binding;
        if (binding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding19.button38.setOnClickListener(new SettingsClickListener(this, 9));
        PblBindings binding20 = this.binding;
        if (binding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding20.button39.setOnClickListener(new SettingsClickListener(this, 10));
        PblBindings binding21 = this.binding;
        if (binding21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding21.buttonCloud.setOnClickListener(new SettingsClickListener(this, 11));
        PblBindings binding22 = this.binding;
        if (binding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding22.button40.setOnClickListener(new SettingsClickListener(this, 12));
        PblBindings binding23 = this.binding;
        if (binding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((Button) binding23.buttonManageSubscription).setOnClickListener(new SettingsClickListener(this, 13));
        PblBindings binding24 = this.binding;
        if (binding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding24.button34.setOnClickListener(new SettingsClickListener(this, 14));
        // Resets the contact switches when the contacts permission is not granted
        noContacts = new NoContactsReceiver(this);
        // requireContext throws if the fragment is not attached. The 1 is passed as the flags
        // argument unchanged.
        ContextCompat.registerReceiver(requireContext(), noContacts, new IntentFilter("CONTACTS_NOT_GRANTED"), 1);
    }

    @Override
    public final void onDestroyView() {
        // super runs first. Calling unregisterReceiver for a receiver that is not registered
        // throws IllegalArgumentException, so this depends on onViewCreated having run for this
        // view.
        super.onDestroyView();
        // The receiver registered with this view goes with it.
        requireContext().unregisterReceiver(noContacts);
    }

    /**
     * Builds the ViewModelProvider by hand from the fragment's store, default factory and creation
     * extras, keyed by the default key plus the class's canonical name. The model is not used
     * further in this method. The layout is then inflated and each required child is looked up in
     * a fixed order; the first one that is missing aborts with an exception.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        androidx.lifecycle.viewmodel.CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass<SettingsViewModel> modelClass = JvmClassMappingKt.getKotlinClass(SettingsViewModel.class);
        String qualifierName = JvmClassMappingKt.getJavaClass(modelClass).getCanonicalName();
        // A class without a canonical name, such as a local or anonymous class, gets the
        // IllegalArgumentException at the end instead.
        if (qualifierName != null) {
            // With a fixed key, the store returns the same instance on later calls, for example
            // when the view is recreated.
            SettingsViewModel settingsViewModel = (SettingsViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifierName, modelClass);
            LayoutInflater layoutInflater = getLayoutInflater();
            // The parent is null and attachToRoot is false, so the root is returned for the
            // framework to attach.
            View view = layoutInflater.inflate(R.layout.fragment_settings, null, false);
            // Holds the id being checked at each step, so after a break it names the view that was
            // absent.
            int missingId;
            // Any break skips creating the binding and falls through to the missing-view
            // exception.
            lookup:
            {
                missingId = R.id.blackListButton;
                Button blackListButton = (Button) ViewFinder.findChildViewById(view, missingId);
                if (blackListButton == null) {
                    break lookup;
                }
                missingId = R.id.blockHidden;
                SwitchMaterial blockHidden = (SwitchMaterial) ViewFinder.findChildViewById(view, missingId);
                if (blockHidden == null) {
                    break lookup;
                }
                missingId = R.id.button26;
                Button button26 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button26 == null) {
                    break lookup;
                }
                missingId = R.id.button32;
                Button button32 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button32 == null) {
                    break lookup;
                }
                missingId = R.id.button33;
                Button button33 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button33 == null) {
                    break lookup;
                }
                missingId = R.id.button34;
                Button button34 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button34 == null) {
                    break lookup;
                }
                missingId = R.id.button38;
                Button button38 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button38 == null) {
                    break lookup;
                }
                missingId = R.id.button39;
                Button button39 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button39 == null) {
                    break lookup;
                }
                missingId = R.id.button40;
                Button button40 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button40 == null) {
                    break lookup;
                }
                missingId = R.id.button55;
                Button button55 = (Button) ViewFinder.findChildViewById(view, missingId);
                if (button55 == null) {
                    break lookup;
                }
                missingId = R.id.buttonCache;
                Button buttonCache = (Button) ViewFinder.findChildViewById(view, missingId);
                if (buttonCache == null) {
                    break lookup;
                }
                missingId = R.id.buttonCloud;
                Button buttonCloud = (Button) ViewFinder.findChildViewById(view, missingId);
                if (buttonCloud == null) {
                    break lookup;
                }
                missingId = R.id.buttonForum;
                Button buttonForum = (Button) ViewFinder.findChildViewById(view, missingId);
                if (buttonForum == null) {
                    break lookup;
                }
                missingId = R.id.buttonManageSubscription;
                Button buttonManageSubscription = (Button) ViewFinder.findChildViewById(view, missingId);
                if (buttonManageSubscription == null) {
                    break lookup;
                }
                missingId = R.id.switchIgnoreContacts;
                SwitchMaterial switchIgnoreContacts = (SwitchMaterial) ViewFinder.findChildViewById(view, missingId);
                if (switchIgnoreContacts == null) {
                    break lookup;
                }
                missingId = R.id.switchNotifyIfBlock;
                SwitchMaterial switchNotifyIfBlock = (SwitchMaterial) ViewFinder.findChildViewById(view, missingId);
                if (switchNotifyIfBlock == null) {
                    break lookup;
                }
                missingId = R.id.switchShowContacts;
                SwitchMaterial switchShowContacts = (SwitchMaterial) ViewFinder.findChildViewById(view, missingId);
                if (switchShowContacts == null) {
                    break lookup;
                }
                // These four text views are only checked for presence and are not stored in the
                // binding.
                missingId = R.id.textBlockHidden;
                if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) {
                    break lookup;
                }
                missingId = R.id.textIgnoreContactHelper;
                if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) {
                    break lookup;
                }
                missingId = R.id.textShowContactHelper;
                if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) {
                    break lookup;
                }
                missingId = R.id.textView;
                if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) {
                    break lookup;
                }
                missingId = R.id.textView14;
                TextView textView14 = (TextView) ViewFinder.findChildViewById(view, missingId);
                if (textView14 == null) {
                    break lookup;
                }
                missingId = R.id.whiteListButton;
                Button whiteListButton = (Button) ViewFinder.findChildViewById(view, missingId);
                if (whiteListButton == null) {
                    break lookup;
                }
                // The cast requires the layout's top element to be a ScrollView; any other root
                // type throws ClassCastException.
                ScrollView root = (ScrollView) view;
                // Assigned only after all lookups succeed, so a failed lookup leaves binding with
                // its earlier value.
                this.binding = new PblBindings(root, blackListButton, blockHidden, button26, button32, button33,
                        button34, button38, button39, button40, button55, buttonCache, buttonCloud, buttonForum,
                        buttonManageSubscription, switchIgnoreContacts, switchNotifyIfBlock, switchShowContacts,
                        textView14, whiteListButton);
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
            // Example: if buttonCloud is absent, missingId is R.id.buttonCloud and the message
            // ends with that id's full resource name.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    // Whether the stored "disable" time is still in the future
    public final boolean isTemporarilyDisabled() {
        boolean disabled;
        Context context = getContext();
        SharedPreferences referrerPrefs = null;
        // Without a context, preferences stay null and the result is false.
        if (context != null) {
            referrerPrefs = context.getSharedPreferences("Settings", 0);
        }
        // A missing key reads as 0, which is never later than the current time. A stored value
        // counts only when it is a later epoch-millisecond time: for example, a value one minute
        // ahead gives true until that minute has passed.
        Long disableUntil = referrerPrefs != null ? Long.valueOf(referrerPrefs.getLong("disable", 0L)) : null;
        if (disableUntil == null || disableUntil.longValue() <= System.currentTimeMillis()) {
            disabled = false;
        } else {
            disabled = true;
        }
        return disabled;
    }

    /**
     * Writes blockHiddenSet, which onViewCreated reads back with a default of true. apply stores
     * the value in the background. Without a context nothing is stored.
     */
    public final void setBlockHidden(boolean enabled) {
        Context context = getContext();
        SharedPreferences.Editor editor = null;
        SharedPreferences referrerPrefs = context != null ? context.getSharedPreferences("Settings", 0) : null;
        if (referrerPrefs != null) {
            editor = referrerPrefs.edit();
        }
        if (editor != null) {
            editor.putBoolean("blockHiddenSet", enabled);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    // Enabling asks for the contacts permission first if it is missing
    public final void setIgnoreContacts(boolean enabled) {
        // Enabling without READ_CONTACTS only sends a request with code 61 and stores nothing.
        // Enabling with the permission, or disabling, writes the flag whenever a context exists.
        if (enabled) {
            // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held; any
            // other result leads to the request.
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") != 0) {
                // Both branches send the same request, so the rationale check does not change what
                // happens.
                if (shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 61);
                } else {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 61);
                }
            } else {
                Context context = getContext();
                SharedPreferences.Editor editor = null;
                SharedPreferences referrerPrefs = context != null ? context.getSharedPreferences("Settings", 0) : null;
                if (referrerPrefs != null) {
                    editor = referrerPrefs.edit();
                }
                if (editor != null) {
                    editor.putBoolean("ignoreContacts", enabled);
                }
                if (editor != null) {
                    editor.apply();
                }
            }
        } else {
            Context context2 = getContext();
            SharedPreferences.Editor editor2 = null;
            SharedPreferences referrerPrefs2 = context2 != null ? context2.getSharedPreferences("Settings", 0) : null;
            if (referrerPrefs2 != null) {
                editor2 = referrerPrefs2.edit();
            }
            if (editor2 != null) {
                editor2.putBoolean("ignoreContacts", enabled);
            }
            if (editor2 != null) {
                editor2.apply();
            }
        }
    }

    /**
     * Stores notifyIfBlocking, which onViewCreated reads back with a default of true. Without a
     * context nothing is written.
     */
    public final void setNotifyIfBlocking(boolean enabled) {
        Context context = getContext();
        SharedPreferences.Editor editor = null;
        SharedPreferences referrerPrefs = context != null ? context.getSharedPreferences("Settings", 0) : null;
        if (referrerPrefs != null) {
            editor = referrerPrefs.edit();
        }
        if (editor != null) {
            editor.putBoolean("notifyIfBlocking", enabled);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    // Enabling asks for the contacts permission first if it is missing
    public final void setShowContacts(boolean enabled) {
        // Works like setIgnoreContacts but writes showContacts and uses request code 62, so a
        // result handler can tell the two permission requests apart.
        if (enabled) {
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") != 0) {
                if (shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 62);
                } else {
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 62);
                }
            } else {
                Context context = getContext();
                SharedPreferences.Editor editor = null;
                SharedPreferences referrerPrefs = context != null ? context.getSharedPreferences("Settings", 0) : null;
                if (referrerPrefs != null) {
                    editor = referrerPrefs.edit();
                }
                if (editor != null) {
                    editor.putBoolean("showContacts", enabled);
                }
                if (editor != null) {
                    editor.apply();
                }
            }
        } else {
            // Turning the flag off needs no permission, and false is written whenever a context
            // exists.
            Context context2 = getContext();
            SharedPreferences.Editor editor2 = null;
            SharedPreferences referrerPrefs2 = context2 != null ? context2.getSharedPreferences("Settings", 0) : null;
            if (referrerPrefs2 != null) {
                editor2 = referrerPrefs2.edit();
            }
            if (editor2 != null) {
                editor2.putBoolean("showContacts", enabled);
            }
            if (editor2 != null) {
                editor2.apply();
            }
        }
    }
}
