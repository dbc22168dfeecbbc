/*
 * The parcel constructor mirrors writeToParcel step by step, so the two must change together. The
 * superclass part comes first, then a flag byte, then the Class and the list only when the flag is
 * 1.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.data.RemoteHiyaApiException;

import java.util.List;

/**
 * Holds either a list of results with their Class, or an exception kept by the superclass. The
 * parcel layout follows SingleResponse: exception part, presence byte, Class, then the list.
 */
public class ListResponse<T extends Parcelable> extends ApiResponse<T> implements Parcelable {
    private final List<T> result;
    private final Class<T> resultType;

    public ListResponse(List<T> result, Class<T> resultType, RemoteHiyaApiException exception) {
        super(exception);
        this.result = result;
        this.resultType = resultType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag depends on resultType, not on result. A non-null type with a null list still
        // writes 1 and then writes the list as null, which reads back as null.
        if (resultType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeSerializable(resultType);
            dest.writeList(result);
        }
    }

    @SuppressWarnings("unchecked")
    protected ListResponse(Parcel in) {
        super(in);
        if (in.readByte() == 1) {
            resultType = (Class<T>) in.readSerializable();
            // The element type's class loader lets Parcel rebuild each Parcelable element. The
            // list comes back as an ArrayList, whatever List type was written.
            result = in.readArrayList(resultType.getClassLoader());
        } else {
            resultType = null;
            result = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("rawtypes")
    public static final Creator<ListResponse> CREATOR = new Creator<ListResponse>() {
        @Override
        public ListResponse createFromParcel(Parcel source) {
            return new ListResponse(source);
        }

        @Override
        public ListResponse[] newArray(int size) {
            return new ListResponse[size];
        }
    };
}
