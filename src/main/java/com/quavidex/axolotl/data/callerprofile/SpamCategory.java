/*
 * Carries a spam category's id, name and description across a Parcel. Only the Parcel constructor
 * sets the fields, and it must read them in the order writeToParcel writes them: the int id, then
 * name, then description.
 */
package com.quavidex.axolotl.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

public class SpamCategory implements Parcelable {
  private final int categoryId;
  private final String name;
  private final String description;

  protected SpamCategory(Parcel in) {
    categoryId = in.readInt();
    name = in.readString();
    description = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(categoryId);
    dest.writeString(name);
    dest.writeString(description);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SpamCategory> CREATOR = new Creator<SpamCategory>() {
    @Override
    public SpamCategory createFromParcel(Parcel in) {
      return new SpamCategory(in);
    }

    @Override
    public SpamCategory[] newArray(int size) {
      return new SpamCategory[size];
    }
  };
}
