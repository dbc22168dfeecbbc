/*
 * Directory results: a total result count plus a list of `Directory` listings. In the parcel they
 * appear as an int followed by the list.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DirectoryResult implements Parcelable {

    private int totalResultCount;
    private List<Directory> directoryList;

    /**
     * The list is stored by reference, not copied.
     */
    public DirectoryResult(int totalResultCount, List<Directory> directoryList){
        this.totalResultCount = totalResultCount;
        this.directoryList = directoryList;
    }

    @Override
    public String toString() {
        return "DirectoryResult{" +
                "totalResultCount=" + totalResultCount +
                ", directoryList=" + directoryList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalResultCount);
        dest.writeList(directoryList);
    }

    public static final Creator<DirectoryResult> CREATOR = new Creator<DirectoryResult>() {
        @Override
        public DirectoryResult createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so `readInt` runs before `readArrayList`.
            // That matches the write order of the count, then the list.
            return new DirectoryResult(in.readInt(), in.readArrayList(Directory.class.getClassLoader()));
        }

        @Override
        public DirectoryResult[] newArray(int size) {
            return new DirectoryResult[size];
        }
    };
}
