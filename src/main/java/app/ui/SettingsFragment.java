/*
 * Settings screen: preferences are inflated from R.xml.preferences, then onCreate looks up
 * individual preferences by key and attaches change or click listeners for the zone list, the hide
 * toggles, cache clearing, search history, ad consent and night mode, and removes the zone and
 * primafila entries from their categories. The public static methods below carry out actions and
 * take the fragment as a parameter where they need a context; each returns true, which accepts a
 * preference change or marks a click as handled. They act on state outside the fragment:
 * RequestManager's request cache, the image caches, favourites, search suggestions and ad consent.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.MySuggestionProvider;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.biz.Analytics;
import com.dalleren.guidatv.biz.ChannelFavorites;
import com.dalleren.guidatv.biz.ChannelRepository;
import com.dalleren.guidatv.biz.ImageCache;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SettingsFragment extends PreferenceFragmentCompat {
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.preferences, rootKey);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// super.onCreate runs onCreatePreferences, so the preference tree exists before any
		// findPreference call below; each lookup returns null when its key is missing from the
		// XML, hence the checks.
		super.onCreate(bundle);

		final ListPreference zoneListPreference = findPreference("pref_zona");
		if (zoneListPreference != null) zoneListPreference.setOnPreferenceChangeListener(new ZonePreferenceListener(this));

		PreferenceCategory startupCategory = findPreference("pref_key_avvio");
		if (startupCategory != null && zoneListPreference != null) startupCategory.removePreference(zoneListPreference);

		PreferenceCategory paymentCategory = findPreference("pref_key_pagamento");
		if (paymentCategory != null) {
			paymentCategory.removePreference(findPreference("pref_key_hide_primafila"));
		}

		final CheckBoxPreference hideMSPPreference = findPreference("pref_key_hide_mediasetpremium");
		if (hideMSPPreference != null) hideMSPPreference.setOnPreferenceChangeListener(new HideMediasetPreferenceListener());

		final CheckBoxPreference hideRSIPreference = findPreference("pref_key_hide_rsi");
		if (hideRSIPreference != null) hideRSIPreference.setOnPreferenceChangeListener(new HideRsiPreferenceListener());

		final Preference purgeCachePreference = findPreference("pref_key_clear_cache");
		if (purgeCachePreference != null)
			purgeCachePreference.setOnPreferenceClickListener(new ClearCacheClickListener(this));

		final Preference clearSearchHistoryPreference = findPreference("pref_key_clear_search_history");
		if (clearSearchHistoryPreference != null)
			clearSearchHistoryPreference.setOnPreferenceClickListener(new ClearSearchHistoryClickListener(this));

		final Preference consentPreference = findPreference("pref_key_reset_personalized_ads_consent");
		if (consentPreference != null)
			consentPreference.setOnPreferenceClickListener(new ResetConsentClickListener(this));

		final CheckBoxPreference hideSkyPreference = findPreference("pref_key_hide_sky");
		if (hideSkyPreference != null) hideSkyPreference.setOnPreferenceChangeListener(new HideSkyPreferenceListener());

		final CheckBoxPreference nightModePreference = findPreference("pref_key_night_mode");
		if (nightModePreference != null) nightModePreference.setOnPreferenceChangeListener(new NightModeChangeListener(this));
	}

	/**
	 * Empty body: a dialog button wired to it has no effect beyond the dialog's own dismissal.
	 */
	public static void ignoreDialogClick(DialogInterface dialog, int which) {
	}

	private void resetAdsConsent() {
		// Reset consent information.
		UserMessagingPlatform.getConsentInformation(requireActivity()).reset();
	}

	public static boolean onResetAdsConsentClick(final SettingsFragment settingsFragment, final Preference pref) {
		settingsFragment.resetAdsConsent();
		return true;
	}

	/**
	 * Return true to indicate that the change is accepted.
	 */
	public static boolean clearCacheOnSave(final Preference preferenza, final Object valore) {
		// Only the request queue's cache is cleared here; image caches and favourites are left as
		// they are.
		RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().clear();

		return true;
	}

	public static boolean clearCacheOnChange(final Preference preference, final Object valore) {
		RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().clear();

		return true;
	}

	public static boolean clearCacheOnSkyToggle(final Preference preference, final Object newValue) {
		RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().clear();

		return true;
	}

	public static boolean clearSearchHistory(final SettingsFragment settingsFragment, final Preference pref) {
		// Clears the recent queries stored for MySuggestionProvider's authority, then confirms
		// with a toast and logs the action.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(settingsFragment.getContext(), MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
		suggestions.clearHistory();
		Toast.makeText(settingsFragment.getContext(), settingsFragment.getString(R.string.search_history_clear), Toast.LENGTH_SHORT).show();

		Analytics.logActionContent("search_history_svuotata", "Search history svuotata");

		return true;
	}

	public static boolean clearCacheAndRefresh(final SettingsFragment settingsFragment, final Preference pref) {
		RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().clear();
		int ora = Calendar.getInstance(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALIAN).get(Calendar.HOUR_OF_DAY);
		// The second ImageCache argument is the night-mode flag that ProgramListAdapter2 passes,
		// so clearing one cache built with false and one with true covers both values of that
		// flag.
		ImageCache diskCacheProgrammi = new ImageCache(settingsFragment.getContext(), false);
		diskCacheProgrammi.clearCache();
		ImageCache diskCacheCanali = new ImageCache(settingsFragment.getContext(), true);
		diskCacheCanali.clearCache();

		ChannelFavorites favoritesManager = ChannelFavorites.getInstance(settingsFragment.getContext());
		ChannelRepository channelManager = ChannelRepository.getInstance(settingsFragment.getContext());
		// After the caches are cleared, favourites are checked against the repository's current
		// channel list.
		favoritesManager.removeUnavailable(channelManager.getChannels());

		Toast.makeText(settingsFragment.getContext(), settingsFragment.getString(R.string.cache_clear), Toast.LENGTH_SHORT).show();
		Analytics.logActionContent("cache_svuotata", "Cache svuotata");

		return true;
	}

	public static boolean showNightModeToast(final SettingsFragment settingsFragment, final Preference pref, final Object valore) {
		// Only a long toast is shown here; returning true lets the new value be stored.
		Toast.makeText(settingsFragment.getContext(), R.string.night_mode_changed, Toast.LENGTH_LONG).show();

		return true;
	}

	public static boolean clearCacheWithConfirm(final SettingsFragment settingsFragment,
	                                            final Preference preference, final Object valore) {
		// The cache is cleared before the dialog appears, so the dialog informs rather than asks;
		// its Ok button uses NoOpDialogClickListener.
		RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().clear();

		new AlertDialog.Builder(settingsFragment.requireContext()).setMessage(
				R.string.cancellazione_elenco_preferiti).setPositiveButton("Ok", new NoOpDialogClickListener()).show();

		return true;
	}
}
