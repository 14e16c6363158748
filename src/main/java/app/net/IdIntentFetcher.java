/*
 * Implements DeviceIdProvider by binding to a service named by explicit package and class names.
 * It takes the service's binder from ServiceConnectionImpl and reads one string from it with
 * Binder transaction 1.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.StringDecoder;

public class IdIntentFetcher implements DeviceIdProvider {

    private static final class IdStringProxy implements IInterface {

        private final IBinder remote;

        public IdStringProxy(IBinder iBinder) {
            remote = iBinder;
        }

        public IBinder asBinder() {
            return remote;
        }

        /**
         * Sends just the interface token, lets readException rethrow a remote error, and returns
         * the single string from the reply.
         */
        public String getId() throws RemoteException {
            String id = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder._se_v1("").intern());
                remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
            return id;
        }
    }

    @Override
    public String fetchId(Context context) {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        ServiceConnectionImpl conn = new ServiceConnectionImpl();
        // A false return from bindService means there is no connection to release, so null is
        // returned without unbinding.
        if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            try {
                return new IdStringProxy(conn.takeBinder()).getId();
            } catch (InterruptedException | RemoteException e) {
                return null;
            } finally {
                context.unbindService(conn);
            }
        }
        return null;
    }
}
