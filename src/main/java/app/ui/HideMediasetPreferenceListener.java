/*
 * Stateless change listener. Each change of its preference goes, with the proposed value, to the
 * static SettingsFragment.clearCacheOnSave. No fragment reference is held.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Returns clearCacheOnSave's boolean unchanged. That boolean decides whether the new value is
 * saved.
 */
public final class HideMediasetPreferenceListener implements Preference.OnPreferenceChangeListener {
    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsFragment.clearCacheOnSave(preference, obj);
    }
}
