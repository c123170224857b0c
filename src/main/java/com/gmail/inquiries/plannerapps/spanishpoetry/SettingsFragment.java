/*
 * Inflates the settings screen and keeps its values in the preferences file named by
 * MainActivity.SHARED_PREFS.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The daily-notification switch, stored as "daily_notification_pref_key" in the preferences file
 * that MainActivity and PoemFragment read.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must run before setPreferencesFromResource, because preferences bind to the
        // manager's file as they are inflated; in the other order the switch would be stored in
        // the default file.
        getPreferenceManager().setSharedPreferencesName(MainActivity.SHARED_PREFS);
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
    }
}
