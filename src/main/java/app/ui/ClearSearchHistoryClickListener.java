/*
 * Adapter from a preference click to the static SettingsFragment.clearSearchHistory. The fragment
 * captured at construction goes along with the clicked preference, so the handler can act on the
 * settings screen that set up this listener.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Returns clearSearchHistory's boolean unchanged. True tells the preference the click was handled.
 */
public final class ClearSearchHistoryClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settings;

    public ClearSearchHistoryClickListener(SettingsFragment settingsFragment) {
        this.settings = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return SettingsFragment.clearSearchHistory(this.settings, preference);
    }
}
