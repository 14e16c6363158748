/*
 * A server-side base binder that registers itself as the local interface for its descriptor and
 * routes incoming calls to dispatchTransaction, which subclasses override.
 */
package com.google.android.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.H290d7bba;

public class BaseStub extends Binder implements IInterface {
  protected BaseStub() {
    attachInterface(this,
        H290d7bba._se_v1("").intern());
  }

  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    throw null;
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above LAST_CALL_TRANSACTION are reserved ones that Binder handles first. User codes
    // must carry the matching interface token, or enforceInterface throws.
    if (code > LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, data, reply);
  }
}
