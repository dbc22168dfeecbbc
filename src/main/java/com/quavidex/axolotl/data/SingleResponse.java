/*
 * Wraps one Parcelable result, or an error handed to ApiResponse, for transfer through a Parcel.
 * The result's class is sent along with it so the reader can pick the right class loader. Both the
 * writer and the parcel constructor process the parent's data before the result section.
 */
package com.quavidex.axolotl.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavidex.axolotl.callprotect.data.ApiResponse;

public class SingleResponse<T extends Parcelable> extends ApiResponse<T> implements Parcelable {
    private final T result;
    private final Class<T> resultType;

    public SingleResponse(T result, Class<T> resultType, RemoteHiyaApiException exception) {
        super(exception);
        this.result = result;
        this.resultType = resultType;
        boolean isResultNull = result == null;
        boolean isTypeNull = resultType == null;
        boolean isExceptionNull = exception == null;

        // Without an exception, both result and type are required; with an exception, at least one
        // of them must be null. For example, (null, null, e) and (r, null, e) pass, while (r,
        // Foo.class, e) and (r, null, null) throw.
        if (isExceptionNull) {
            if (isResultNull || isTypeNull) {
                throw new IllegalArgumentException(
                        "when exception is null, result and typeParameter must be non-null");
            }
        } else {
            if (!isResultNull && !isTypeNull && !isExceptionNull) {
                throw new IllegalArgumentException(
                        "result, typeParameter and exception cannot all be non-null.");
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (resultType == null && result == null) {
            // A marker byte of 0 means no result section follows. A marker of 1 is followed by the
            // class, written as a Serializable, and then the result itself.
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Uses result.getClass() when only the type is missing.
            dest.writeSerializable(resultType != null ? resultType : result.getClass());
            dest.writeParcelable(result, flags);
        }
    }

    @SuppressWarnings("unchecked")
    protected SingleResponse(Parcel in) {
        super(in);
        if (in.readByte() == 1) {
            resultType = (Class<T>) in.readSerializable();
            result = in.readParcelable(resultType.getClassLoader());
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
    public static final Creator<SingleResponse> CREATOR = new Creator<SingleResponse>() {
        @Override
        public SingleResponse createFromParcel(Parcel source) {
            return new SingleResponse(source);
        }

        @Override
        public SingleResponse[] newArray(int size) {
            return new SingleResponse[size];
        }
    };
}
