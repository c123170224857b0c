/*
 * Checks the activity's rate dialog, its banner and interstitial ads, the daily-notification
 * switch and the answer to the notification permission. launchesUntilDialog launches repeatedly
 * and spots a new dialog by identity. It keeps the latest activity in last so the test can read
 * the intents that activity started. Preferences are read back from MainActivity.SHARED_PREFS;
 * clearing "sp_poetry_preference" starts the rate dialog's count over.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    private static final String DAILY = "daily_notification_pref_key";

    private MainActivity last;

    /** Launches until one shows a new rate dialog: how many launches that took, or -1 in 12. */
    private int launchesUntilDialog() {
        for (int launch = 1; launch <= 12; launch++) {
            // ShadowDialog keeps the latest dialog from earlier launches, so a launch counts only
            // when the latest dialog is a different object from the one before it.
            Dialog before = ShadowDialog.getLatestDialog();
            last = launch();
            if (ShadowDialog.getLatestDialog() != before) {
                return launch;
            }
        }
        // No dialog came in 12 launches.
        return -1;
    }

    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void rateDialogShowsOnFourthLaunchAndFollowsItsButtons() {
        assertEquals(4, launchesUntilDialog());
        press(AlertDialog.BUTTON_NEGATIVE);
        // After "negative" the count starts again and the dialog returns 9 launches later; after
        // "neutral" none comes in 12.
        assertEquals(9, launchesUntilDialog());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(-1, launchesUntilDialog());

        // Mode 0 is MODE_PRIVATE. Clearing the file brings the first rate dialog back on the
        // fourth launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_poetry_preference", 0).edit().clear().commit();
        assertEquals(4, launchesUntilDialog());
        press(AlertDialog.BUTTON_POSITIVE);
        // The store intent is started by the activity that showed the dialog, kept in last.
        Intent store = shadowOf(last).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.gmail.inquiries.plannerapps.spanishpoetry", store.getDataString());
        assertEquals(-1, launchesUntilDialog());
    }

    @Test
    public void bannerLoadsAfterLayoutAndInterstitialReloadsAfterShowing() {
        MainActivity activity = launch();
        FrameLayout container = activity.findViewById(R.id.ad_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The banner is asked for at the screen's full width in dp. With AdSize's height rule,
        // max(50, min(90, width / 8)), a 360 dp width gives 45, raised to 50.
        int width = Math.round(activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density);
        assertEquals("banner ca-app-pub-0000000000000000/0000000001 " + width + "x50",
                ShadowLog.getLogsForTag("AdView").get(0).msg);
        // Only one log line, so the banner loaded once.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());

        activity.showAd();
        // Idle lets InterstitialAd's load callback, posted to the main looper, run, so the second
        // showAd has a fresh ad.
        idle();
        activity.showAd();
        assertEquals(2, adsShown());
        assertEquals("show ca-app-pub-0000000000000000/0000000002",
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void settingsSwitchTurnsTheDailyNotificationOff() throws Exception {
        poem("a", "Hoy", "Autor", "verso", TODAY + 1, "love");
        MainActivity activity = launch();
        tab(activity, R.id.settingsFragment);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) screen(activity);
        SwitchPreferenceCompat daily = settings.findPreference(DAILY);
        assertTrue(daily.isChecked());
        // The switch is the first row of the settings list; clicking it turns it off.
        settings.getListView().getChildAt(0).performClick();
        SharedPreferences preferences = activity.getSharedPreferences(MainActivity.SHARED_PREFS, Context.MODE_PRIVATE);
        assertFalse(preferences.getBoolean(DAILY, true));

        // The next day's first launch: no permission request and no reminder.
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        alarms.cancel(shadowOf(alarms).getNextScheduledAlarm().operation);
        preferences.edit().remove("poem_of_the_day_saved").commit();
        MainActivity next = launch();
        assertNull(shadowOf(next).getLastRequestedPermission());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void notificationPermissionGrantCreatesChannelAndDenialTurnsOff() {
        MainActivity activity = launch();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        String[] permission = {Manifest.permission.POST_NOTIFICATIONS};
        // The answer is handed straight to the activity with request code 1, without any
        // permission dialog.
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(notifications.getNotificationChannel("ChannelID"));

        // Deleting the channel first lets the null below show that a denial creates none.
        notifications.deleteNotificationChannel("ChannelID");
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(notifications.getNotificationChannel("ChannelID"));
        assertEquals(activity.getString(R.string.enable_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.getSharedPreferences(MainActivity.SHARED_PREFS, 0).getBoolean(DAILY, true));
    }
}
