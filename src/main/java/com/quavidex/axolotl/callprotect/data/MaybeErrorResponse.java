/*
 * Nothing is added to ApiResponse's parcel layout. writeToParcel and the Parcel constructor only
 * call the superclass, so the exception part is the whole parcel.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.data.RemoteHiyaApiException;

/**
 * Response of an operation that returns nothing: only the exception, null on success.
 */
public class MaybeErrorResponse extends ApiResponse<Void> implements Parcelable {

    public MaybeErrorResponse(RemoteHiyaApiException exception) {
        super(exception);
    }

    protected MaybeErrorResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR builds a MaybeErrorResponse, so a parcel of this class reads back as this type.
     */
    public static final Creator<MaybeErrorResponse> CREATOR = new Creator<MaybeErrorResponse>() {
        @Override
        public MaybeErrorResponse createFromParcel(Parcel source) {
            return new MaybeErrorResponse(source);
        }

        @Override
        public MaybeErrorResponse[] newArray(int size) {
            return new MaybeErrorResponse[size];
        }
    };
}
