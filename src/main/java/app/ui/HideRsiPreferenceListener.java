/*
 * Holds no state. Every change of the attached preference and its proposed value goes to the
 * static SettingsFragment.clearCacheOnChange, which needs no fragment instance.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Returns clearCacheOnChange's boolean unchanged. That boolean decides whether the new value is
 * stored.
 */
public final class HideRsiPreferenceListener implements Preference.OnPreferenceChangeListener {
    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsFragment.clearCacheOnChange(preference, obj);
    }
}
