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
    Parcel obtain = Parcel.obtain();
    // The token lets the receiving stub's interface check accept this parcel.
    obtain.writeInterfaceToken(descriptor);

    return obtain;
  }

  /**
   * Consumes the request parcel: it is recycled afterwards, even on failure, so callers must not
   * reuse it.
   */
  public final void transact(int i, Parcel parcel) {
    try {
      Parcel obtain = Parcel.obtain();
      try {
        binder.transact(i, parcel, obtain, 0);
        // Turns an exception written by the remote side into a local throw.
        obtain.readException();
      } finally {
        parcel.recycle();
        obtain.recycle();
      }
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
