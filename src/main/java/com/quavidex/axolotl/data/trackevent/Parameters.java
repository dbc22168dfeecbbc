/*
 * Carries the attributes of a tracked event both to JSON and across Android Parcels. For JSON,
 * Gson names each field by its @SerializedName key. For Parcels, writeToParcel and the private
 * Parcel constructor write and read the same fields in one fixed order. The five typed maps go
 * through writeMap and readMap, which put the map size first, or -1 for null, so a null map and an
 * empty map each come back as they were sent.
 */
package com.quavidex.axolotl.data.trackevent;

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

    /**
     * The JSON key differs from the field name: Gson reads and writes listKeyStringValue, so
     * renaming the field leaves the JSON unchanged, while changing the key changes it.
     */
    @SerializedName("listKeyStringValue")
    private final Map<String, String> stringValues;

    @SerializedName("listKeyBooleanValue")
    private final Map<String, Boolean> booleanValues;

    @SerializedName("listKeyLongValue")
    private final Map<String, Long> longValues;

    @SerializedName("listKeyDoubleValue")
    private final Map<String, Double> doubleValues;

    @SerializedName("listKeyIntValue")
    private final Map<String, Integer> intValues;

    /**
     * Parcel uses this to rebuild instances; newArray returns an array of the requested size with
     * every slot null.
     */
    public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {
        @Override
        public Parameters createFromParcel(Parcel parcel) {
            return new Parameters(parcel);
        }

        @Override
        public Parameters[] newArray(int size) {
            return new Parameters[size];
        }
    };

    // A size of -1 marks a null map.
    private <K, V> Map<K, V> readMap(Parcel parcel, Class<K> keyHint, Class<V> valueHint) {
        // A null parcel also yields null, and nothing is read.
        if (parcel != null) {
            int size = parcel.readInt();
            // Any negative size other than -1 reaches the HashMap constructor and throws
            // IllegalArgumentException.
            if (size != -1) {
                Map<K, V> map = new HashMap<>(size);
                for (int elementIx = 0; elementIx < size; elementIx++) {
                    // Each key and value is read back with the type tag writeValue stored, then
                    // cast. A value of the wrong boxed type, such as an Integer where Long is
                    // expected, throws ClassCastException.
                    map.put(keyHint.cast(parcel.readValue(keyHint.getClassLoader())), valueHint.cast(parcel.readValue(valueHint.getClassLoader())));
                }
                return map;
            }
        }
        return null;
    }

    /**
     * For {"a":"b"} this writes 1, then the tagged "a", then the tagged "b". An empty map writes
     * only 0 and reads back as an empty map, not null.
     */
    private <K, V> void writeMap(Parcel parcel, Map<K, V> map) {
        if (map != null) {
            parcel.writeInt(map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                parcel.writeValue(entry.getKey());
                parcel.writeValue(entry.getValue());
            }
        } else {
            // The null marker that readMap checks for before it reads any entries.
            parcel.writeInt(-1);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field, since a Parcel holds no
        // names and one swap shifts every later read.
        dest.writeString(screenName);
        dest.writeString(trigger);
        dest.writeString(businessId);
        dest.writeString(businessUrl);
        dest.writeDouble(searchLat);
        dest.writeDouble(searchLng);
        dest.writeString(transactionId);
        dest.writeInt(callDuration);
        // The maps go string, boolean, long, double, int; each readMap call casts to its own value
        // class, so the two sequences must stay aligned.
        writeMap(dest, stringValues);
        writeMap(dest, booleanValues);
        writeMap(dest, longValues);
        writeMap(dest, doubleValues);
        writeMap(dest, intValues);
    }

    /**
     * Private and the only constructor, so outside this class instances come from CREATOR or by
     * reflection.
     */
    private Parameters(Parcel in) {
        this.screenName = in.readString();
        this.trigger = in.readString();
        this.businessId = in.readString();
        this.businessUrl = in.readString();
        this.searchLat = in.readDouble();
        this.searchLng = in.readDouble();
        this.transactionId = in.readString();
        this.callDuration = in.readInt();
        this.stringValues = readMap(in, String.class, String.class);
        this.booleanValues = readMap(in, String.class, Boolean.class);
        this.longValues = readMap(in, String.class, Long.class);
        this.doubleValues = readMap(in, String.class, Double.class);
        this.intValues = readMap(in, String.class, Integer.class);
    }
}
