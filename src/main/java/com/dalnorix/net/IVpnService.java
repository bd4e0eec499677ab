/*
 * Binder interface with two calls, isRunning and stop, in the standard AIDL layout. Stub is the
 * receiving side: it registers under DESCRIPTOR and turns each transaction code into a call on the
 * subclass. Proxy is the calling side: it writes the interface token, sends the code over the
 * remote binder and reads the reply. It falls back to a process-wide default implementation when
 * the remote does not handle the code. Default is a do-nothing implementation.
 */
package com.dalnorix.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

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
         * Returns the local object itself when the binder lives in this process and implements the
         * interface, so calls skip parceling; otherwise it wraps the binder in a Proxy. A null
         * binder gives null.
         */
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

        public static IVpnService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Once a non-null default is set, any further call throws. Passing null leaves the default
         * unset and returns false.
         */
        public static boolean setDefaultImpl(IVpnService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any code other than isRunning, stop and IBinder.INTERFACE_TRANSACTION goes to Binder's
            // own handling.
            if (code != TRANSACTION_isRunning) {
                if (code != TRANSACTION_stop) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // enforceInterface checks the token the Proxy wrote first and throws
                // SecurityException when it names another interface.
                data.enforceInterface(DESCRIPTOR);
                stop();
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            boolean isRunning = isRunning();
            reply.writeNoException();
            // The boolean goes across as an int, 1 or 0, after the no-exception marker, and Proxy
            // reads them in that same order.
            reply.writeInt(isRunning ? 1 : 0);
            return true;
        }

        public static class Proxy implements IVpnService {
            public static IVpnService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the far side did not handle the code. Only then,
                    // and only with a default implementation set, is the call served locally
                    // instead of from the reply.
                    if (this.mRemote.transact(Stub.TRANSACTION_isRunning, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().isRunning();
                } finally {
                    // Both parcels come from a pool and go back to it on every path, including
                    // when the call throws.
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
                    if (this.mRemote.transact(Stub.TRANSACTION_stop, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stop();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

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
