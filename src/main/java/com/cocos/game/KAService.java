/*
 * Foreground service that, from creation until destruction, checks the active network's internet
 * capability and the battery capacity on the main thread every 5000 ms. onCreate starts the loop
 * and moves the service to the foreground with a low-importance notification. onDestroy removes
 * the pending run and the notification.
 */
package com.cocos.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import apkmanager.stringen.v1.H290d7bba;

public class KAService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so the single post in onCreate keeps the checks repeating
     * until removeCallbacks.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkNetworkStatus();
            checkBatteryLevel();
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(runnable);
        // Shows the notification built by createNotification under id 1.
        startForeground(1, createNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the self-reposting runnable would keep running on the main looper after
        // the service ends.
        handler.removeCallbacks(runnable);
        stopForeground(true);
    }

    private void checkNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(H290d7bba._se_v1("").intern());
        Network network = cm.getActiveNetwork();
        // With no active network, nothing is read.
        if (network != null) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Counts as connected only when capabilities exist and include the internet
            // capability.
            boolean isConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            String status = isConnected ? H290d7bba._se_v1("").intern() : H290d7bba._se_v1("").intern();
            new StringBuilder().append(H290d7bba._se_v1("").intern()).append(status);
        }
    }

    private void checkBatteryLevel() {
        BatteryManager bm = (BatteryManager) getSystemService(H290d7bba._se_v1("").intern());
        // Battery capacity as a percentage, read from BatteryManager.
        int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        new StringBuilder().append(H290d7bba._se_v1("").intern()).append(level).append(H290d7bba._se_v1("").intern());
    }

    private Notification createNotification() {
        String channelName = H290d7bba._se_v1("").intern();
        String channelId = H290d7bba._se_v1("").intern();
        // IMPORTANCE_LOW shows the notification without sound.
        NotificationChannel channel = new NotificationChannel(
                channelId, channelName,
                NotificationManager.IMPORTANCE_LOW
        );
        NotificationManager manager = (NotificationManager) getSystemService(H290d7bba._se_v1("").intern());
        manager.createNotificationChannel(channel);
        return new NotificationCompat.Builder(this, channelId)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .build();
    }
}
