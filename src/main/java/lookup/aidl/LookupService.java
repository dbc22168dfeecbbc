/*
 * Declares a cross-process lookup interface over Android Binder, with eight operations on phone
 * strings, ids and timestamps. The nested Stub registers itself under a fixed descriptor string.
 * It turns each incoming transaction code into a call on one of the abstract methods, reading
 * arguments from the request parcel and writing the result to the reply. Implementers subclass
 * Stub and supply the eight methods. Callers on the other side must write arguments in exactly the
 * order onTransact reads them.
 */
package lookup.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LookupService extends IInterface {
    abstract class Stub extends Binder implements LookupService {
        public Stub() {
            // attachInterface ties this object to the descriptor, so a same-process
            // queryLocalInterface with that descriptor can return this object directly instead of
            // going through parcels.
            attachInterface(this, "com.whitepages.nameid.ILookupService");
        }
        
        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 8 each map to one method. Booleans travel as an int, 1 for true and 0 for
         * false. Every handled case writes the no-exception header before any result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Unmatched codes break out of the switch and reach super.onTransact, which
                // handles the framework's standard codes and returns false for the rest.
                default:
                    break;
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query, so a client can check which
                    // interface this binder implements.
                    reply.writeString("com.whitepages.nameid.ILookupService");
                    return true;
                case 1: {
                    // enforceInterface checks that the caller wrote the same descriptor first. A
                    // mismatch throws here instead of reading misaligned arguments.
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    String number = data.readString();
                    String normalized = normalize(number);
                    reply.writeNoException();
                    reply.writeString(normalized);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    boolean pending = hasPendingLookup(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(pending ? 1 : 0);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    boolean blocked = isBlocked(data.readString());
                    reply.writeNoException();
                    reply.writeInt(blocked ? 1 : 0);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    // Java evaluates arguments left to right, so the first string read from the
                    // parcel becomes the first parameter.
                    Intent localIntent = createIntent(data.readString(), data.readString());
                    reply.writeNoException();
                    // A leading int tells the client whether an Intent follows: 1 and then the
                    // flattened Intent, or 0 for null. The client uses it to decide whether to
                    // unflatten an Intent.
                    if (localIntent != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // Intent as a return value.
                        localIntent.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    String str = lookupName(data.readString());
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    String phone = data.readString();
                    // Phone, flag and time are read in that fixed order. Any nonzero int becomes
                    // true, not only 1.
                    int value = data.readInt();
                    boolean bool = false;
                    if (value != 0) bool = true;
                    long time = data.readLong();
                    logEvent(phone, bool, time);
                    reply.writeNoException();
                    return true;
                }
                case 7:
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    saveResult(data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 8: {
                    data.enforceInterface("com.whitepages.nameid.ILookupService");
                    boolean ready = isReady();
                    reply.writeNoException();
                    reply.writeInt(ready ? 1 : 0);
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }
    }

    String lookupName(String phone);

    void saveResult(String phone, long time);

    void logEvent(String phone, boolean flag, long time);

    Intent createIntent(String first, String second);

    String normalize(String phone);

    boolean isBlocked(String phone);

    boolean hasPendingLookup(long id);

    boolean isReady();
}
