/*
 * Broadcast receiver tied to one SettingsFragment that unchecks its ignore-contacts and
 * show-contacts switches. The fragment registers it for CONTACTS_NOT_GRANTED in onViewCreated and
 * unregisters it in onDestroyView, so the fragment's binding is normally set whenever a broadcast
 * arrives.
 */
package callfilter.app.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.switchmaterial.SwitchMaterial;

import databinding.PblBindings;

import kotlin.jvm.internal.Intrinsics;

public final class NoContactsReceiver extends BroadcastReceiver {
    public final SettingsFragment fragment;

    public NoContactsReceiver(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    // Turns both contact switches off
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        SettingsFragment fragment = this.fragment;
        PblBindings binding = fragment.binding;
        // Unchecking a checked switch also fires the check listener that the fragment attached to
        // it.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        binding.switchIgnoreContacts.setChecked(false);
        PblBindings binding1 = fragment.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        ((SwitchMaterial) binding1.switchShowContacts).setChecked(false);
    }
}
