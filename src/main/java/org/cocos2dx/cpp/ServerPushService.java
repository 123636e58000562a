/*
 * Runs a background thread that wakes about once a minute and, when the local clock shows 12:00 or
 * 18:00 and getServerMessage returns "yes", posts a reminder notification that opens AppActivity
 * when tapped. onStartCommand builds the shared notification, manager and pending intent once,
 * then starts the thread. onDestroy stops the thread by clearing its volatile flag.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvonia.makeemojijump.R;

import java.util.Calendar;

public class ServerPushService extends Service
{

    private MessageThread messageThread = null;
    // 主要用于点击notification中跳转
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 1000;
    private Notification messageNotification = null;
    private NotificationManager messageNotificationManager = null;
    private MessageThread thread = null;


    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Repeated start commands skip this block, so only one thread runs. The fields set here
        // are read by that thread, so they must be ready before start().
        if (thread == null)
        {
            messageNotification = new Notification();
            messageNotification.icon = R.drawable.icon;
            messageNotification.tickerText = "Make Emoji Jump";
            messageNotification.defaults = Notification.DEFAULT_SOUND;

            messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            messageIntent = new Intent(this, AppActivity.class);
            messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);

            thread = new MessageThread();
            thread.isRunning = true;
            thread.start();
        }
        super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which rebuilds
        // the thread through this same path.
        return Service.START_STICKY;
    }

    public String getServerMessage() {
        return "yes";
    }

    @Override
    public void onDestroy()
    {
        if (thread != null)
        {
            // The loop sees the cleared flag only after its current sleep ends and that pass
            // finishes.
            thread.isRunning = false;
            thread = null;
        }
        super.onDestroy();
    }

    class MessageThread extends Thread
    {
        public volatile boolean isRunning = true;

        @Override
        public void run()
        {
            while (isRunning)
            {
                try
                {
                    // The time check runs after each minute-long sleep, so a pass landing in
                    // minute zero of hour 12 or 18 posts.
                    Thread.sleep(60000);
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int min = calendar.get(Calendar.MINUTE);
                    String text = "Hey Buddy, Emojs are waiting for you! Come back to play with us!";
                    if(hour == 12 || hour == 18)
                    {
                        if(min == 0) {
                            if (getServerMessage().equals("yes")) {

                                messageNotification.setLatestEventInfo(ServerPushService.this, "Make Emoji Jump", text, messagePendingIntent);
                                messageNotificationManager.notify(messageNotificationID, messageNotification);
                                // The first post uses ID 1000 and the next uses 1001, so each
                                // reminder shows as a separate entry instead of replacing the
                                // last.
                                messageNotificationID++;
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Catching inside the loop means a failed pass does not end the thread.
                    ex.printStackTrace();
                }

            }
        }
    }

}
