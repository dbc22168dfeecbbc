/*
 * Defines a Binder IPC contract for a phone-number, directory and location lookup service,
 * together with the server-side stub that dispatches incoming calls to it. The stub registers
 * under a fixed descriptor string. In onTransact it takes each transaction code, checks the
 * caller's descriptor token, reads the arguments in a fixed order, calls the matching abstract
 * method that a subclass implements, and writes the result into the reply. Object results follow
 * one layout: a status header, then an int presence flag of 1 followed by the object, or 0 alone
 * for null. Strings and booleans are written directly. Clients must write each code's arguments in
 * exactly the order and types the stub reads them.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavidex.axolotl.data.SingleResponse;
import com.quavidex.axolotl.data.SourceType;

import com.quavidex.axolotl.callprotect.data.callerprofile.CallerProfileUserInfo;
import com.quavidex.axolotl.callprotect.data.callerprofile.EventData;
import com.quavidex.axolotl.callprotect.data.callerprofile.ExtendedPhoneNumber;
import com.quavidex.axolotl.callprotect.data.callerprofile.HiyaCallerProfileConfiguration;
import com.quavidex.axolotl.callprotect.data.callerprofile.PostEventData;
import com.quavidex.axolotl.callprotect.data.trackevent.Parameters;
import com.quavidex.axolotl.callprotect.data.trackevent.TrackEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method has one transaction code in HiyaServiceStub.onTransact, and the codes don't follow
 * declaration order: searchDirectory is 8, fetchCategories 16 and fetchNumberInfo 33, so a caller
 * must send the code from the switch, not the method's position here.
 */
public interface HiyaService2 extends IInterface {

    String getVersion();

    ListResponse searchNearby(String query, double latitude, double longitude);

    ListResponse fetchNearbyEntries(double latitude, double longitude);

    ListResponse fetchSpamNumbers(double latitude, double longitude);

    SingleResponse getLocationInfo(double latitude, double longitude);

    ListResponse fetchTopNumbers(double latitude, double longitude);

    SingleResponse searchPlaces(String query, double latitude, double longitude);

    SingleResponse lookupLocation(String query, double latitude, double longitude);

    MaybeErrorResponse trackEvent(TrackEventType type, Parameters parameters);

    ListResponse fetchCategories();

    /**
     * The stub reads these arguments in the listed order: the two lists arrive as typed lists,
     * includeAll as an int where nonzero means true, and sourceType is null when the caller's
     * presence flag is 0.
     */
    SingleResponse searchDirectory(String query, String category, List<FilterType> filterTypes, List<PriceFilterType> priceFilterTypes, double latitude, double longitude, int pageStart, int pageSize, boolean includeAll, SourceType sourceType);

    SingleResponse getLocationName(String query, double latitude, double longitude);

    String getDeviceId();

    String getRegion(double latitude, double longitude);

    void clearCache();

    SingleResponse reportEvent(EventData eventData);

    SingleResponse fetchNumberInfo(String phoneNumber, String region);

    String resolveName(String value, String region);

    MaybeErrorResponse updateCallerProfile(CallerProfileUserInfo userInfo);

    MaybeErrorResponse updateDirectoryUser(DirectoryUserInfo userInfo);

    MaybeErrorResponse postEvent(PostEventData postEventData);

    MaybeErrorResponse submitNumberEvent(ExtendedPhoneNumber phoneNumber, boolean enabled, PostEventData postEventData);

    MaybeErrorResponse submitCallEvent(ExtendedPhoneNumber phoneNumber, int direction, String comment, String userId, PostEventData postEventData);

    SingleResponse checkNumber(ExtendedPhoneNumber phoneNumber);

    String hashValue(String value);

    void resetData();

    void recordSync(String key, boolean success, long timestamp);

    void setLastUpdate(String key, long timestamp);

    boolean isEnabled();

    ListResponse batchLookup(List<ExtendedPhoneNumber> phoneNumbers);

    MaybeErrorResponse updateProfileConfiguration(HiyaCallerProfileConfiguration configuration);

    MaybeErrorResponse updateDirectoryConfiguration(HiyaDirectoryConfiguration configuration);

    MaybeErrorResponse updateUserConfiguration(HiyaUserConfiguration configuration);


    /**
     * Server side of the contract: a subclass supplies the method bodies and this class turns each
     * incoming transaction into a call on them; calls from other processes arrive on binder
     * threads, so implementations may be entered concurrently.
     */
    abstract static class HiyaServiceStub extends Binder implements HiyaService2 {

