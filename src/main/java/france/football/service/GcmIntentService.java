/*
 * Turns incoming Google Cloud Messaging broadcasts into status-bar notifications. Each intent
 * passed on by the wakeful broadcast receiver is handled on the IntentService worker thread. Send
 * errors and server-side deletions post a plain fixed-id notification. Data messages are parsed
 * from JSON into a notification that opens MainActivity with the pushed URL. The receiver's wake
 * lock is released at the end of every call.
 */
package france.football.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import france.football.R;
import france.football.activity.MainActivity;
import france.football.json.objects.notification.NotificationMessage;
import france.football.utils.Constants;
import france.football.utils.Ln;

import java.util.Random;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();
    //Identifiant de notification
    public static final int NOTIFICATION_ID = 1;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Intents without extras skip all handling and go straight to releasing the wake lock.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                // The payload is a JSON string in the "message" extra. Gson maps it to
                // NotificationMessage, and the displayed text is read from aps.alert.body.
                String messageToRead = intent.getExtras().getString("message");

                Ln.d(TAG, "message "+messageToRead);
                Gson gson = new GsonBuilder().create();
                NotificationMessage notificationMessage = gson.fromJson(messageToRead, NotificationMessage.class);

                if (notificationMessage != null) {
                    String message = notificationMessage.getAps().getAlert().getBody();
                    String url = notificationMessage.getUrl();
                    Notification notification = generateNotification(message, url);
                    if (notification != null) {
                        sendNotification(url, notification);
                    }
                }

                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * The URL is used as the notification tag and paired with a random id from 0 to 9998, so
     * different pushes usually show as separate notifications instead of replacing each other.
     */
    private void sendNotification(String id, Notification notification) {
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, new Random().nextInt(9999), notification);
    }

    /**
     * A null URL becomes an empty string before it is parsed, and the "#PUSH" marker is removed
     * from a non-null one.
     */
    public Notification generateNotification(String message, String url) {
        long when = System.currentTimeMillis();
        Notification notification = null;
        if(url != null) {
            url = url.replace("#PUSH", "");
        }
        Intent notificationIntent = getNotificationIntent(Uri.parse(url != null ? url : ""));
        if (notificationIntent != null) {

            // A random request code keeps each notification's PendingIntent mostly apart, so
            // FLAG_UPDATE_CURRENT does not rewrite another notification's URL extra.
            PendingIntent intent = PendingIntent.getActivity(this, new Random().nextInt(9999), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_notif);
            builder.setColor(ContextCompat.getColor(this, R.color.france_football_red));
            builder.setAutoCancel(true);
            builder.setWhen(when);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }

            // A message of exactly two lines is shown with its first line as the title and its
            // second as the text. For example, "Goal!\nFrance 1-0" gives the title "Goal!" and the
            // text "France 1-0". With one line or three lines, the title is the app name and the
            // whole message is the text.
            String[] s = message.split("\n");

            String title = getString(R.string.app_name);

            if (s.length == 2) {
                builder.setContentTitle(s[0]);
                builder.setContentText(s[1]);

            } else {
                builder.setContentTitle(title);
                builder.setContentText(message);
            }

            builder.setContentIntent(intent);
            notification = builder.build();
        }
        return notification;
    }

    /**
     * MainActivity receives the URL as a string extra. NEW_TASK lets the intent start from the
     * service, and CLEAR_TOP brings an existing MainActivity to the front instead of stacking
     * another one.
     */
    private Intent getNotificationIntent(Uri url) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(Constants.NOTIFICATION_INTENT_SHORT_URL, url.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Put the message into a notification and post it.
     */
    private void sendNotification(String msg) {
        NotificationManager mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, MainActivity.class);
        // With request code 0 and no flags, the same PendingIntent is reused for each of these
        // notifications.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg))
                        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);

        // The fixed NOTIFICATION_ID makes each error or deletion notice replace the previous one.
        // BigTextStyle lets a long message expand.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
