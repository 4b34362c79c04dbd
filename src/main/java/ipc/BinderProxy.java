/*
 * Client side of a binder interface: obtainParcel starts a request tagged with the interface
 * descriptor, and transact sends it, checks the reply for a remote exception and recycles both
 * parcels. Callers write their arguments between these two calls.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BinderProxy implements IInterface {

  public final IBinder binder;

  public final String descriptor;

  public BinderProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  public final Parcel obtainParcel() {
    Parcel data = Parcel.obtain();
    // The token lets the receiving side check that the request is meant for this interface.
    data.writeInterfaceToken(descriptor);

    return data;
  }

  public final void transact(int code, Parcel data) {
    try {
      Parcel reply = Parcel.obtain();
      try {
        binder.transact(code, data, reply, 0);
        // Rethrows any exception the remote side wrote into the reply.
        reply.readException();
      } finally {
        // Runs even when the call fails, so the data parcel must not be used again after transact.
        data.recycle();
        reply.recycle();
      }
    } catch (Throwable th) {
      // Throwables, including the checked RemoteException, leave this method unchanged without
      // being declared.
      throw rethrow(th);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
