package app.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.a.BaseProxy;

// The app's install referrer, asked of the store's referrer service through a BaseProxy; null where there is none
public class InstallReferrerFetcher {
    private final ServiceConnectionImpl connection = new ServiceConnectionImpl();
    private Context context;
    private boolean bound;

    public void startConnection(Context context) {
        this.context = context;
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        intent.setPackage("com.android.vending");
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public String getReferrer() {
        if (!bound) {
            return null;
        }
        try {
            IBinder binder = connection.takeBinder();
            return binder == null ? null : new ReferrerProxy(binder).getReferrer(context.getPackageName());
        } catch (Exception e) {
            return null;
        } finally {
            context.unbindService(connection);
        }
    }

    private static final class ReferrerProxy extends BaseProxy {
        ReferrerProxy(IBinder remote) {
            super(remote);
        }

        String getReferrer(String packageName) {
            Parcel request = obtainAndWriteInterfaceToken();
            Bundle args = new Bundle();
            args.putString("package_name", packageName);
            request.writeInt(1);
            args.writeToParcel(request, 0);
            Parcel reply = transactAndReadException(request);
            try {
                Bundle answer = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                return answer == null ? null : answer.getString("install_referrer");
            } finally {
                reply.recycle();
            }
        }
    }
}
