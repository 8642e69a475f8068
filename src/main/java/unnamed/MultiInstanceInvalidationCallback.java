/*
 * Binder interface that delivers the names of invalidated database tables across processes, using
 * Room's interface descriptor. Stub is the receiving side: it unpacks transaction code 1 into
 * onInvalidated. Proxy2 is the sending side: it writes the descriptor and table names into a
 * parcel and sends them one way through the remote binder. asInterface chooses between the two,
 * returning the local object for an in-process binder and a proxy otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    void onInvalidated(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        public static MultiInstanceInvalidationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder from this same process returns the local Stub here, so calls skip
            // parceling. Any other binder is wrapped in a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (queryLocalInterface != null && (queryLocalInterface instanceof MultiInstanceInvalidationCallback)) {
                return (MultiInstanceInvalidationCallback) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 carries the table names. IBinder.INTERFACE_TRANSACTION (1598968902) answers
            // with the descriptor, and any other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
                return true;
            }
            // enforceInterface rejects a parcel whose leading token is not this descriptor, before
            // the string array is read.
            data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
            onInvalidated(data.createStringArray());
            return true;
        }

        static final class Proxy2 implements MultiInstanceInvalidationCallback {
            public static MultiInstanceInvalidationCallback sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void onInvalidated(String[] tableNames) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    dataParcel.writeStringArray(tableNames);
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the caller does not
                    // wait. If transact returns false, a default implementation, when one is set,
                    // handles the call locally.
                    if (!this.remote.transact(1, dataParcel, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInvalidated(tableNames);
                    }
                } finally {
                    // The parcel goes back to the pool even if transact throws.
                    dataParcel.recycle();
                }
            }
        }

        /**
         * attachInterface registers this object under the descriptor, which is what makes
         * queryLocalInterface find it within the process.
         */
        public Stub() {
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
        }

        public static MultiInstanceInvalidationCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
