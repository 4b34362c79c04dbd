/*
 * Server side of a binder interface: it registers itself under a descriptor and routes incoming
 * transactions. Codes above the user range go to the base Binder handler first. User codes must
 * carry the matching interface token. Whatever is not handled is passed to dispatchTransaction.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub
    extends Binder
    implements IInterface
{

    public BinderStub(final String descriptor) {
        super();
        // Lets queryLocalInterface return this object for the descriptor, so callers in the same
        // process skip marshalling.
        attachInterface(this, descriptor);
    }

    public boolean dispatchTransaction(
        final int code,
        final Parcel data,
        final Parcel reply
    )
    {
        throw null;
    }

    @Override
    public final boolean onTransact(
        final int code,
        final Parcel data,
        final Parcel reply,
        final int flags
    )
        throws RemoteException
    {
        // Codes above the last user transaction go to the system handler first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the token in the request differs from this stub's
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Reached for user codes and for system codes that the base handler declined.
        return dispatchTransaction(code, data, reply);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
