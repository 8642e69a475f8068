/*
 * Defines a Binder IPC contract for registering and unregistering an IServiceCallback with a
 * remote service. Stub is the service-side base: its onTransact unpacks transaction codes 1 and 2
 * and calls the subclass's register or unregister. Proxy2 is the caller-side object that writes
 * the interface token and callback binder into a Parcel and transacts. asInterface chooses between
 * the local Stub and a new Proxy2.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataService extends IInterface {

    abstract class Stub extends Binder implements IDataService {

        static final class Proxy2 implements IDataService {
            /**
             * Fallback used only when transact returns false, reached through Stub.getDefaultImpl.
             */
            public static IDataService sDefaultImpl;
            private IBinder remote;

            @Override
            public final void register(IServiceCallback callback) throws RemoteException {
                // Both parcels come from Android's pool and are recycled in finally, even when the
                // call throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must match the descriptor the Stub enforces, or the receiving side
                    // rejects the call.
                    _data.writeInterfaceToken("com.selvanex.teldedex.datacenter.IService");
                    // A null callback travels as a null binder and reaches register as null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // readException rethrows any exception the remote side wrote into the reply.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().register(callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void unregister(IServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.selvanex.teldedex.datacenter.IService");
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Same protocol as register, sent with transaction code 2.
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregister(callback);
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
            // Attaching the descriptor lets asInterface in the same process return this object
            // without a proxy.
            attachInterface(this, "com.selvanex.teldedex.datacenter.IService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int i) throws RemoteException {
            // These codes must stay in step with the codes Proxy2 sends.
            switch (code) {
                case 1:
                    data.enforceInterface("com.selvanex.teldedex.datacenter.IService");
                    register(IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    // Writing no exception lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.selvanex.teldedex.datacenter.IService");
                    unregister(IServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // interface descriptor query
                    reply.writeString("com.selvanex.teldedex.datacenter.IService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, i);
            }
        }

        /**
         * Returns null for a null binder, the local object when it implements IDataService, or
         * otherwise a new Proxy2 around the binder.
         */
        public static IDataService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.selvanex.teldedex.datacenter.IService");
            if (iin == null || !(iin instanceof IDataService)) {
                return new Proxy2(obj);
            }
            return (IDataService) iin;
        }

        public static IDataService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    void register(IServiceCallback iServiceCallback) throws RemoteException;

    void unregister(IServiceCallback iServiceCallback) throws RemoteException;
}
