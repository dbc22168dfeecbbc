/*
 * Carries the parameters of a tracking event, mapped to JSON keys through Gson's SerializedName
 * and passed between Android components as a Parcelable. writeToParcel writes the fixed fields and
 * then five typed maps through writeMap; the Parcel constructor reads them back in the same order
 * through readMap, so both sequences must change together. CREATOR builds instances by calling
 * that private constructor.
 */
package com.quavidex.axolotl.callprotect.data.trackevent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Parameters implements Parcelable {

    @SerializedName("screenName")
    private final String screenName;

    @SerializedName("trigger")
    private final String trigger;

    @SerializedName("businessId")
    private final String businessId;

    @SerializedName("businessUrl")
    private final String businessUrl;

    @SerializedName("searchLat")
    private final double searchLat;

    @SerializedName("searchLng")
    private final double searchLng;

    @SerializedName("transactionId")
    private final String transactionId;

    @SerializedName("callDuration")
    private final int callDuration;

    @SerializedName("listKeyStringValue")
    private final Map<String, String> listKeyStringValue;

    @SerializedName("listKeyBooleanValue")
    private final Map<String, Boolean> listKeyBooleanValue;

    @SerializedName("listKeyLongValue")
    private final Map<String, Long> listKeyLongValue;

    @SerializedName("listKeyDoubleValue")
    private final Map<String, Double> listKeyDoubleValue;

    @SerializedName("listKeyIntValue")
    private final Map<String, Integer> listKeyIntValue;

    /**
     * Reads a map written by writeMap: a leading count of -1 yields null, otherwise that many key
     * and value pairs follow. For example, a count of 2 followed by "a", "x", "b", "y" gives {a=x,
     * b=y}. cast throws ClassCastException when a stored value is not of the requested class, and
     * a null parcel also yields null.
     */
    private <K, V> Map<K, V> readMap(Parcel in, Class<K> keyClass, Class<V> valueClass) {
        if (in != null) {
            int size = in.readInt();
            if (size != -1) {
                Map<K, V> map = new HashMap<>(size);
                for (int i = 0; i < size; i++) {
                    map.put(
                            keyClass.cast(in.readValue(keyClass.getClassLoader())),
                            valueClass.cast(in.readValue(valueClass.getClassLoader())));
                }
                return map;
            }
        }

        return null;
    }

    /**
     * Writes the entry count, then each key and value through writeValue, which tags each value's
     * type so readMap can rebuild it. A null map writes -1, while an empty map writes 0 and reads
     * back as an empty map, keeping null and empty distinct.
     */
    private <K, V> void writeMap(Parcel dest, Map<K, V> map) {
        if (map != null) {
            int size = map.size();
            dest.writeInt(size);
            // Entries follow the map's iteration order, which readMap does not depend on.
            for (Map.Entry<K, V> entry : map.entrySet()) {
                dest.writeValue(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(-1);
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenName);
        dest.writeString(trigger);
        dest.writeString(businessId);
        dest.writeString(businessUrl);
        dest.writeDouble(searchLat);
        dest.writeDouble(searchLng);
        dest.writeString(transactionId);
        dest.writeInt(callDuration);
        writeMap(dest, listKeyStringValue);
        writeMap(dest, listKeyBooleanValue);
        writeMap(dest, listKeyLongValue);
        writeMap(dest, listKeyDoubleValue);
        writeMap(dest, listKeyIntValue);
    }

    /**
     * Reads mirror writeToParcel one for one; reading out of order would shift every later value
     * and break the map counts.
     */
    private Parameters(Parcel in) {
        screenName = in.readString();
        trigger = in.readString();
        businessId = in.readString();
        businessUrl = in.readString();
        searchLat = in.readDouble();
        searchLng = in.readDouble();
        transactionId = in.readString();
        callDuration = in.readInt();
        listKeyStringValue = readMap(in, String.class, String.class);
        listKeyBooleanValue = readMap(in, String.class, Boolean.class);
        listKeyLongValue = readMap(in, String.class, Long.class);
        listKeyDoubleValue = readMap(in, String.class, Double.class);
        listKeyIntValue = readMap(in, String.class, Integer.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {
        @Override
        public Parameters createFromParcel(Parcel in) {
            return new Parameters(in);
        }

        @Override
        public Parameters[] newArray(int size) {
            return new Parameters[size];
        }
    };
}
