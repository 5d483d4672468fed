/*
 * Builds and posts a visible notification for a NotifMessage. createNotification picks a random id
 * for each post, so each message adds a new entry instead of replacing an earlier one. On Android
 * O and later it first registers a high-importance channel whose id comes from
 * getActionNotificationId; buildNotification derives the builder's channel id the same way, so the
 * two always match. The layout is a custom RemoteViews with the title and description plus an
 * expanded big-text style, and a tap opens the intent from NotificationIntentFactory. Any failure
 * is logged and no notification is shown.
 */
package ir.dorrora.sesoot.notify.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.notify.model.NotifMessage;

import java.util.Random;

public class NotificationUtils {

    public static void createNotification(Context context, NotifMessage notifMessage) {
        try {
            // new notification id
            Random random = new Random(System.nanoTime());
            // nextInt can return any int, including negative ones. Two posts get the same id, and
            // so replace each other, only if the random values collide.
            int notifId = random.nextInt();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // create notification builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(getActionNotificationId(notifMessage)), "724", NotificationManager.IMPORTANCE_HIGH);
                // Configure the channel
                mChannel.setLightColor(ContextCompat.getColor(context, R.color.colorAccent));
                // Vibration and lights are set on the channel here because from O onward the
                // channel, not the builder, controls them.
                mChannel.enableVibration(true);
                mChannel.enableLights(true);
                mChannel.setBypassDnd(true);
                mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null) {
                    // Re-creating a channel id that already exists leaves its importance and
                    // behaviour as first registered. Changes to these settings therefore take
                    // effect only on new installs or new channel ids.
                    notificationManager.createNotificationChannel(mChannel);
                    NotificationCompat.Builder notificationBuilder =
                            buildNotification(context, mChannel, notifMessage);
                    // The channel is registered before notify because on O and later a
                    // notification that names a missing channel is not shown.
                    notificationManager.notify(notifId, notificationBuilder.build());
                }
            } else {
                if (notificationManager != null) {
                    // Channels do not exist below O, so null is passed; buildNotification reads
                    // the channel only on O and later.
                    NotificationCompat.Builder notificationBuilder = buildNotification(context, null, notifMessage);
                    notificationManager.notify(notifId, notificationBuilder.build());
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Maps each action to a fixed channel id. "general_message" and any unknown action share 7244;
     * for example, "open_myket" gives channel "7249". A null action makes the String switch throw,
     * and createNotification's catch handles that.
     */
    private static int getActionNotificationId(NotifMessage notifMessage) {
        int defaultNotification = 7244;
        switch (notifMessage.getAction()) {
            case "call":
                return 7240;
            case "open_link":
                return 7241;
            case "open_market":
                return 7243;
            case "general_message":
                return defaultNotification;
            case "open_page":
                return 7245;
            case "open_telegram":
                return 7246;
            case "open_cafe_bazaar":
                return 7247;
            case "open_iranapps":
                return 7248;
            case "open_myket":
                return 7249;
            case "open_google_play":
                return 72410;
            case "open_instagram":
                return 72411;
            default:
                return defaultNotification;
        }
    }

    private static NotificationCompat.Builder buildNotification(Context context, NotificationChannel channel, NotifMessage notifMessage) {
        // The builder's channel id is derived the same way as the channel created in
        // createNotification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, String.valueOf(getActionNotificationId(notifMessage)));
        Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        remoteViews.setTextViewText(R.id.notif_title, notifMessage.getTitle());
        remoteViews.setTextViewText(R.id.notif_desc, notifMessage.getDescription());

        // setLights takes on and off durations in milliseconds, here 724 and 250. The vibrate
        // pattern starts with a delay and then alternates vibrate and pause lengths. Auto-cancel
        // removes the notification when it is tapped.
        notificationBuilder
                .setContent(remoteViews)
                .setSound(notifSound)
                .setLights(ContextCompat.getColor(context, R.color.colorAccent), 724, 250)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setVibrate(new long[]{724, 724, 724})
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setStyle(new NotificationCompat.BigTextStyle(notificationBuilder).bigText(notifMessage.getDescription())
                        .setBigContentTitle(notifMessage.getTitle()))
                .setAutoCancel(true);

        // Builder priority decides heads-up behaviour only up to Android 7.1; from O onward the
        // channel importance does.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // old algorithm for notification priority
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        } else {
            // From O onward this raw value has no effect on presentation, because the
            // IMPORTANCE_HIGH channel governs instead.
            notificationBuilder.setPriority(5);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is non-null here because createNotification passes a real channel
            // whenever SDK_INT is O or higher.
            notificationBuilder.setChannelId(channel.getId());
        }

        // The tap intent is built from the message id, action and target, so the notification
        // opens the same destination its action describes.
        notificationBuilder.setContentIntent(NotificationIntentFactory.createIntentForTarget(context, notifMessage.getId(), notifMessage.getAction(), notifMessage.getTarget()));

        return notificationBuilder;
    }
}
