/*
 * PostEventData describes a communication event as a Parcelable with Gson keys set by
 * @SerializedName. It carries the type, direction, phone number, duration, the missed, blocked and
 * contact flags, a timestamp, a profile tag and a block reason code. Its only constructor reads a
 * Parcel in the exact order writeToParcel writes, and no field changes afterwards. Every field has
 * a getter except the block reason, which appears only in toString, the parcel and the serialized
 * JSON.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostEventData implements Parcelable {

    @SerializedName("type")
    private final EventType type;

    @SerializedName("direction")
    private final EventDirection direction;

    @SerializedName("phoneNumber")
    private final ExtendedPhoneNumber phoneNumber;

    @SerializedName("duration")
    private final int duration;

    /**
     * The JSON key is "isMissed" while the Java field is missed; blocked and contact split the
     * same way, and Gson follows the annotation.
     */
    @SerializedName("isMissed")
    private final boolean missed;

    @SerializedName("isBlocked")
    private final boolean blocked;

    @SerializedName("isContact")
    private final boolean contact;

    @SerializedName("eventTimestamp")
    private final long eventTimestamp;

    @SerializedName("profileTag")
    private final String profileTag;

    @SerializedName("blockReason")
    private final int blockReason;

    protected PostEventData(Parcel in) {
        // Type and direction are parcelled by enum name, so both must be non-null when writing; on
        // read, a null name makes valueOf throw NullPointerException.
        type = EventType.valueOf(in.readString());
        direction = EventDirection.valueOf(in.readString());
        phoneNumber = in.readParcelable(ExtendedPhoneNumber.class.getClassLoader());
        duration = in.readInt();
        // Each flag takes one byte, read in missed, blocked, contact order: 1 means true, 0 means
        // false, and any nonzero byte reads as true.
        missed = in.readByte() != 0;
        blocked = in.readByte() != 0;
        contact = in.readByte() != 0;
        eventTimestamp = in.readLong();
        profileTag = in.readString();
        // This is the last value in the parcel; any new field must be appended at the end of both
        // this constructor and writeToParcel together.
        blockReason = in.readInt();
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
     * The duration of the communication event.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Indicates if the event was missed
     */
    public boolean isMissed() {
        return missed;
    }

    /**
     * Indicates if the event was blocked.
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Indicates if the phone number for the event is a contact
     */
    public boolean isContact() {
        return contact;
    }

    /**
     * The timestamp when the event occurred
     */
    public long getEventTimestamp() {
        return eventTimestamp;
    }

    /**
     * The profileTag relating to the event data
     */
    public String getProfileTag() {
        return profileTag;
    }

    @Override
    public String toString() {
        return "PostEventData{" +
                "type=" + type +
                ", direction=" + direction +
                ", phoneNumber=" + phoneNumber +
                ", duration=" + duration +
                ", isMissed=" + missed +
                ", isBlocked=" + blocked +
                ", isContact=" + contact +
                ", eventTimestamp=" + eventTimestamp +
                ", profileTag='" + profileTag + '\'' +
                ", blockReason='" + blockReason + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same sequence the constructor reads: two enum names, the phone number
        // parcelable, the duration int, three flag bytes, the timestamp long, the tag, then the
        // block reason int.
        dest.writeString(type.name());
        dest.writeString(direction.name());
        dest.writeParcelable(phoneNumber, flags);
        dest.writeInt(duration);
        dest.writeByte((byte) (missed ? 1 : 0));
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (contact ? 1 : 0));
        dest.writeLong(eventTimestamp);
        dest.writeString(profileTag);
        dest.writeInt(blockReason);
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
}