        /**
         * The stub is itself the Binder object, so handing out asBinder exposes this onTransact
         * directly.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * attachInterface records this object under the descriptor, so queryLocalInterface with
         * the same string in this process returns the stub itself and no parceling happens; the
         * string must equal the one checked by enforceInterface and reported for
         * INTERFACE_TRANSACTION.
         */
        public HiyaServiceStub() {
            this.attachInterface(this, "com.quavidex.axolotl.callprotect.data.IHiyaService");
        }

        /**
         * Each handled case returns true after filling reply and reads data in exactly the order
         * the client wrote it; a Parcel carries no field names, so one misaligned read shifts
         * every later value.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Code 1 takes no arguments; the reply is the status header followed by the
                // version string, and writeString also encodes null.
                case 1: {
                    // enforceInterface checks the token the client wrote with writeInterfaceToken
                    // and throws SecurityException on a mismatch, so nothing below it runs for a
                    // caller using another descriptor.
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String version = this.getVersion();
                    // writeNoException writes the success header that the client's readException
                    // consumes before the payload; it runs only after the method has returned, so
                    // the header always precedes the result.
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                }
                // Code 2 reads query, latitude, longitude; swapping the two doubles on either side
                // would not be detected, since both are plain doubles.
                case 2: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String query = data.readString();
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    ListResponse response = this.searchNearby(query, latitude, longitude);
                    reply.writeNoException();
                    // A non-null result is sent as 1 followed by its parcel form, a null one as 0
                    // alone, so the client reads the int before deciding whether to unparcel; the
                    // flag 1 passed to writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Codes 3, 4 and 6 share one layout, two doubles in and a flagged ListResponse
                // out; only the method called differs.
                case 3: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    ListResponse response = this.fetchNearbyEntries(latitude, longitude);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 4 matches code 3 byte for byte; only fetchSpamNumbers is called instead.
                case 4: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    ListResponse response = this.fetchSpamNumbers(latitude, longitude);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 5 has the same two-double input as code 3 but answers with a
                // SingleResponse, so the client must unparcel a different type after the flag.
                case 5: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    SingleResponse response = this.getLocationInfo(latitude, longitude);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 6 repeats the layout of codes 3 and 4 with fetchTopNumbers.
                case 6: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    ListResponse response = this.fetchTopNumbers(latitude, longitude);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 7 reads the same string-and-two-doubles layout as code 2 but returns a
                // SingleResponse instead of a ListResponse.
                case 7: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String query = data.readString();
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    SingleResponse response = this.searchPlaces(query, latitude, longitude);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 8 carries the largest request; its ten values are read strictly in
                // searchDirectory's parameter order, so the sender must write them in that order
                // too.
                case 8: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String query = data.readString();
                    String category = data.readString();
                    // createTypedArrayList reads a count and then that many entries through the
                    // CREATOR; a count of -1 yields null rather than an empty list, so
                    // searchDirectory can receive either.
                    ArrayList<FilterType> filterTypes = data.createTypedArrayList(FilterType.CREATOR);
                    ArrayList<PriceFilterType> priceFilterTypes = data.createTypedArrayList(PriceFilterType.CREATOR);
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    int pageStart = data.readInt();
                    int pageSize = data.readInt();
                    // Booleans travel as ints, and any nonzero value counts as true: 1 or 5 both
                    // give true, and only 0 gives false.
                    boolean includeAll = data.readInt() != 0;
                    // SourceType is optional: a flag of 0 leaves it null with no SourceType bytes
                    // after it, while a nonzero flag means its parcel form comes next.
                    SourceType sourceType = null;
                    if (data.readInt() != 0) {
                        sourceType = SourceType.CREATOR.createFromParcel(data);
                    }

                    SingleResponse response = this.searchDirectory(query, category, filterTypes, priceFilterTypes, latitude, longitude, pageStart, pageSize, includeAll, sourceType);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Codes 9 and 10 both read a query and two doubles and return a SingleResponse;
                // code 9 calls getLocationName and code 10 calls lookupLocation, although
                // lookupLocation is declared earlier.
                case 9: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String query = data.readString();
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    SingleResponse response = this.getLocationName(query, latitude, longitude);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case 10: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String query = data.readString();
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    SingleResponse response = this.lookupLocation(query, latitude, longitude);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 11 reads two independent nullable objects, each behind its own flag; the
                // second flag is read only after the first object, if present, has been fully
                // consumed.
                case 11: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    TrackEventType type;
                    if (data.readInt() != 0) {
                        type = TrackEventType.CREATOR.createFromParcel(data);
                    } else {
                        type = null;
                    }

                    Parameters parameters;
                    if (data.readInt() != 0) {
                        parameters = Parameters.CREATOR.createFromParcel(data);
                    } else {
                        parameters = null;
                    }

                    // trackEvent receives null for either argument whenever the client sent a 0
                    // flag for it.
                    MaybeErrorResponse response = this.trackEvent(type, parameters);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 12 takes no arguments and returns a bare string with no presence flag,
                // since writeString encodes null itself.
                case 12: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String deviceId = this.getDeviceId();
                    reply.writeNoException();
                    reply.writeString(deviceId);
                    return true;
                }
                // Code 13 returns the region as a bare string; like every string result here it
                // has no separate presence flag.
                case 13: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    double latitude = data.readDouble();
                    double longitude = data.readDouble();
                    String region = this.getRegion(latitude, longitude);
                    reply.writeNoException();
                    reply.writeString(region);
                    return true;
                }
                // Codes 14 and 15 share one shape, a flagged user-info object in and a flagged
                // MaybeErrorResponse out, and differ only in the type unparceled and the method
                // called.
                case 14: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    CallerProfileUserInfo userInfo;
                    if (data.readInt() != 0) {
                        userInfo = CallerProfileUserInfo.CREATOR.createFromParcel(data);
                    } else {
                        userInfo = null;
                    }

                    MaybeErrorResponse response = this.updateCallerProfile(userInfo);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case 15: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    // DirectoryUserInfo is read with its own CREATOR; reading code 15's bytes with
                    // code 14's type would misinterpret them.
                    DirectoryUserInfo userInfo;
                    if (data.readInt() != 0) {
                        userInfo = DirectoryUserInfo.CREATOR.createFromParcel(data);
                    } else {
                        userInfo = null;
                    }

                    MaybeErrorResponse response = this.updateDirectoryUser(userInfo);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 16 takes nothing beyond the interface token and returns a flagged
                // ListResponse.
                case 16: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    ListResponse response = this.fetchCategories();
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 17 unparcels optional EventData and answers with a SingleResponse, unlike
                // code 19, which sends PostEventData and gets a MaybeErrorResponse back.
                case 17: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    EventData eventData;
                    if (data.readInt() != 0) {
                        eventData = EventData.CREATOR.createFromParcel(data);
                    } else {
                        eventData = null;
                    }

                    SingleResponse response = this.reportEvent(eventData);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case 18: {
                    // Code 18 reads two strings, value then region, and returns a bare string; the
                    // order matters because both have the same type.
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String value = data.readString();
                    String region = data.readString();
                    String name = this.resolveName(value, region);
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                }
                // Code 19 sends a single optional PostEventData, the same object that codes 20 and
                // 21 append at the end of their arguments.
                case 19: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    PostEventData postEventData;
                    if (data.readInt() != 0) {
                        postEventData = PostEventData.CREATOR.createFromParcel(data);
                    } else {
                        postEventData = null;
                    }

                    MaybeErrorResponse response = this.postEvent(postEventData);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 20 interleaves a flagged phone number, an int-encoded boolean and a flagged
                // PostEventData; each flag is read exactly where the sender wrote it, so a missing
                // phone number still leaves the boolean next in the stream.
                case 20: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    ExtendedPhoneNumber phoneNumber;
                    if (data.readInt() != 0) {
                        phoneNumber = ExtendedPhoneNumber.CREATOR.createFromParcel(data);
                    } else {
                        phoneNumber = null;
                    }

                    boolean enabled = data.readInt() != 0;
                    PostEventData postEventData;
                    if (data.readInt() != 0) {
                        postEventData = PostEventData.CREATOR.createFromParcel(data);
                    } else {
                        postEventData = null;
                    }

                    MaybeErrorResponse response = this.submitNumberEvent(phoneNumber, enabled, postEventData);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 21 reads five values in order: flagged phone number, direction as a raw
                // int, comment, userId and flagged PostEventData. Direction is passed on without
                // any range check, so its valid values are whatever submitCallEvent accepts.
                case 21: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    ExtendedPhoneNumber phoneNumber = null;
                    if (data.readInt() != 0) {
                        phoneNumber = ExtendedPhoneNumber.CREATOR.createFromParcel(data);
                    }

                    int direction = data.readInt();
                    String comment = data.readString();
                    String userId = data.readString();
                    PostEventData postEventData = null;
                    if (data.readInt() != 0) {
                        postEventData = PostEventData.CREATOR.createFromParcel(data);
                    }

                    MaybeErrorResponse response = this.submitCallEvent(phoneNumber, direction, comment, userId, postEventData);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Codes 22 and 23 call void methods, so the reply holds only the status header and
                // the client has nothing further to read.
                case 22:
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    this.resetData();
                    reply.writeNoException();
                    return true;
                case 23:
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    this.clearCache();
                    reply.writeNoException();
                    return true;
                // Code 24 passes a null phone number on unchanged when the flag is 0.
                case 24: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    ExtendedPhoneNumber phoneNumber = null;
                    if (data.readInt() != 0) {
                        phoneNumber = ExtendedPhoneNumber.CREATOR.createFromParcel(data);
                    }

                    SingleResponse response = this.checkNumber(phoneNumber);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 25 sends one string and gets hashValue's result back as a bare string.
                case 25: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String value = data.readString();
                    String hash = this.hashValue(value);
                    reply.writeNoException();
                    reply.writeString(hash);
                    return true;
                }
                // Code 26 reads key, success and timestamp in that order; the boolean is an int
                // between a string and a long, so a mismatch on either side shifts the long. The
                // reply carries only the header.
                case 26: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String key = data.readString();
                    boolean success = data.readInt() != 0;
                    long timestamp = data.readLong();
                    this.recordSync(key, success, timestamp);
                    reply.writeNoException();
                    return true;
                }
                // Code 27 is code 26 without the boolean: a key followed by a 64-bit timestamp,
                // and a header-only reply.
                case 27: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String key = data.readString();
                    long timestamp = data.readLong();
                    this.setLastUpdate(key, timestamp);
                    reply.writeNoException();
                    return true;
                }
                // Code 28 returns the boolean as an int, 1 for true and 0 for false, which the
                // client turns back into a boolean with a nonzero test.
                case 28: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    boolean enabled = this.isEnabled();
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                }
                // Code 29 reads a typed list with no separate presence flag; the list's own count
                // covers both cases, 0 for an empty list and -1 for null.
                case 29: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    ArrayList<ExtendedPhoneNumber> phoneNumbers = data.createTypedArrayList(ExtendedPhoneNumber.CREATOR);
                    ListResponse response = this.batchLookup(phoneNumbers);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Codes 30 to 32 each take one optional configuration object and return a flagged
                // MaybeErrorResponse; only the CREATOR and the method called differ.
                case 30: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    HiyaCallerProfileConfiguration profileConfiguration = null;
                    if (data.readInt() != 0) {
                        profileConfiguration = HiyaCallerProfileConfiguration.CREATOR.createFromParcel(data);
                    }

                    MaybeErrorResponse responseProfile = this.updateProfileConfiguration(profileConfiguration);
                    reply.writeNoException();
                    if (responseProfile != null) {
                        reply.writeInt(1);
                        responseProfile.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // The directory configuration is read with its own CREATOR, using the same
                // flag-then-object layout as code 30.
                case 31: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    HiyaDirectoryConfiguration directoryConfiguration = null;
                    if (data.readInt() != 0) {
                        directoryConfiguration = HiyaDirectoryConfiguration.CREATOR.createFromParcel(data);
                    }

                    MaybeErrorResponse response1 = this.updateDirectoryConfiguration(directoryConfiguration);
                    reply.writeNoException();
                    if (response1 != null) {
                        reply.writeInt(1);
                        response1.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // Code 32 completes the configuration codes with a user configuration object.
                case 32: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    HiyaUserConfiguration userConfiguration = null;
                    if (data.readInt() != 0) {
                        userConfiguration = HiyaUserConfiguration.CREATOR.createFromParcel(data);
                    }

                    MaybeErrorResponse responseUser = this.updateUserConfiguration(userConfiguration);
                    reply.writeNoException();
                    if (responseUser != null) {
                        reply.writeInt(1);
                        responseUser.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                // fetchNumberInfo has the highest code although it is declared between reportEvent
                // and resolveName; it reads the phone number and region as plain strings, unlike
                // the parcelable phone number of code 24.
                case 33: {
                    data.enforceInterface("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    String phoneNumber = data.readString();
                    String region = data.readString();

                    SingleResponse responseNumberInfo = this.fetchNumberInfo(phoneNumber, region);
                    reply.writeNoException();
                    if (responseNumberInfo != null) {
                        reply.writeInt(1);
                        responseNumberInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // INTERFACE_TRANSACTION: report the interface descriptor
                case 1598968902:
                    // Answered without enforceInterface, since this code is how a client learns
                    // the descriptor in the first place.
                    reply.writeString("com.quavidex.axolotl.callprotect.data.IHiyaService");
                    return true;
                // Any other code goes to Binder.onTransact, which handles the framework's own
                // codes and returns false for unknown ones, telling the caller the transaction was
                // not handled.
                default:
                    return super.onTransact(code, data, reply, flags);
            }

        }

    }
}
