// Stand-in for the OneSignal Android SDK 4.x (push notifications). There is no push service:
// deliverPush() and openPush() (test hooks, not part of the SDK) let a test or run make a push
// arrive and be opened. A push goes to the notification service extension named by the manifest
// meta-data "com.onesignal.NotificationServiceExtension", as with the SDK; what the extension
// completes with is shown as an Android notification and kept in shownNotifications. As the SDK's
// documentation says, an extension that has not called complete() within 25 seconds has the
// original notification shown.
package com.onesignal;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {
    /** Test hook: the notifications shown so far, oldest first. */
    public static final List<OSNotification> shownNotifications = new ArrayList<>();

    static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    static final String CHANNEL_ID = "fcm_fallback_notification_channel";
    static final long COMPLETE_TIMEOUT_MS = 25_000;

    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;
    private static boolean unsubscribeWhenNotificationsAreDisabled;
    private static int nextId = 1;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface PromptForPushNotificationPermissionResponseHandler {
        void response(boolean accepted);
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        openedHandler = callback;
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        unsubscribeWhenNotificationsAreDisabled = set;
    }

    /**
     * Answers, later on the main thread, whether the app may post notifications: the
     * POST_NOTIFICATIONS permission on Android 13 and above (a test grants it to have the user
     * accept), always yes below.
     */
    public static void promptForPushNotifications(boolean fallbackToSettings, PromptForPushNotificationPermissionResponseHandler handler) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean accepted = appContext != null && (Build.VERSION.SDK_INT < 33
                    || ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
            if (handler != null) handler.response(accepted);
        });
    }

    /** The device state, or null before initWithContext, as with the SDK. */
    public static OSDeviceState getDeviceState() {
        return appContext == null ? null : new OSDeviceState();
    }

    /**
     * Test hook: a push arrives. The manifest's notification service extension receives it (when
     * there is none, it is shown as is). Returns the event; what it completes with is shown, and
     * the original is shown when it has not completed within 25 seconds.
     */
    public static OSNotificationReceivedEvent deliverPush(String title, String body, String bigPicture, String launchUrl, JSONObject additionalData) {
        if (appContext == null) throw new IllegalStateException("OneSignal.initWithContext has not run");
        OSNotification notification = new OSNotification(String.valueOf(nextId++), title, body, bigPicture, launchUrl, additionalData);
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        OSRemoteNotificationReceivedHandler extension = extension();
        if (extension == null) event.complete(notification);
        else extension.remoteNotificationReceived(appContext, event);
        new Handler(Looper.getMainLooper()).postDelayed(() -> event.complete(notification), COMPLETE_TIMEOUT_MS);
        return event;
    }

    /** Test hook: the user taps a shown notification; the opened handler gets it. */
    public static void openPush(OSNotification notification) {
        if (openedHandler != null) openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
    }

    private static OSRemoteNotificationReceivedHandler extension() {
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String name = metaData == null ? null : metaData.getString(EXTENSION_META_DATA);
            if (name == null) return null;
            return (OSRemoteNotificationReceivedHandler) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the notification service extension", e);
        }
    }

    /** For OSNotificationReceivedEvent: shows a completed notification. */
    static void display(OSNotification notification) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true);
        if (notification instanceof OSMutableNotification && ((OSMutableNotification) notification).extender != null) {
            builder.extend(((OSMutableNotification) notification).extender);
        }
        manager.notify(Integer.parseInt(notification.getNotificationId()), builder.build());
        synchronized (shownNotifications) {
            shownNotifications.add(notification);
        }
    }
}
