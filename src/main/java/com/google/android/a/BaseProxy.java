/*
 * The client-side base for a binder interface. Callers get a Parcel already headed with the
 * interface token, fill it, and pass it to transactAndReadException, which sends it and returns
 * the reply for reading. The request parcel is recycled in every case, and the caller must recycle
 * the returned reply.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.H290d7bba;

public class BaseProxy implements IInterface {
  /**
   * The interface descriptor, interned once per proxy and written into every request.
   */
  private final String descriptor =
      H290d7bba._se_v1("").intern();
  private final IBinder remote;

  protected BaseProxy(IBinder remote) {
    this.remote = remote;
  }

  protected final Parcel obtainAndWriteInterfaceToken() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  protected final Parcel transactAndReadException(Parcel request) {
    final Parcel reply = Parcel.obtain();
    try {
      // Every call uses FIRST_CALL_TRANSACTION with flags 0, so it is not one-way and waits for
      // the reply.
      remote.transact(IBinder.FIRST_CALL_TRANSACTION, request, reply, 0);
      // Rethrows an exception that the remote side wrote into the reply.
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } catch (RemoteException e) {
      reply.recycle();
      // Rethrown unchecked so the method keeps its signature.
      throw sneakyThrow(e);
    } finally {
      request.recycle();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
