/*
 * Obtains a device identifier, first from a global system setting and, if that is empty or
 * unreadable, from a bound service through hand-written Binder transactions. fetchId binds, waits
 * for the service binder via ServiceConnectionImpl, and registers a ResultCallback through
 * ServiceProxy. It then blocks up to three seconds on a queue that the callback fills from
 * onResult. isServiceInstalled lets callers check beforehand that the package exists and exports a
 * matching service.
 */
package app.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import apkmanager.stringen.v1.H290d7bba;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class IdServiceClient implements DeviceIdProvider {

  public static boolean isServiceInstalled(Context context) {
    final String packageName = H290d7bba._se_v1("").intern();
    try {
      final PackageManager pm = context.getPackageManager();
      // Throws NameNotFoundException when the package is absent, which maps to false before any
      // service query.
      pm.getPackageInfo(packageName, 0);
      final Intent serviceIntent = new Intent(H290d7bba._se_v1("").intern());
      serviceIntent.setPackage(packageName);
      final List<ResolveInfo> results = pm.queryIntentServices(serviceIntent, 0);
      return !results.isEmpty();
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override public String fetchId(Context context) {
    String result = null;
    try {
      result = Settings.Global.getString(context.getContentResolver(),
          H290d7bba._se_v1("").intern());
      // A null or empty value falls through to the service route, and any exception from the
      // settings read is swallowed for the same fallback.
      if (!TextUtils.isEmpty(result)) return result;
    } catch (Exception ignored) {
    }
    final Intent intent = new Intent();
    intent.setAction(H290d7bba._se_v1("").intern());
    intent.setPackage(H290d7bba._se_v1("").intern());
    final ServiceConnectionImpl sc = new ServiceConnectionImpl();

    if (context.bindService(intent, sc, Context.BIND_AUTO_CREATE)) {
      try {
        final ServiceProxy proxy = new ServiceProxy(sc.takeBinder());
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        final ResultCallback callback = new ResultCallback(queue);

        proxy.registerCallback(callback);
        // Returns null on timeout, so a service that never calls back yields null.
        result = queue.poll(3, TimeUnit.SECONDS);
      } catch (RemoteException | InterruptedException ignored) {
      } finally {
        // Unbinding in finally releases the connection whether the call succeeded, failed remotely
        // or was interrupted.
        context.unbindService(sc);
      }
    } else {
      context.unbindService(sc);
    }

    return result;
  }

  /**
   * Receiving side of the callback interface: decodes incoming transactions by code and forwards
   * them to onEvent or onResult.
   */
  private abstract static class CallbackStub extends Binder implements IInterface {

    abstract void onEvent(int type, long timestamp, boolean finished, float progress,
        double extra, String message);

    abstract void onResult(int token, Bundle extras);

    public CallbackStub() {
      this.attachInterface(this, H290d7bba._se_v1("").intern());
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      String descriptor = H290d7bba._se_v1("").intern();

      switch (code) {
        // Answers descriptor queries so the remote side can confirm which interface this binder
        // implements.
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onResult: {
          data.enforceInterface(descriptor);
          int status = data.readInt();
          Bundle bundle;
          // A leading int flags whether a Bundle follows; zero means a null bundle is passed on.
          if ((0 != data.readInt())) {
            bundle = Bundle.CREATOR.createFromParcel(data);
          } else {
            bundle = null;
          }
          onResult(status, bundle);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onEvent: {
          data.enforceInterface(descriptor);
          int event = data.readInt();
          long timestamp = data.readLong();
          boolean completed = 0 != data.readInt();
          float percent = data.readFloat();
          double value = data.readDouble();
          String extra = data.readString();
          onEvent(event, timestamp, completed, percent, value, extra);
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes go to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static final int TRANSACTION_onResult = 2;
    private static final int TRANSACTION_onEvent = 1;
  }

  /**
   * Calling side: writes the interface token and the callback binder into a parcel and sends
   * transaction 2 to the service binder.
   */
  private static final class ServiceProxy extends Binder implements IInterface {
    public ServiceProxy(IBinder binder) {
      this.binder = binder;
    }

    @Override public IBinder asBinder() {
      return binder;
    }

    public void registerCallback(CallbackStub cb) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(H290d7bba._se_v1("").intern());
        data.writeStrongBinder(cb);
        binder.transact(TRANSACTION_registerCallback, data, reply, 0);
        // Rethrows any exception the service wrote into the reply as a local
        // RemoteException-family error.
        reply.readException();
      } finally {
        // Parcels are recycled in finally so the pooled objects are returned even when transact
        // throws.
        data.recycle();
        reply.recycle();
      }
    }

    private final IBinder binder;

    static final int TRANSACTION_registerCallback = 2;

  }

  private class ResultCallback extends CallbackStub {

    private BlockingQueue queue;

    ResultCallback(BlockingQueue queue) {
      this.queue = queue;
    }

    @Override void onResult(int resultCode, Bundle resultData) {
      String result = "";
      // Any non-zero code or a missing bundle posts an empty string, so the waiting poll returns
      // at once instead of timing out.
      if (resultCode == 0 && resultData != null) {
        result = resultData.getString(H290d7bba._se_v1("").intern());
      }
      try {
        queue.put(result);
      } catch (InterruptedException ignored) {
      }
    }

    /**
     * Progress events carry nothing needed here and are ignored.
     */
    @Override void onEvent(int what, long elapsedTime, boolean isRunning, float progress,
        double value, String note) {
    }
  }
}
