package de.solretro.audiobookplayer.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import de.solretro.audiobookplayer.R;

/**
 * In this activity the user can change the app settings
 * - see {@link PreferenceActivity}
 */
public class SettingsActivity extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

	 	// Only explorer_ordering gets a summary that follows its value.
	 	bindSummary(findPreference("explorer_ordering"));
	}

	// changes the "summary" text of a ListPReference after a value was selected
	private static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();

			if (preference instanceof ListPreference)
			{
				ListPreference listPreference = (ListPreference) preference;
				// A value not among the list values gives -1 and clears the summary.
				int index = listPreference.findIndexOfValue(stringValue);
				preference.setSummary(
						index >= 0
                        ? listPreference.getEntries()[index]
						: null
				);
			}
			else
			{
				preference.setSummary(stringValue);
			}
			// Returning true lets the new value be stored.
			return true;
		}
	};

	private static void bindSummary(Preference preference)
	{
		// Set the listener to watch for value changes.
		preference.setOnPreferenceChangeListener(summaryListener);

		// Trigger the listener immediately with the preference's current value.
		summaryListener.onPreferenceChange(
				preference,
				PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
	}
}
