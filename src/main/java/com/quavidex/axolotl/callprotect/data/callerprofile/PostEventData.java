/*
 * Carries one phone event: its type and direction, the other party's number, the duration,
 * missed/blocked/contact flags, a timestamp, a tag, a block reason and a disconnect cause. The
 * @SerializedName keys map these to JSON, and the class also moves through Android parcels. The
 * only constructor reads a Parcel in the order writeToParcel writes. Getters expose most fields,
 * while blockReason and disconnectCause appear only in the parcel and in toString.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Data object containing information about a phone event
 */

public class PostEventData implements Parcelable {

    /* Type of event */
    @SerializedName("type")
    private final EventType type;

    /* Direction of event */
    @SerializedName("direction")
    private final EventDirection direction;

    /* Phone number of the other party involved in this call */
    @SerializedName("phoneNumber")
    private final ExtendedPhoneNumber phoneNumber;

    /* Call duration */
    @SerializedName("duration")
    private final int duration;

    /* Indicates missed call */
    @SerializedName("isMissed")
    private final boolean isMissed;

    /* Indicates if the call was blocked or not */
    @SerializedName("isBlocked")
    private final boolean isBlocked;

    /* Indicates if the caller is in phone contacts */
    @SerializedName("isContact")
    private final boolean isContact;

    /* Event timestamp */
    @SerializedName("eventTimestamp")
    private final long eventTimestamp;

    /* Event tag to associate with phone call */
    @SerializedName("profileTag")
    private final String profileTag;

    /* Blocked reason*/
    @SerializedName("blockReason")
    private final int blockReason;

    /* Disconnect cause*/
    @SerializedName("disconnectCause")
    private final int disconnectCause;

    /**
     * Fixed read order matching writeToParcel; for example, swapping the duration int and the
     * timestamp long would misalign every field after them.
     */
    protected PostEventData(Parcel in) {
        // type and direction arrive as enum names: valueOf throws IllegalArgumentException for an
        // unknown name and NullPointerException for null.
        type = EventType.valueOf(in.readString());
        direction = EventDirection.valueOf(in.readString());
        phoneNumber = in.readParcelable(ExtendedPhoneNumber.class.getClassLoader());
        duration = in.readInt();
        // Each boolean occupies one byte, and any non-zero byte reads as true.
        isMissed = in.readByte() != 0;
        isBlocked = in.readByte() != 0;
        isContact = in.readByte() != 0;
        eventTimestamp = in.readLong();
        profileTag = in.readString();
        blockReason = in.readInt();
        disconnectCause = in.readInt();
    }

    public static final Creator<PostEventData> CREATOR = new Creator<PostEventData>() {
        @Override
        public PostEventData createFromParcel(Parcel in) {
            return new PostEventData(in);
        }

        @Override
        public PostEventData[] newArray(int size) {
            return new PostEventData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public EventDirection getDirection() {
        return direction;
    }

    public int getDuration() {
        return duration;
    }

    public long getEventTimestamp() {
        return eventTimestamp;
    }

    public ExtendedPhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getProfileTag() {
        return profileTag;
    }

    public EventType getType() {
        return type;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isContact() {
        return isContact;
    }

    public boolean isMissed() {
        return isMissed;
    }

    @Override
    public String toString() {
        return "PostEventData{" +
                "type=" + type +
                ", direction=" + direction +
                ", phoneNumber=" + phoneNumber +
                ", duration=" + duration +
                ", isMissed=" + isMissed +
                ", isBlocked=" + isBlocked +
                ", isContact=" + isContact +
                ", eventTimestamp=" + eventTimestamp +
                ", profileTag='" + profileTag + '\'' +
                ", blockReason='" + blockReason +
                ", disconnectCause='" + disconnectCause + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type and direction must be non-null here, since name() is called on them.
        dest.writeString(type.name());
        dest.writeString(direction.name());
        dest.writeParcelable(phoneNumber, flags);
        dest.writeInt(duration);
        // Booleans are written as 1 or 0, which the != 0 test in the constructor turns back into
        // true or false.
        dest.writeByte((byte) (isMissed ? 1 : 0));
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeByte((byte) (isContact ? 1 : 0));
        dest.writeLong(eventTimestamp);
        dest.writeString(profileTag);
        dest.writeInt(blockReason);
        dest.writeInt(disconnectCause);
    }
}
