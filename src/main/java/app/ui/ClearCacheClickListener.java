/*
 * Connects the clear-cache preference to the static SettingsFragment.clearCacheAndRefresh. Each
 * click passes the fragment given at construction together with the clicked preference, so the
 * handler works on the screen that created this listener.
 */
package app.ui;

import androidx.preference.Preference;

/**
 * Returns clearCacheAndRefresh's boolean unchanged. True tells the preference the click was
 * handled.
 */
public final class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment owner;

    public ClearCacheClickListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return SettingsFragment.clearCacheAndRefresh(this.owner, preference);
    }
}
