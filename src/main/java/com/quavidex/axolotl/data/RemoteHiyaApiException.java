/*
 * Carries a failure across a Parcel as a numeric code plus a message; the exception object itself
 * is never written. The public constructor picks the code from the Throwable's type, writeToParcel
 * sends the code and then the message, and the parcel constructor, reached through CREATOR, reads
 * them back in that order. Only the code and the localized message survive the trip.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.exception.ConnectionUnavailableException;
import com.quavidex.axolotl.exception.DetailsNotAvailableException;
import com.quavidex.axolotl.exception.ExcessiveRequestsException;
import com.quavidex.axolotl.exception.FeatureUnavailableException;
import com.quavidex.axolotl.exception.InvalidLatLngException;
import com.quavidex.axolotl.exception.InvalidParameterException;
import com.quavidex.axolotl.exception.ServiceConnectionException;
import com.quavidex.axolotl.exception.ServiceUnavailableException;
import com.quavidex.axolotl.exception.SetupIncompleteException;
import com.quavidex.axolotl.exception.UserPermissionException;

public class RemoteHiyaApiException implements Parcelable {

    // maps the exception type to a numeric error code sent across the parcel
    public RemoteHiyaApiException(Throwable exception) {
        // The checks run top to bottom and the first instanceof match wins, so if one listed type
        // extends another, moving a branch changes its code. Codes run from 0 to 9, and 4 is
        // shared by ServiceUnavailableException and every unlisted type; for example, an
        // IllegalStateException also becomes 4.
        if (exception instanceof ConnectionUnavailableException) {
            this.errorCode = 0;
        } else if (exception instanceof ExcessiveRequestsException) {
            this.errorCode = 1;
        } else if (exception instanceof InvalidLatLngException) {
            this.errorCode = 7;
        } else if (exception instanceof InvalidParameterException) {
            this.errorCode = 2;
        } else if (exception instanceof ServiceConnectionException) {
            this.errorCode = 3;
        } else if (exception instanceof ServiceUnavailableException) {
            this.errorCode = 4;
        } else if (exception instanceof SetupIncompleteException) {
            this.errorCode = 5;
        } else if (exception instanceof UserPermissionException) {
            this.errorCode = 6;
        } else if (exception instanceof DetailsNotAvailableException) {
            this.errorCode = 8;
        } else if (exception instanceof FeatureUnavailableException) {
            this.errorCode = 9;
        } else { // default to service unavailable
            this.errorCode = 4;
        }
        // A null argument fails every instanceof check and then throws NullPointerException here.
        this.message = exception.getLocalizedMessage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.message);
    }

    private int errorCode;
    private String message;

    /**
     * Reads the code and then the message, the order writeToParcel uses.
     */
    protected RemoteHiyaApiException(Parcel in) {
        this.errorCode = in.readInt();
        this.message = in.readString();
    }

    public static final Creator<RemoteHiyaApiException> CREATOR = new Creator<RemoteHiyaApiException>() {
        @Override
        public RemoteHiyaApiException createFromParcel(Parcel source) {
            return new RemoteHiyaApiException(source);
        }

        @Override
        public RemoteHiyaApiException[] newArray(int size) {
            return new RemoteHiyaApiException[size];
        }
    };
}
