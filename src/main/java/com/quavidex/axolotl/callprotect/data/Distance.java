/*
 * Parcelable value made of an amount and a unit. The parcel holds the double and then the unit's
 * enum name, or null, and the private constructor reads them back in that same order.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.data.Unit;

/**
 * Distance to a directory entry: a value in kilometres or miles.
 */
public class Distance implements Parcelable {
    private final double value;
    private final Unit unit;

    public Distance(double value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    private Distance(Parcel in) {
        this.value = in.readDouble();
        String unit = in.readString();
        // A null unit round-trips as null. A name that matches no Unit constant makes valueOf
        // throw IllegalArgumentException.
        this.unit = unit == null ? null : Unit.valueOf(unit);
    }

    @Override
    public String toString() {
        return "Distance{value=" + value + ", unit=" + unit + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeString(unit == null ? null : unit.name());
    }

    public static final Creator<Distance> CREATOR = new Creator<Distance>() {
        @Override
        public Distance createFromParcel(Parcel in) {
            return new Distance(in);
        }

        @Override
        public Distance[] newArray(int size) {
            return new Distance[size];
        }
    };
}
