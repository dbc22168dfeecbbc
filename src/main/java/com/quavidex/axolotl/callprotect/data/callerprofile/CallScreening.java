/*
 * Parcelable value holding two FeatureToggle settings and a list of AutoBlockCategory values.
 * Instances are rebuilt from a Parcel through CREATOR, and equality and hashing cover all three
 * fields.
 */
package com.quavidex.axolotl.callprotect.data.callerprofile;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CallScreening implements Parcelable {

  private final FeatureToggle primaryToggle;
  private final FeatureToggle secondaryToggle;
  private final List<AutoBlockCategory> autoBlockCategories;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CallScreening callScreening = (CallScreening) o;
    // Toggles compare by identity, which holds for enum constants. The list comparison is
    // order-sensitive, so the same categories in another order are not equal.
    return primaryToggle == callScreening.primaryToggle
        && secondaryToggle == callScreening.secondaryToggle
        && Objects.equals(autoBlockCategories, callScreening.autoBlockCategories);
  }

  @Override
  public int hashCode() {
    return Objects.hash(primaryToggle, secondaryToggle, autoBlockCategories);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Enums go out as ordinals, with -1 for null, so OFF writes 1. Reordering the FeatureToggle
    // constants would change what stored parcels decode to.
    dest.writeInt(primaryToggle == null ? -1 : primaryToggle.ordinal());
    dest.writeInt(secondaryToggle == null ? -1 : secondaryToggle.ordinal());
    dest.writeList(autoBlockCategories);
  }

  protected CallScreening(Parcel in) {
    int tmpPrimaryToggle = in.readInt();
    // Reads mirror the write order. A value of -1 restores null, and any other value indexes
    // FeatureToggle.values(), so 1 gives back OFF.
    this.primaryToggle = tmpPrimaryToggle == -1 ? null : FeatureToggle.values()[tmpPrimaryToggle];
    int tmpSecondaryToggle = in.readInt();
    this.secondaryToggle = tmpSecondaryToggle == -1 ? null : FeatureToggle.values()[tmpSecondaryToggle];
    autoBlockCategories = new ArrayList<>();
    in.readList(autoBlockCategories, AutoBlockCategory.class.getClassLoader());
  }

  public static final Creator<CallScreening> CREATOR = new Creator<CallScreening>() {
    @Override
    public CallScreening createFromParcel(Parcel in) {
      return new CallScreening(in);
    }

    @Override
    public CallScreening[] newArray(int size) {
      return new CallScreening[size];
    }
  };
}
