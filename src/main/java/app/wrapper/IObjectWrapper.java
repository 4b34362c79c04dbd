/*
 * Declares a binder interface named by the descriptor
 * "com.google.android.gms.dynamic.IObjectWrapper". Its Stub base class offers asInterface, which
 * turns an IBinder into this interface.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

import binder.BaseStub;

public interface IObjectWrapper extends IInterface {

    abstract class Stub extends BaseStub implements IObjectWrapper {
        @NonNull
        public static IObjectWrapper asInterface(@NonNull IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder that lives in this process and already implements the interface is returned
            // directly; otherwise calls go through an ObjectWrapperProxy.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return new ObjectWrapperProxy(binder);
        }

        public Stub() {
            // This descriptor must match the one in asInterface and in the proxy, or local lookups
            // and remote calls will not line up.
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
