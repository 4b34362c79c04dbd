// Stand-in for the OneSignal Android SDK 4.x: the device's push state.
package com.onesignal;

public class OSDeviceState {
    OSDeviceState() {
    }
}
