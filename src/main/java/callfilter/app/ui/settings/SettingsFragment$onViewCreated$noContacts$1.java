package callfilter.app.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.switchmaterial.SwitchMaterial;

import databinding.PblBindings;

import t8.e_2;

public final class SettingsFragment$onViewCreated$noContacts$1 extends BroadcastReceiver {
    public final SettingsFragment fragment;

    public SettingsFragment$onViewCreated$noContacts$1(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    // Turns both contact switches off
    @Override
    public final void onReceive(Context context, Intent intent) {
        e_2.e("context", context);
        e_2.e("intent", intent);
        SettingsFragment fragment = this.fragment;
        PblBindings binding = fragment.binding;
        if (binding == null) {
            e_2.k("b");
            throw null;
        }
        // Unchecking fires each switch's change listener with false, which also stores false for
        // both contact settings.
        binding.switchIgnoreContacts.setChecked(false);
        PblBindings binding1 = fragment.binding;
        if (binding1 == null) {
            e_2.k("b");
            throw null;
        }
        ((SwitchMaterial) binding1.switchShowContacts).setChecked(false);
    }
}
