// Stand-in for the OneSignal Android SDK 4.x: a received notification.
package com.onesignal;

import org.json.JSONObject;

/**
 * Holds six values fixed at construction and returns them unchanged; the copy constructor shares
 * the other's additionalData object, and mutableCopy passes this notification to
 * OSMutableNotification.
 */
public class OSNotification {
    private final String notificationId;
    private final String title;
    private final String body;
    private final String bigPicture;
    private final String launchURL;
    private final JSONObject additionalData;

    OSNotification(String notificationId, String title, String body, String bigPicture, String launchURL, JSONObject additionalData) {
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.bigPicture = bigPicture;
        this.launchURL = launchURL;
        this.additionalData = additionalData;
    }

    OSNotification(OSNotification other) {
        this(other.notificationId, other.title, other.body, other.bigPicture, other.launchURL, other.additionalData);
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
