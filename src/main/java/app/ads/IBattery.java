package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * BatteryService's binder interface, written by hand in the shape the aidl tool generates (the
 * Maven build has no aidl step).
 */
public interface IBattery extends IInterface {

    int getBatteryLevel() throws RemoteException;

    void refresh() throws RemoteException;

    abstract class Stub extends Binder implements IBattery {
        private static final String DESCRIPTOR = "app.ads.IBattery";
        /**
         * These codes are shared by both sides of the binder, so keep their order and add new
         * methods at the end.
         */
        static final int TRANSACTION_getBatteryLevel = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_refresh = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in the same process, otherwise a proxy that transacts with the binder.
         */
        public static IBattery asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this is the Stub itself, and calls skip parceling entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBattery) {
                return (IBattery) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A descriptor query carries no interface token, so enforceInterface is not called
                // for it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getBatteryLevel:
                    // Rejects a parcel whose token is not DESCRIPTOR; the proxy writes it with
                    // writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    int level = getBatteryLevel();
                    // The proxy's readException reads this header before readInt, so it must come
                    // before the result.
                    reply.writeNoException();
                    reply.writeInt(level);
                    return true;
                case TRANSACTION_refresh:
                    data.enforceInterface(DESCRIPTOR);
                    refresh();
                    reply.writeNoException();
                    return true;
            }
            // Codes this interface does not know go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBattery {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getBatteryLevel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getBatteryLevel, data, reply, 0);
                    // Rethrows an exception reported by the remote side before any result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_refresh, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
