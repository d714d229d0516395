/*
 * Opens the library screen, picks an entry from its options menu and takes the activity that this
 * starts, then checks what the settings and about screens show. For settings it checks the stored
 * defaults and drives the ordering list's change listener by hand, so the summary can be checked
 * without tapping through the list dialog.
 */
package de.solretro.audiobookplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.TextView;

import de.solretro.audiobookplayer.activities.AboutActivity;
import de.solretro.audiobookplayer.activities.CollectionActivity;
import de.solretro.audiobookplayer.activities.SettingsActivity;

import org.junit.Test;

/** Jobs 15 and 16 of shared/jobs.md: settings and about, from the library menu. */
public class ScreensTest extends AppTest {

    @Test
    public void settingsHoldWhatTheCodeReadsAndOrderingSummaryFollowsItsValue() throws Exception {
        CollectionActivity library = start(CollectionActivity.class, new Intent());
        menu(library, R.id.action_settings);
        SettingsActivity settings = (SettingsActivity) follow(library);

        ListPreference ordering = (ListPreference) settings.findPreference("explorer_ordering");
        // Fresh install defaults: ordering "0", theme "1" and the blurred look switched on.
        assertEquals("0", ordering.getValue());
        assertEquals("Default order", ordering.getSummary());
        assertEquals("1", ((ListPreference) settings.findPreference("explorer_theme")).getValue());
        assertTrue(((CheckBoxPreference) settings.findPreference("look_blurred")).isChecked());

        // Calling the listener directly stands in for the user choosing the second entry; its
        // summary then reads "Alphabetical".
        ordering.getOnPreferenceChangeListener().onPreferenceChange(ordering, "1");
        assertEquals("Alphabetical", ordering.getSummary());
        // A value that the list does not hold clears the summary.
        ordering.getOnPreferenceChangeListener().onPreferenceChange(ordering, "7");
        assertNull(ordering.getSummary());
    }

    @Test
    public void aboutShowsVersionBuildAndText() throws Exception {
        CollectionActivity library = start(CollectionActivity.class, new Intent());
        menu(library, R.id.action_about);
        AboutActivity about = (AboutActivity) follow(library);

        // Version 1.0 and build 1 come from the app's own version values, and the last phrase
        // comes from the explanatory text on the about screen.
        String text = ((TextView) about.findViewById(R.id.about_text)).getText().toString();
        assertTrue(text.contains("Version: 1.0"));
        assertTrue(text.contains("Build: 1"));
        assertTrue(text.contains("each folder with audio files"));
    }
}
