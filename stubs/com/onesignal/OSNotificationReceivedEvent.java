// Stand-in for the OneSignal Android SDK 4.x: a push handed to the notification service extension.
// complete(notification) shows it; complete(null) drops it.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        if (completed) return;
        completed = true;
        if (notification != null) OneSignal.display(notification);
    }

    /** Test hook: whether the extension has completed the event. */
    public synchronized boolean isCompleted() {
        return completed;
    }
}
