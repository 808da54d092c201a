/*
 * Connects the reset-consent preference to the static SettingsFragment.onResetAdsConsentClick. It
 * supplies the fragment held since construction and the clicked preference, so the handler acts on
 * the settings screen that created this listener.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Returns onResetAdsConsentClick's boolean unchanged. True tells the preference the click was
 * handled.
 */
public final class ResetConsentClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settings;

    public ResetConsentClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return SettingsFragment.onResetAdsConsentClick(this.settings, preference);
    }
}
