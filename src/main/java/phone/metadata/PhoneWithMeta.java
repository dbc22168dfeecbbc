/*
 * Pairs a NormalizedPhone with its PhoneMetadata as one immutable, serializable value. The
 * constructor checks both parts for null, so equality, hashing and printing delegate to them
 * directly.
 */
package phone.metadata;

import phone.model.NormalizedPhone;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class PhoneWithMeta implements Serializable {
    public final PhoneMetadata metadata;
    public final NormalizedPhone phone;

    public PhoneWithMeta(NormalizedPhone normalizedPhone, PhoneMetadata phoneMetadata) {
        Preconditions.checkNotNull(normalizedPhone);
        this.phone = normalizedPhone;
        Preconditions.checkNotNull(phoneMetadata);
        this.metadata = phoneMetadata;
    }

    public boolean equals(Object obj) {
        boolean isEquals = true;
        if (this != obj) {
            if (obj != null && PhoneWithMeta.class == obj.getClass()) {
                PhoneWithMeta metadata = (PhoneWithMeta) obj;
                // The two are equal only when the phone text and every metadata field match. The
                // local variable named metadata is the other PhoneWithMeta, not its metadata
                // field.
                if (this.phone.equals(metadata.phone) && this.metadata.equals(metadata.metadata)) {
                    isEquals = true;
                } else {
                    isEquals = false;
                }
            } else {
                isEquals = false;
            }
        }
        return isEquals;
    }

    public int hashCode() {
        // Phone hash times 31 plus metadata hash, built from the same two fields that equals
        // compares.
        return this.phone.hashCode() * 31 + this.metadata.hashCode();
    }

    public String toString() {
        return String.format("PhoneWithMeta(%s, %s)", this.phone, this.metadata.toString());
    }
}
