package app.ui;

import androidx.preference.Preference;

/**
 * Returns clearCacheOnNightToggle's boolean unchanged. That boolean decides whether the new value
 * is stored.
 */
public final class NightModePreferenceListener implements Preference.OnPreferenceChangeListener {
    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsFragment.clearCacheOnNightToggle(preference, obj);
    }
}
