/*
 * Defines a two-call Binder interface, isRunning and stop, in the standard AIDL pattern.
 * Stub.asInterface turns an IBinder into an IVpnService: the Stub itself in the same process,
 * otherwise a Proxy that packs each call into a Parcel. On the service side, onTransact unpacks
 * the Parcel and calls the Stub's own isRunning or stop. Both sides must agree on the descriptor
 * and on codes 1 and 2.
 */
package com.dalnorix.net.core_safety.common_safety;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVpnService extends IInterface {
    public abstract class Stub extends Binder implements IVpnService {
        /**
         * Written as the interface token on every call and checked by enforceInterface on the
         * receiving side, so both processes must hold the same string.
         */
        private static final String DESCRIPTOR = "com.dalnorix.net.core.common.IVpnService";
        public static final int TRANSACTION_isRunning = 1;
        public static final int TRANSACTION_stop = 2;

        public static class Proxy implements IVpnService {
            public static IVpnService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the remote side did not handle code 1. Only
                    // then, and only if a default implementation was registered, is the call
                    // answered locally.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isRunning();
                    }
                    // Rethrows any exception the remote side wrote into the reply; otherwise the
                    // following int is read, with any nonzero value meaning true.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels return to the pool whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stop();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        public static boolean setDefaultImpl(IVpnService impl) {
            // A second registration throws even when the new impl is null. A first call with null
            // changes nothing and returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IVpnService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it and
            // asInterface skips the Proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IVpnService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IVpnService)) {
                return new Proxy(obj);
            }
            return (IVpnService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // IBinder.INTERFACE_TRANSACTION is answered with the descriptor and no
                    // interface check. Other unknown codes go to Binder's default handling.
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Throws SecurityException if the caller's token differs from the descriptor,
                // before stop runs.
                data.enforceInterface(DESCRIPTOR);
                stop();
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            boolean _result = isRunning();
            reply.writeNoException();
            // Encodes the boolean as 1 or 0, matching the Proxy's nonzero check.
            reply.writeInt(_result ? 1 : 0);
            return true;
        }
    }

    boolean isRunning() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Reports not running, ignores stop and has no binder.
     */
    public class Default implements IVpnService {
        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public void stop() {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
