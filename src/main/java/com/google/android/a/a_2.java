package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.H290d7bba;

public class a_2 implements IInterface {
  private final String b =
      H290d7bba._se_v1("").intern();
  private final IBinder a;

  protected a_2(IBinder remote) {
    this.a = remote;
  }

  protected final Parcel a() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(b);
    return data;
  }

  @Override
  public final IBinder asBinder() {
    return a;
  }

  protected final Parcel b(Parcel request) {
    final Parcel reply = Parcel.obtain();
    try {
      a.transact(IBinder.FIRST_CALL_TRANSACTION, request, reply, 0);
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
