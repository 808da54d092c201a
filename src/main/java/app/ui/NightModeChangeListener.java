/*
 * Binds a preference change to SettingsFragment.showNightModeToast. It passes the owning fragment,
 * the preference and the proposed value, and gives the static method's result back to the
 * preference framework.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Change listener for the night-mode checkbox. It shows a toast and always accepts the new value.
 */
public final class NightModeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment settingsFragment;

    public NightModeChangeListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return SettingsFragment.showNightModeToast(this.settingsFragment, preference, obj);
    }
}
