/*
 * Checks the reminder that the first launch of a day schedules, and the notification that reminder
 * posts. deliver plays the alarm's part: it takes the intent saved in the alarm's PendingIntent
 * and makes an instance of the receiver class that intent names. It calls onReceive on that
 * instance directly, then reads back notification 0.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class ReminderTest extends AppTestBase {

    /** Delivers the scheduled alarm to AlertReceiver and returns the notification it posts. */
    private static Notification deliver(MainActivity activity, ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // getReceiverInfo throws when the component is not declared in the manifest. This fails
        // the test for a receiver Android could never deliver to.
        assertNotNull(activity.getPackageManager().getReceiverInfo(intent.getComponent(), 0));
        ((AlertReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(activity, intent);
        return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void firstLaunchOfTheDayRemindsOfTomorrowsPoemAtNine() throws Exception {
        // A poem dated TODAY + 1 is tomorrow's, and its title and author become the
        // notification's.
        poem("t", "Mañana", "Autora", "verso", TODAY + 1, "love");
        MainActivity activity = launch();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        Notification notification = deliver(activity, alarm);
        assertEquals("ChannelID", notification.getChannelId());
        assertEquals("Mañana", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Autora", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The alarm is cancelled first, so any alarm found after the second launch could only come
        // from that launch; finding none means one reminder a day.
        alarms.cancel(alarm.operation);
        launch();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void withoutTomorrowsPoemTheReminderIsGeneric() throws Exception {
        // Only today's poem exists, so there is no poem for tomorrow to name.
        poem("t", "Hoy", "Autor", "verso", TODAY, "love");
        MainActivity activity = launch();
        Notification notification = deliver(activity,
                shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertEquals(activity.getString(R.string.poem_of_day),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(activity.getString(R.string.check_out_poem),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
