/*
 * Client-side proxy for a remote IObjectWrapper binder, tagged with the same interface descriptor
 * the Stub registers.
 */
package app.wrapper;

import android.os.IBinder;

import binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements IObjectWrapper {
    public ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
