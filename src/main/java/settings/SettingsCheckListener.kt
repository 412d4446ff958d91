package settings

import android.widget.CompoundButton
import callfilter.app.ui.settings.SettingsFragment

/**
 * The settings tab's switches: 0 notify when blocking, 1 block hidden numbers, 2 ignore contacts,
 * 3 show contacts; each hands the new state to the fragment's setter.
 */
class SettingsCheckListener(private val fragment: SettingsFragment, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Kinds outside 0 to 3 are ignored; each setter gets the new checked state directly.
        when (kind) {
            0 -> fragment.setNotifyIfBlocking(isChecked)
            1 -> fragment.setBlockHidden(isChecked)
            2 -> fragment.setIgnoreContacts(isChecked)
            3 -> fragment.setShowContacts(isChecked)
        }
    }
}
