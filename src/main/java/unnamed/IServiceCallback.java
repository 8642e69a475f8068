/*
 * Defines a Binder IPC contract for delivering an event to a callback object that may live in
 * another process. The event is made of an action string, an int flag and an optional Bundle.
 * Proxy2 writes the arguments into a Parcel and sends transaction code 1, and Stub.onTransact
 * reads them back in the same order and calls the subclass's onEvent.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceCallback extends IInterface {

    abstract class Stub extends Binder implements IServiceCallback {

        static final class Proxy2 implements IServiceCallback {
            public static IServiceCallback sDefaultImpl;
            private IBinder remote;

            @Override
            public final void onEvent(String action, int flag, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.selvanex.teldedex.datacenter.IServiceCallback");
                    // Write order is action, flag, presence marker, then bundle, and onTransact
                    // reads in exactly this order.
                    _data.writeString(action);
                    _data.writeInt(flag);
                    // A 1 or 0 marker precedes the bundle so the receiver knows whether a Bundle
                    // follows or null is meant.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The default implementation is used only when transact returns false and one
                    // has been set.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onEvent(action, flag, bundle);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        public Stub() {
            // Registers the descriptor so asInterface in the same process returns this object
            // directly.
            attachInterface(this, "com.selvanex.teldedex.datacenter.IServiceCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int i) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.selvanex.teldedex.datacenter.IServiceCallback");
                // For a call with no bundle, the marker reads 0 and onEvent receives null. A 1
                // makes Bundle.CREATOR rebuild the Bundle.
                onEvent(data.readString(), data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, i);
            } else {
                // interface descriptor query
                reply.writeString("com.selvanex.teldedex.datacenter.IServiceCallback");
                return true;
            }
        }

        public static IServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.selvanex.teldedex.datacenter.IServiceCallback");
            // A binder from another process, or one whose local interface is not an
            // IServiceCallback, gets wrapped in a new Proxy2.
            if (iin == null || !(iin instanceof IServiceCallback)) {
                return new Proxy2(obj);
            }
            return (IServiceCallback) iin;
        }

        public static IServiceCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    void onEvent(String str, int i, Bundle bundle) throws RemoteException;
}
