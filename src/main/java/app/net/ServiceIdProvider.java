package app.net;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.H290d7bba;

public class ServiceIdProvider implements DeviceIdProvider {
    @Override
    public String fetchId(Context context) {
        Intent i = new Intent();
        i.setClassName(H290d7bba._se_v1("")
                .intern(), H290d7bba._se_v1("")
                .intern());
        ServiceConnectionImpl client = new ServiceConnectionImpl();
        if (context.bindService(i, client, Context.BIND_AUTO_CREATE)) {
            try {
                ServiceProxy proxy = new ServiceProxy(client.takeBinder());
                return proxy.queryIdentifier();
            } catch (InterruptedException | RemoteException e) {
                return null;
            } finally {
                context.unbindService(client);
            }
        }
        return null;
    }

    private static final class ServiceProxy implements IInterface {
        private final IBinder binder;

        public ServiceProxy(IBinder remote) {
            this.binder = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String queryIdentifier() throws RemoteException {
            String result;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(H290d7bba._se_v1("")
                        .intern());
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
            return result;
        }
    }

}
