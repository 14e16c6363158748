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

        public String getId() throws RemoteException {
            String str = null;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder._se_v1("").intern());
                remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                str = obtain2.readString();
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
            return str;
        }
    }

    @Override
    public String fetchId(Context context) {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        ServiceConnectionImpl conn = new ServiceConnectionImpl();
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
