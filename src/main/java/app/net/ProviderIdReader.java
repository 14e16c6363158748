/*
 * Reads a device identifier from a global system setting and falls back to a bound service queried
 * with one synchronous Binder call. Unlike the callback-based client, the ID comes back directly
 * in the reply parcel of transaction 1. Failures at either step are swallowed, so fetchId returns
 * null or whatever the setting held.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import apkmanager.stringen.v1.H290d7bba;

public class ProviderIdReader implements DeviceIdProvider {

  @Override public String fetchId(Context context) {
    String result = null;
    try {
      result = Settings.Global.getString(context.getContentResolver(),
          H290d7bba._se_v1("").intern());
      if (!TextUtils.isEmpty(result)) {
        return result;
      }
    } catch (Throwable ignored) {
    }

    final Intent intent = new Intent(H290d7bba._se_v1("").intern());
    intent.setPackage(H290d7bba._se_v1("").intern());
    ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl();

    if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
      try {
        // takeBinder can be interrupted; that or a RemoteException leaves result at the value read
        // from the setting.
        IdServiceProxy proxy = new IdServiceProxy(serviceConnection.takeBinder());
        result = proxy.readId();
      } catch (RemoteException | InterruptedException ignored) {
      } finally {
        context.unbindService(serviceConnection);
      }
    }
    return result;
  }

  private static final class IdServiceProxy implements IInterface {
    private final IBinder binder;

    public IdServiceProxy(IBinder binder) {
      this.binder = binder;
    }

    @Override public IBinder asBinder() {
      return binder;
    }

    public String readId() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String result;
      try {
        data.writeInterfaceToken(H290d7bba._se_v1("").intern());
        binder.transact(TRANSACTION_readId, data, reply, 0);
        // The reply starts with the exception status, so it must be consumed before the ID string
        // can be read.
        reply.readException();
        result = reply.readString();
      } finally {
        data.recycle();
        reply.recycle();
      }
      return result;
    }

    static final int TRANSACTION_readId = 1;
  }
}
