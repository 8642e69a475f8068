/*
 * Binder interface for a shared invalidation service. Clients register a callback under a name and
 * receive an integer id, report invalidated table names along with that id, and unregister with
 * the callback and id. Stub is the receiving side: onTransact decodes transaction codes 1, 2 and 3
 * into registerClient, removeClient and notifyInvalidated. Proxy2 is the calling side, writing the
 * same fields in the same order into Parcels and transacting with the remote binder. asInterface
 * picks between them, returning the local object when one is attached under the descriptor.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationService extends IInterface {
    int registerClient(MultiInstanceInvalidationCallback callback, String name) throws RemoteException;

    void notifyInvalidated(int clientId, String[] tables) throws RemoteException;

    void removeClient(MultiInstanceInvalidationCallback callback, int removedId) throws RemoteException;

    abstract class Stub extends Binder implements MultiInstanceInvalidationService {
        /**
         * Interface token written first by every proxy call and checked by enforceInterface on
         * receipt, so sender and receiver must use the same string.
         */
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";

        public Stub() {
            // Attaches this object under DESCRIPTOR so queryLocalInterface on this binder returns
            // it directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder without a local MultiInstanceInvalidationService
         * under DESCRIPTOR is wrapped in a new Proxy2 that marshals each call through transact.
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
        public boolean onTransact(int transactionCode, Parcel dataIn, Parcel replyOut, int transactFlags) throws RemoteException {
            if (transactionCode != 1) {
                if (transactionCode == 2) {
                    dataIn.enforceInterface(DESCRIPTOR);
                    removeClient(MultiInstanceInvalidationCallback.Stub.asInterface(dataIn.readStrongBinder()), dataIn.readInt());
                    replyOut.writeNoException();
                    return true;
                } else if (transactionCode == 3) {
                    dataIn.enforceInterface(DESCRIPTOR);
                    notifyInvalidated(dataIn.readInt(), dataIn.createStringArray());
                    // Code 3 writes nothing to the reply, matching the proxy, which sends it
                    // without a reply parcel.
                    return true;
                } else if (transactionCode != 1598968902) {
                    // Unrecognised codes fall through to Binder's default handling.
                    return super.onTransact(transactionCode, dataIn, replyOut, transactFlags);
                } else {
                    // interface descriptor query
                    replyOut.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                dataIn.enforceInterface(DESCRIPTOR);
                int newClientId = registerClient(MultiInstanceInvalidationCallback.Stub.asInterface(dataIn.readStrongBinder()), dataIn.readString());
                // The no-exception marker goes before the new id, matching readException followed
                // by readInt in Proxy2.registerClient.
                replyOut.writeNoException();
                replyOut.writeInt(newClientId);
                return true;
            }
        }

        static final class Proxy2 implements MultiInstanceInvalidationService {
            /**
             * Fallback consulted through Stub.getDefaultImpl when transact returns false.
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
            public final int registerClient(MultiInstanceInvalidationCallback multiInstanceInvalidationCallback, String dbName) throws RemoteException {
                // Both parcels are taken from the pool and recycled in finally, even when transact
                // or readException throws.
                Parcel registerData = Parcel.obtain();
                Parcel registerReply = Parcel.obtain();
                try {
                    registerData.writeInterfaceToken(Stub.DESCRIPTOR);
                    registerData.writeStrongBinder(multiInstanceInvalidationCallback != null ? multiInstanceInvalidationCallback.asBinder() : null);
                    registerData.writeString(dbName);
                    // When transact returns false and a default implementation is set, the call is
                    // delegated to it. When none is set, the reply is read as usual.
                    if (!this.remote.transact(1, registerData, registerReply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().registerClient(multiInstanceInvalidationCallback, dbName);
                    }
                    // Rethrows any exception the remote side recorded before the assigned id is
                    // read.
                    registerReply.readException();
                    int assignedId = registerReply.readInt();
                    return assignedId;
                } finally {
                    registerReply.recycle();
                    registerData.recycle();
                }
            }

            @Override
            public final void removeClient(MultiInstanceInvalidationCallback multiInstanceInvalidationCallback, int clientToRemove) throws RemoteException {
                Parcel removeData = Parcel.obtain();
                Parcel removeReply = Parcel.obtain();
                try {
                    removeData.writeInterfaceToken(Stub.DESCRIPTOR);
                    removeData.writeStrongBinder(multiInstanceInvalidationCallback != null ? multiInstanceInvalidationCallback.asBinder() : null);
                    removeData.writeInt(clientToRemove);
                    // Same fallback rule as registerClient, with the condition inverted: the reply
                    // is read unless transact failed and a default implementation exists.
                    if (this.remote.transact(2, removeData, removeReply, 0) || Stub.getDefaultImpl() == null) {
                        removeReply.readException();
                    } else {
                        Stub.getDefaultImpl().removeClient(multiInstanceInvalidationCallback, clientToRemove);
                    }
                } finally {
                    removeReply.recycle();
                    removeData.recycle();
                }
            }

            @Override
            public final void notifyInvalidated(int sourceClientId, String[] tableNames) throws RemoteException {
                // Only a data parcel is obtained; with no reply parcel, remote exceptions from
                // this call are not reported back to the caller.
                Parcel notifyData = Parcel.obtain();
                try {
                    notifyData.writeInterfaceToken(Stub.DESCRIPTOR);
                    notifyData.writeInt(sourceClientId);
                    notifyData.writeStringArray(tableNames);
                    // one-way call
                    if (!this.remote.transact(3, notifyData, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyInvalidated(sourceClientId, tableNames);
                    }
                } finally {
                    notifyData.recycle();
                }
            }
        }

        /**
         * Returns the fallback stored on Proxy2, which is null unless something assigns it.
         */
        public static MultiInstanceInvalidationService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }
    }
}
