/*
 * Builds and posts a notification when a broadcast arrives: the title and author extras become the
 * notification's title and text, and tapping the notification opens MainActivity in a fresh task.
 */
package com.gmail.inquiries.plannerapps.spanishpoetry;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class AlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // getStringExtra gives null when an extra is missing, so either value can be null here.
        String title = intent.getStringExtra("notification_remind_title");
        String author = intent.getStringExtra("notification_remind_author");

        Intent intent1 = new Intent(context, MainActivity.class);
        // NEW_TASK lets the activity start from a receiver context, which is not an activity, and
        // CLEAR_TASK clears the activity's existing task first.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // From API 23 the PendingIntent is marked immutable; on older versions FLAG_UPDATE_CURRENT
        // keeps a matching existing PendingIntent and replaces its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context,0, intent1, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ChannelID")
                .setSmallIcon(R.drawable.ic_round_book)
                .setContentTitle(title)
                .setContentText(author)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notMan = NotificationManagerCompat.from(context);
        // The notification id is the constant 0, so each broadcast replaces the previous
        // notification instead of adding another.
        notMan.notify(0, builder.build());
    }

}
