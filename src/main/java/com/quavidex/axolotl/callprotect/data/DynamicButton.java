/*
 * Configurable button with a `ButtonType`, title, value, text and attribution, compared by value
 * and carried in a `Parcel`. The button type is parcelled as its display string and mapped back
 * with `ButtonType.fromString`. The other fields are parcelled in the same order on both sides.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DynamicButton implements Parcelable {
    private final ButtonType buttonType;
    private final String title;
    private final DynamicButtonValue dynamicButtonValue;
    private final String text;
    private final Attribution attribution;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DynamicButton that = (DynamicButton) o;
        // `buttonType` is compared with `==` because each enum constant exists once. The other
        // fields use `Objects.equals`, which treats two nulls as equal.
        return buttonType == that.buttonType &&
                Objects.equals(title, that.title) &&
                Objects.equals(dynamicButtonValue, that.dynamicButtonValue) &&
                Objects.equals(this.text, that.text) &&
                Objects.equals(attribution, that.attribution);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields `equals` compares, so equal buttons get equal hashes.
        return Objects.hash(buttonType, title, dynamicButtonValue, text, attribution);
    }

    @Override
    public String toString() {
        return "DynamicButton{" +
                "buttonType=" + buttonType +
                ", title='" + title + '\'' +
                ", dynamicButtonValue=" + dynamicButtonValue +
                ", text='" + text + '\'' +
                ", attribution=" + attribution +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // `getType()` is called on `buttonType`, so writing requires a non-null button type.
        dest.writeString(buttonType.getType());
        dest.writeString(title);
        dest.writeParcelable(dynamicButtonValue, flags);
        dest.writeString(text);
        dest.writeParcelable(attribution, flags);
    }

    private DynamicButton(Parcel in) {
        String buttonType = in.readString();
        // A null string stays null, and `fromString` ignores case, so "call" or "CALL" both give
        // `CALL`. A string that matches no type also yields null.
        this.buttonType = buttonType == null ? null : ButtonType.fromString(buttonType);
        this.title = in.readString();
        this.dynamicButtonValue = in.readParcelable(DynamicButtonValue.class.getClassLoader());
        this.text = in.readString();
        // Read last to mirror `writeToParcel`, which writes the attribution after the text.
        this.attribution = in.readParcelable(Attribution.class.getClassLoader());
    }

    public static final Creator<DynamicButton> CREATOR = new Creator<DynamicButton>() {
        @Override
        public DynamicButton createFromParcel(Parcel in) {
            return new DynamicButton(in);
        }

        @Override
        public DynamicButton[] newArray(int size) {
            return new DynamicButton[size];
        }
    };
}
