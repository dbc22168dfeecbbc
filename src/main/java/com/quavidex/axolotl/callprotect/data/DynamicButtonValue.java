/*
 * Parcelable wrapper around one nullable string, compared by that string. The parcel carries only
 * the string, which the private constructor reads back.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Payload of a {@link DynamicButton}: the number to call or text, or the link to open.
 */
public class DynamicButtonValue implements Parcelable {
    private final String value;

    public DynamicButtonValue(String value) {
        this.value = value;
    }

    private DynamicButtonValue(Parcel in) {
        this.value = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof makes a subclass instance unequal to a plain
        // instance, even when both hold the same value.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(value, ((DynamicButtonValue) o).value);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null value, which agrees with equals treating two null
        // values as equal.
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "DynamicButtonValue{value='" + value + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    /**
     * Android looks up this field to rebuild the object from a parcel.
     */
    public static final Creator<DynamicButtonValue> CREATOR = new Creator<DynamicButtonValue>() {
        @Override
        public DynamicButtonValue createFromParcel(Parcel in) {
            return new DynamicButtonValue(in);
        }

        @Override
        public DynamicButtonValue[] newArray(int size) {
            return new DynamicButtonValue[size];
        }
    };
}
