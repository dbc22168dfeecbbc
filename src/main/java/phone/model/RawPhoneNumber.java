/*
 * Keeps a phone string exactly as entered, together with a list of type tags, and rejects a null
 * or empty string. The tags are copied into a Guava ImmutableList, so later changes to the
 * caller's collection do not reach the stored list. Equality covers both the string and the tags
 * in order.
 */
package phone.model;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class RawPhoneNumber implements Serializable {
    public final String rawPhone;
    public final ImmutableList<PhoneNumberType> phoneTypes;

    public RawPhoneNumber(String rawPhone, PhoneNumberType... types) {
        // The varargs array becomes a fixed-size list, so new RawPhoneNumber("123") yields an
        // empty tag list.
        this(rawPhone, Arrays.asList(types));
    }

    public RawPhoneNumber(String rawPhone, Collection<PhoneNumberType> types) {
        // The null check runs before isEmpty, so a null string fails with this message instead of
        // a bare NullPointerException from isEmpty.
        this.rawPhone = Objects.requireNonNull(rawPhone, "rawPhone may not be null");
        if (rawPhone.isEmpty()) {
            throw new IllegalArgumentException("rawPhone may not be empty");
        } else {
            // ImmutableList.copyOf throws NullPointerException on any null element.
            this.phoneTypes = ImmutableList.copyOf(types);
        }
    }

    public boolean equals(Object other) {
        boolean equals = true;
        if (this != other) {
            if (other != null && RawPhoneNumber.class == other.getClass()) {
                RawPhoneNumber phone = (RawPhoneNumber) other;
                if (!this.rawPhone.equals(phone.rawPhone)) {
                    equals = false;
                } else {
                    // List equality depends on order, so the same tags in a different order make
                    // two numbers unequal.
                    equals = this.phoneTypes.equals(phone.phoneTypes);
                }
            } else {
                equals = false;
            }
        }
        return equals;
    }

    public int hashCode() {
        return this.rawPhone.hashCode() * 31 + this.phoneTypes.hashCode();
    }

    public String toString() {
        return "RawPhoneNumber('" + this.rawPhone + "', " + this.phoneTypes + ")";
    }
}
