/*
 * Concrete directory listing that adds `Parcelable` support to `BaseDirectory`. All state and its
 * parcel encoding live in `BaseDirectory` and its `Builder`, reached through `writeToParcel2` and
 * `readFromParcel`.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Directory extends com.quavidex.axolotl.callprotect.data.BaseDirectory implements Parcelable {
    protected Directory(DirectoryBuilder builder) {
        super(builder);
    }

    public static DirectoryBuilder newBuilder() {
        return new DirectoryBuilder();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel2(dest, flags);
    }

    public static final Creator<Directory> CREATOR = new Creator<Directory>() {
        @Override
        public Directory createFromParcel(Parcel in) {
            // Creates a new builder, fills it from the `Parcel`, then constructs the listing. This
            // only works if `readFromParcel` consumes exactly what `writeToParcel2` wrote.
            DirectoryBuilder builder = com.quavidex.axolotl.callprotect.data.Directory.newBuilder();
            builder.readFromParcel(in);
            return new com.quavidex.axolotl.callprotect.data.Directory(builder);
        }

        @Override
        public Directory[] newArray(int size) {
            return new Directory[size];
        }
    };

    /**
     * Its private constructor leaves `newBuilder` as the only way to get one.
     */
    public static final class DirectoryBuilder extends Builder {

        private DirectoryBuilder() {}
    }
}
