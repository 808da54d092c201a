/*
 * Routes changes of the attached preference to SettingsFragment.clearCacheWithConfirm. It passes
 * the fragment given at construction along with the preference and the proposed value, so the
 * handler can work with the settings screen while it decides the outcome.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Returns clearCacheWithConfirm's boolean unchanged. For a change listener, that boolean decides
 * whether the new value is stored.
 */
public final class ZonePreferenceListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment settings;

    public ZonePreferenceListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsFragment.clearCacheWithConfirm(this.settings, preference, obj);
    }
}
