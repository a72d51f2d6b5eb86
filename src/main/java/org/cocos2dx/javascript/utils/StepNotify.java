/*
 * Shows the accumulated bonus as a single low-importance notification. It posts under a fixed id,
 * so each call replaces the previous notification instead of adding another.
 */
package org.cocos2dx.javascript.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ldf.kgh.lx.live.R;

public class StepNotify {
    private static final String CHANNEL_ID = "bonus";
    private static final int NOTIFY_ID = 1;

    /**
     * Posts, or replaces, the one notification showing the accumulated bonus.
     */
    public static void notify(Context context, float allBonus) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8.0 every notification needs a channel. Creating a channel with an existing
        // id keeps that channel, so repeating the call on every notify is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("累计奖励 " + allBonus + " 元")
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
