/*
 * Base for parcelable service results that may carry a remote exception; subclasses call
 * writeToParcel and the Parcel constructor so that the presence byte and the exception come before
 * their own fields.
 */
package com.quavidex.axolotl.callprotect.data;

import android.os.Parcel;

import com.quavidex.axolotl.data.RemoteHiyaApiException;

public abstract class ApiResponse<T> {

    private final RemoteHiyaApiException exception;

    protected ApiResponse(RemoteHiyaApiException exception) {
        this.exception = exception;
    }


    protected void writeToParcel(Parcel dest, int flags) {
        if (this.exception == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(this.exception, flags);
        }

    }

    protected ApiResponse(Parcel in) {
        // Only a byte of exactly 1 restores an exception; 0 or any other value leaves it null, and
        // in that case nothing more is read here.
        if (in.readByte() == (byte) 1) {
            this.exception = in.readParcelable(RemoteHiyaApiException.class.getClassLoader());
        } else {
            this.exception = null;
        }

    }

}
