/*
 * Handles incoming push intents on the IntentService worker thread and turns each one into either
 * an in-app broadcast or a system notification. onHandleIntent asks GoogleCloudMessaging for the
 * message type. Send-error and deleted-message types become notifications whose text includes the
 * raw extras. Ordinary messages are routed by whether the app is in the foreground, using the
 * Dutch extra when the saved locale is nl and the default extra otherwise. sendNotification
 * applies the user's sound and vibration preferences and points the notification at MainActivity
 * with the event id.
 */
package com.branovex.notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.branovex.App;
import com.branovex.Constant.Constants;
import com.branovex.MainActivity;
import com.branovex.R;

import java.util.Random;

public class GcmIntentService extends IntentService {

    public static final String TAG = "GcmIntentService";
    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        // The string names the worker thread that IntentService starts to run onHandleIntent.
        super("PUSH NOTIFICATION");
    }

    @SuppressLint("NewApi")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        Log.e(TAG, extras.toString());
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // Error and deleted types pass an empty event id, so tapping the notification
                // opens MainActivity with an empty event_id extra.
                sendNotification("Send error: " + extras.toString(), "");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Deleted messages on server: " + extras.toString(), "");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // In the foreground no notification is posted; instead the text and event id are
                // broadcast with the action Constants.NotificationBroadCast, and a missing extra
                // is sent as an empty string.
                if (App.isRunningInForeground(getApplicationContext())) {
                    Log.e(TAG, "onHandleIntent()");
                    Intent i = new Intent(Constants.NotificationBroadCast);
                    // The comparison ignores case, so a stored NL or nl both select the Dutch text
                    // from Constants.message_ducth. That text is still put under
                    // Constants.message, so receivers read a single key.
                    if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                        i.putExtra(Constants.message, extras.getString(Constants.message_ducth, "").toString());
                    } else {
                        i.putExtra(Constants.message, extras.getString(Constants.message, "").toString());
                    }
                    i.putExtra(Constants.event_id, extras.getString(Constants.event_id, "").toString());
                    getApplicationContext().sendBroadcast(i);
                } else {
                    // In the background the same locale choice feeds sendNotification, together
                    // with the event id the notification will carry.
                    if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                        sendNotification(extras.getString(Constants.message_ducth, "").toString(), extras.getString(Constants.event_id, "").toString());
                    } else {
                        sendNotification(extras.getString(Constants.message, "").toString(), extras.getString(Constants.event_id, "").toString());
                    }

                }
            }
            // Release the wake lock.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg, String event_id) {

        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification starts MainActivity with the isNotification flag set to true
        // and the event id as extras.
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.setAction(Intent.ACTION_MAIN);
        myIntent.putExtra(Constants.isNotification, true);
        myIntent.putExtra(Constants.event_id, event_id);
        // Decoded again on every call to serve as the large icon.
        Bitmap bm = BitmapFactory.decodeResource(GcmIntentService.this.getResources(), R.drawable.ic_launcher);


        Random random = new Random();
        // nextInt(8999) returns 0 to 8998, so ids fall between 1000 and 9998. Two notifications
        // can draw the same id, and the later one then replaces the earlier.
        int notificationId = random.nextInt(9999 - 1000) + 1000;
        // The id is also the request code, so each notification keeps its own PendingIntent and
        // opens its own event.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder;
        // A stored is_sound of exactly 1, in any case, turns on the default sound. Any other
        // value, including an empty string, takes the branch that sets an explicit sound URI
        // instead.
        if (App.Utils.getString(Constants.is_sound).equalsIgnoreCase("1")) {
            int color = ContextCompat.getColor(this, R.color.notification_color);
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationSmallIcon())
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setLargeIcon(bm)
                    .setColor(color)
                    .setContentText(msg);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        } else {
            int color = ContextCompat.getColor(this, R.color.notification_color);
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationSmallIcon())
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setLargeIcon(bm)
                    .setSound(Uri.parse("uri://sadfasdfasdf.mp3"))
                    .setColor(color)
                    .setContentText(msg);


            mBuilder.setContentIntent(contentIntent);
        }
        if (App.Utils.getString(Constants.is_vibrate).equalsIgnoreCase("1")) {
            // The first value is the delay before vibrating and later values alternate on and off.
            // This waits 1 second, then vibrates twice for 1 second with a 1 second gap.
            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        }

        // Requests a red light blinking 3000 ms on and 3000 ms off; auto-cancel removes the
        // notification once it is tapped.
        mBuilder.setLights(Color.RED, 3000, 3000);
        mBuilder.setAutoCancel(true);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    private int getNotificationSmallIcon() {
        // From API 21 the transparent launcher mipmap is the small icon, and older versions use
        // the full launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= 21);
        return useWhiteIcon ? R.mipmap.ic_launcher_transparent : R.mipmap.ic_launcher;

    }


}
