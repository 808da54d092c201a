/*
 * Keeps no fields. The attached preference and its proposed value go straight to the static
 * SettingsFragment.clearCacheOnSkyToggle on every change, with no fragment involved.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Returns clearCacheOnSkyToggle's boolean unchanged. That boolean decides whether the new value
 * is stored.
 */
public final class HideSkyPreferenceListener implements Preference.OnPreferenceChangeListener {
    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsFragment.clearCacheOnSkyToggle(preference, obj);
    }
}
