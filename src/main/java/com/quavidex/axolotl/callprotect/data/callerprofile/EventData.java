/*
 * Parcelable record of one event: whether the other party is a contact, the event type, direction,
 * phone number, timestamp and an optional verification status. Instances are rebuilt from a Parcel
 * by CREATOR, which reads fields in the order writeToParcel writes them. Getters expose every
 * field except verificationStatus, which appears only in toString and the parcel.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

public class EventData implements Parcelable {

  private final boolean contact;

  private final EventType type;

  private final EventDirection direction;

  private final ExtendedPhoneNumber phoneNumber;

  private final long eventTimestamp;

  private final VerificationStatus verificationStatus;

  public EventDirection getDirection() {
    return direction;
  }

  public long getEventTimestamp() {
    return eventTimestamp;
  }

  public ExtendedPhoneNumber getPhoneNumber() {
    return phoneNumber;
  }

  public EventType getType() {
    return type;
  }

  public boolean isContact() {
    return contact;
  }

  @Override
  public String toString() {
    return "EventData{" +
        "isContact=" + contact +
        ", type=" + type +
        ", direction=" + direction +
        ", phoneNumber=" + phoneNumber +
        ", eventTimestamp=" + eventTimestamp +
        ", verificationStatus=" + verificationStatus +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // contact is packed into a byte of 1 or 0, and the reader treats any non-zero byte as true.
    dest.writeByte((byte) (contact ? 1 : 0));
    dest.writeString(type.name());
    dest.writeString(direction.name());
    dest.writeParcelable(phoneNumber, flags);
    dest.writeLong(eventTimestamp);
    // verificationStatus may be null, so a presence byte comes before it. A null status writes
    // just 0, and a set status writes 1 followed by its name.
    boolean hasStatus = verificationStatus != null;
    dest.writeByte((byte) (hasStatus ? 1 : 0));
    if (hasStatus) {
      dest.writeString(verificationStatus.name());
    }
  }

  protected EventData(Parcel in) {
    contact = in.readByte() != 0;
    type = EventType.valueOf(in.readString());
    direction = EventDirection.valueOf(in.readString());
    phoneNumber = in.readParcelable(ExtendedPhoneNumber.class.getClassLoader());
    eventTimestamp = in.readLong();
    // Only a byte of exactly 1 means a name follows. This must mirror the presence byte written
    // above.
    boolean hasStatus = in.readByte() == 1;
    verificationStatus = hasStatus ? VerificationStatus.valueOf(in.readString()) : null;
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
