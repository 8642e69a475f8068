package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract. Codes 1, 2 and 3 map to registerClient, removeClient and notifyInvalidated, and
 * Stub and Proxy2 must keep the same codes and argument order.
 */
public interface MultiInstanceInvalidationService extends IInterface {
    int registerClient(MultiInstanceInvalidationCallback callback, String str) throws RemoteException;

    void notifyInvalidated(int i, String[] strArr) throws RemoteException;

    void removeClient(MultiInstanceInvalidationCallback callback, int i) throws RemoteException;

    abstract class Stub extends Binder implements MultiInstanceInvalidationService {
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process returns its local object directly, so
         * no parceling happens. Any other binder is wrapped in a proxy.
         */
        public static MultiInstanceInvalidationService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MultiInstanceInvalidationService)) {
                return new Proxy2(binder);
            }
            return (MultiInstanceInvalidationService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i == 2) {
                    parcel.enforceInterface(DESCRIPTOR);
                    removeClient(MultiInstanceInvalidationCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                } else if (i == 3) {
                    // Code 3 is one-way, so no reply or exception status is written. This matches
                    // the proxy's flag 1 and null reply parcel.
                    parcel.enforceInterface(DESCRIPTOR);
                    notifyInvalidated(parcel.readInt(), parcel.createStringArray());
                    return true;
                } else if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    // interface descriptor query
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                // Reads must follow the proxy's write order: interface token, then callback
                // binder, then string.
                parcel.enforceInterface(DESCRIPTOR);
                int registerClient = registerClient(MultiInstanceInvalidationCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(registerClient);
                return true;
            }
        }

        static final class Proxy2 implements MultiInstanceInvalidationService {
            /**
             * Used only when transact returns false, meaning the remote did not handle the code.
             */
            public static MultiInstanceInvalidationService defaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int registerClient(MultiInstanceInvalidationCallback multiInstanceInvalidationCallback, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeStrongBinder(multiInstanceInvalidationCallback != null ? multiInstanceInvalidationCallback.asBinder() : null);
                    obtain.writeString(str);
                    // A false result from transact skips readException. The call goes to the
                    // default implementation when one is set.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().registerClient(multiInstanceInvalidationCallback, str);
                    }
                    obtain2.readException();
                    int readInt = obtain2.readInt();
                    return readInt;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void removeClient(MultiInstanceInvalidationCallback multiInstanceInvalidationCallback, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeStrongBinder(multiInstanceInvalidationCallback != null ? multiInstanceInvalidationCallback.asBinder() : null);
                    obtain.writeInt(i);
                    if (this.remote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().removeClient(multiInstanceInvalidationCallback, i);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void notifyInvalidated(int i, String[] strArr) throws RemoteException {
                // Only a request parcel is needed, because a one-way call returns at once with no
                // reply.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeStringArray(strArr);
                    // one-way call
                    if (!this.remote.transact(3, obtain, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyInvalidated(i, strArr);
                    }
                } finally {
                    obtain.recycle();
                }
            }
        }

        public static MultiInstanceInvalidationService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }
    }
}
