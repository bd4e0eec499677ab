package com.dalnorix.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to the VPN service. Stub and Proxy must use the same descriptor and transaction
 * codes (1 = isRunning, 2 = stop).
 */
public interface IVpnService extends IInterface {
    boolean isRunning() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IVpnService {
        private static final String DESCRIPTOR = "com.dalnorix.net.IVpnService";
        public static final int TRANSACTION_isRunning = 1;
        public static final int TRANSACTION_stop = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process. Otherwise it returns a
         * Proxy that goes through transact. A null binder gives null.
         */
        public static IVpnService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IVpnService)) {
                return new Proxy(iBinder);
            }
            return (IVpnService) queryLocalInterface;
        }

        public static IVpnService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Throws if a default is already set, even when the argument is null. Returns false for
         * null only while no default is set.
         */
        public static boolean setDefaultImpl(IVpnService iVpnService) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iVpnService == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iVpnService;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Any code other than 1, 2 and IBinder.INTERFACE_TRANSACTION goes to Binder's own
            // handling.
            if (i != 1) {
                if (i != 2) {
                    if (i != 1598968902) {
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    // Answers the descriptor query without checking the interface token.
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                stop();
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            boolean isRunning = isRunning();
            parcel2.writeNoException();
            // The boolean is written as an int, 1 or 0. The Proxy reads any nonzero value as true.
            parcel2.writeInt(isRunning ? 1 : 0);
            return true;
        }

        public static class Proxy implements IVpnService {
            public static IVpnService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // If transact returns false and a default implementation is set, the call goes
                    // to that default instead of reading the reply.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    return Stub.getDefaultImpl().isRunning();
                } finally {
                    // Both parcels come from the shared pool and are recycled even when the call
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().stop();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Inert implementation: it reports not running, stop does nothing, and it has no binder.
     */
    class Default implements IVpnService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public void stop() {
        }
    }
}
