/*
 * Obtains an ID string and a limit flag from another app's bound service over raw Binder
 * transactions. fetchIdInfo refuses the main thread, probes for a package, binds with an intent
 * and takes the binder from ServiceConnectionImpl. It then wraps the binder in IdServiceProxy and
 * calls transaction 1 for the ID, then transaction 2 for the flag. Both results go into an
 * immutable IdInfo and the service is unbound afterwards; a failed bind or call yields null.
 */
package app.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class IdInfoFetcher {

    /*
     * Binder proxy for the remote ID service.
     */

    private static final class IdServiceProxy implements IInterface {

        private IBinder remote;

        private final String descriptor = StringDecoder._se_v1("").intern();

        public IdServiceProxy(IBinder iBinder) {
            remote = iBinder;
        }

        public IBinder asBinder() {
            return remote;
        }

        /**
         * Writes only the interface token, sends transaction 1 synchronously (flags 0), and reads
         * the reply as one string after readException has rethrown any error the service reported.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder._se_v1("").intern());
                remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                // Parcels return to the pool here whether the transaction succeeds or throws.
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Sends the caller's default as an int (true as 1, false as 0) in transaction 2 and maps
         * any nonzero reply int to true, so a reply of 2 still reads as true.
         */
        public boolean queryLimitTracking(boolean defaultValue) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder._se_v1("").intern());
                data.writeInt(defaultValue ? 1 : 0);
                remote.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    public static final class IdInfo {
        private final String advertisingId;
        private final boolean limitEnabled;

        IdInfo(String advertisingId, boolean limitEnabled) {
            this.advertisingId = advertisingId;
            this.limitEnabled = limitEnabled;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }

        public boolean isLimitEnabled() {
            return limitEnabled;
        }
    }

    public static IdInfo fetchIdInfo(final Context context) {
        // On the main looper thread the method returns null at once, before any probe or bind.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            // A missing package is only logged, because the thrown exception is caught, and
            // binding is still attempted.
            context.getPackageManager().getPackageInfo(StringDecoder._se_v1("").intern(), 0);
        } catch (final Throwable packageException) {
            if (Log.enabled) {
                Log.debug(StringDecoder._se_v1("").intern());
            }
        }
        Intent intent = new Intent(StringDecoder._se_v1("").intern());
        intent.setPackage(StringDecoder._se_v1("").intern());
        ServiceConnectionImpl binderWaiter = new ServiceConnectionImpl();
        if (context.bindService(intent, binderWaiter, Context.BIND_AUTO_CREATE)) {
            try {
                IdServiceProxy proxy = new IdServiceProxy(binderWaiter.takeBinder());
                // getId runs before queryLimitTracking, which is passed true as its default.
                return new IdInfo(proxy.getId(), proxy.queryLimitTracking(true));
            } catch (final Throwable remoteExceptionFromSpecificService) {
                if (Log.enabled) {
                    Log.debug(StringDecoder._se_v1("").intern());
                }
                return null;
            } finally {
                // Runs on every exit from the try, including both returns, so the connection is
                // released after success or failure.
                context.unbindService(binderWaiter);
            }
        }
        // Reached only when bindService returned false, so there is nothing to unbind.
        if (Log.enabled) {
            Log.debug(StringDecoder._se_v1("").intern());
        }
        return null;
    }


}
