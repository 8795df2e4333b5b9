/*
 * Defines a Binder IPC contract for reading device identifiers and an ad-tracking limit flag, with
 * both ends of the call. A client passes a service IBinder to Stub.asInterface and gets either the
 * in-process implementation or a Proxy. Each Proxy method writes its argument into a Parcel, sends
 * a numbered transaction and unpacks the reply. On the service side Stub.onTransact maps the same
 * numbers 1 through 6 back to the abstract methods. The numbering, the interface token and the
 * order of reads and writes must therefore stay identical on both ends.
 */
package com.seldenix.ssp.ad.i;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
   String getDeviceId();

   String getAlternateId();

   boolean isLimitAdTracking();

   String getIdByPackage(String pkg);

   String getAlternateIdByPackage(String pkg);

   String getIdBySource(String pkg);

   public abstract static class Stub extends Binder implements DeviceIdInterface {
      /**
       * Returns null for a null binder. When the binder lives in this process and its registered
       * local object implements this interface, that object is used directly with no marshalling;
       * otherwise calls go through a new Proxy.
       */
      public static DeviceIdInterface asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface localInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
         return (localInterface != null && localInterface instanceof DeviceIdInterface) ? (DeviceIdInterface) localInterface : new Proxy(binder);
      }

      /**
       * Runs on the service side for each incoming call. INTERFACE_TRANSACTION is answered with
       * the descriptor so clients can check which interface they reached. For codes 1 to 6,
       * enforceInterface first checks that the caller wrote the same token. Then writeNoException
       * precedes the result so the Proxy's readException finds a clean header. Any other code goes
       * to Binder's default handling.
       */
      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = "com.zui.deviceidservice.IDeviceidInterface";
         if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
         }
         switch (code) {
            case 1: {
               data.enforceInterface(descriptor);
               String result = getDeviceId();
               reply.writeNoException();
               reply.writeString(result);
               return true;
            }
            case 2: {
               data.enforceInterface(descriptor);
               String result = getAlternateId();
               reply.writeNoException();
               reply.writeString(result);
               return true;
            }
            case 3: {
               data.enforceInterface(descriptor);
               boolean result = isLimitAdTracking();
               reply.writeNoException();
               // Booleans travel as an int, 1 for true and 0 for false; the Proxy reads any
               // nonzero value as true.
               reply.writeInt(result ? 1 : 0);
               return true;
            }
            case 4: {
               data.enforceInterface(descriptor);
               String result = getIdByPackage(data.readString());
               reply.writeNoException();
               reply.writeString(result);
               return true;
            }
            case 5: {
               data.enforceInterface(descriptor);
               String result = getAlternateIdByPackage(data.readString());
               reply.writeNoException();
               reply.writeString(result);
               return true;
            }
            case 6: {
               data.enforceInterface(descriptor);
               String result = getIdBySource(data.readString());
               reply.writeNoException();
               reply.writeString(result);
               return true;
            }
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      // 以非受检方式抛出原异常（接口方法未声明 RemoteException）
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // T is inferred as RuntimeException at each call site, so the unchecked cast lets a
         // checked RemoteException escape from interface methods that do not declare it. The
         // method never returns normally; its return type only lets callers write throw rethrow(e)
         // so the compiler sees that path end.
         throw (T) thrown;
      }

      static final class Proxy implements DeviceIdInterface {
         /**
          * Fallback consulted only when transact returns false; one value is shared by all proxies
          * and read through Stub.getDefaultImpl.
          */
         public static DeviceIdInterface defaultImpl;
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public final IBinder asBinder() {
            return this.remote;
         }

         @Override
         public final String getDeviceId() {
            // Both parcels come from Android's pool and go back in the finally block, which also
            // runs on the early return to the fallback.
            Parcel reply = Parcel.obtain();
            Parcel send = Parcel.obtain();
            String result = null;
            try {
               // The token must equal the descriptor the Stub enforces, or the service side
               // rejects the call.
               send.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
               // Flags 0 makes the call wait for the reply. A false result means the code was not
               // handled; with no fallback set, execution falls through and reads the reply
               // anyway.
               if (!remote.transact(1, send, reply, 0) && getDefaultImpl() != null) {
                  return getDefaultImpl().getDeviceId();
               }
               // The reply header comes first, so any exception the service reported is rethrown
               // here before the result is read.
               reply.readException();
               result = reply.readString();
            } catch (RemoteException e) {
               throw rethrow(e);
            } finally {
               reply.recycle();
               send.recycle();
            }
            return result;
         }

         @Override
         public final String getAlternateId() {
            Parcel reply = Parcel.obtain();
            Parcel send = Parcel.obtain();
            String result = null;
            try {
               send.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
               if (!remote.transact(2, send, reply, 0) && getDefaultImpl() != null) {
                  return getDefaultImpl().getAlternateId();
               }
               reply.readException();
               result = reply.readString();
            } catch (RemoteException e) {
               throw rethrow(e);
            } finally {
               reply.recycle();
               send.recycle();
            }
            return result;
         }

         @Override
         public final boolean isLimitAdTracking() {
            boolean z = false;
            Parcel reply = Parcel.obtain();
            Parcel send = Parcel.obtain();
            try {
               send.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
               if (!remote.transact(3, send, reply, 0) && getDefaultImpl() != null) {
                  return getDefaultImpl().isLimitAdTracking();
               }
               reply.readException();
               if (reply.readInt() != 0) {
                  z = true;
               }
            } catch (RemoteException e) {
               throw rethrow(e);
            } finally {
               reply.recycle();
               send.recycle();
            }
            return z;
         }

         @Override
         public final String getIdByPackage(String pkg) {
            Parcel reply = Parcel.obtain();
            Parcel send = Parcel.obtain();
            String result = null;
            try {
               send.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
               // The package string follows the token, in the same order the Stub reads it.
               send.writeString(pkg);
               if (!remote.transact(4, send, reply, 0) && getDefaultImpl() != null) {
                  return getDefaultImpl().getIdByPackage(pkg);
               }
               reply.readException();
               result = reply.readString();
            } catch (RemoteException e) {
               throw rethrow(e);
            } finally {
               reply.recycle();
               send.recycle();
            }
            return result;
         }

         @Override
         public final String getAlternateIdByPackage(String pkg) {
            Parcel reply = Parcel.obtain();
            Parcel send = Parcel.obtain();
            String result = null;
            try {
               send.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
               send.writeString(pkg);
               if (!remote.transact(5, send, reply, 0) && getDefaultImpl() != null) {
                  return getDefaultImpl().getAlternateIdByPackage(pkg);
               }
               reply.readException();
               result = reply.readString();
            } catch (RemoteException e) {
               throw rethrow(e);
            } finally {
               reply.recycle();
               send.recycle();
            }
            return result;
         }

         @Override
         public final String getIdBySource(String pkg) {
            Parcel reply = Parcel.obtain();
            Parcel send = Parcel.obtain();
            String result = null;
            try {
               send.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
               send.writeString(pkg);
               if (!remote.transact(6, send, reply, 0) && getDefaultImpl() != null) {
                  return getDefaultImpl().getIdBySource(pkg);
               }
               reply.readException();
               result = reply.readString();
            } catch (RemoteException e) {
               throw rethrow(e);
            } finally {
               reply.recycle();
               send.recycle();
            }
            return result;
         }
      }

      /**
       * Stays null while Proxy.defaultImpl is unassigned, in which case proxies never delegate.
       */
      public static DeviceIdInterface getDefaultImpl() {
         return Proxy.defaultImpl;
      }
   }
}
