package prefs

import android.content.SharedPreferences

/** An editor that stores each value at once (BackgroundTaskLambda kind 0 writes through it). */
class PreferencesEditor(val editor: SharedPreferences.Editor) {
    operator fun set(key: String, value: String) {
        // Each set applies just this key, written in the background.
        editor.putString(key, value).apply()
    }
}
