/*
 * EventData is a read-only Parcelable describing one communication event: whether the number is a
 * contact, the event type, the direction, the phone number and the timestamp. Its only constructor
 * takes a Parcel, so instances are rebuilt through CREATOR and expose their values through getters
 * alone. The constructor reads exactly what writeToParcel writes, in the same order.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

public class EventData implements Parcelable {

    private final boolean contact;
    private final EventType type;
    private final EventDirection direction;
    private final ExtendedPhoneNumber phoneNumber;
    private final long eventTimestamp;

    protected EventData(Parcel in) {
        // A boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        contact = in.readByte() != 0;
        // Type and direction are written by enum name, so both must be non-null when writing. On
        // read, a name that matches no constant makes valueOf throw IllegalArgumentException.
        type = EventType.valueOf(in.readString());
        direction = EventDirection.valueOf(in.readString());
        phoneNumber = in.readParcelable(ExtendedPhoneNumber.class.getClassLoader());
        eventTimestamp = in.readLong();
    }

    /**
     * Indicates if the phone number for the event is a contact
     */
    public boolean isContact() {
        return contact;
    }

    /**
     * The type of the communication event.
     */
    public EventType getType() {
        return type;
    }

    /**
     * Indicates if the event is outgoing or incoming.
     */
    public EventDirection getDirection() {
        return direction;
    }

    /**
     * The phone number of the interaction.
     */
    public ExtendedPhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The timestamp when the event occurred
     */
    public long getEventTimestamp() {
        return eventTimestamp;
    }

    @Override
    public String toString() {
        return "EventData{" +
                "isContact=" + contact +
                ", type=" + type +
                ", direction=" + direction +
                ", phoneNumber=" + phoneNumber + "" +
                ", eventTimestamp=" + eventTimestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (contact ? 1 : 0));
        dest.writeString(type.name());
        dest.writeString(direction.name());
        // A null phone number is written as null and read back as null.
        dest.writeParcelable(phoneNumber, flags);
        dest.writeLong(eventTimestamp);
    }

    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };
}
