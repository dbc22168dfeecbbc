/*
 * Immutable pair of a country calling code and the national part. Both are validated at
 * construction, and the pair prints as code/national, the form NormalizedPhone accepts.
 */
package phone.model;

import java.io.Serializable;

public final class ParsedPhoneNumber implements Serializable {
    public final short callingCode;
    public final String nationalPart;

    public ParsedPhoneNumber(short s, String national) {
        // Checks run in this order: calling code 1 to 1000, then national part 1 to 30 characters,
        // then no leading "$". A null national part throws NullPointerException at the length
        // call.
        if (s < 1 || s > 1000) {
            throw new IllegalArgumentException("Invalid CCC: " + s);
        } else if (national.length() < 1) {
            throw new IllegalArgumentException("National Part can not be empty");
        } else if (national.length() > 30) {
            throw new IllegalArgumentException("National Part too long");
        } else if (national.startsWith("$")) {
            // Rejecting a leading "$" keeps parsed numbers apart from hashed ones, which
            // NormalizedPhone.isHashed detects by that prefix.
            throw new IllegalArgumentException("ParsedPhoneNumber does not accept hash in nationalPart");
        } else {
            this.callingCode = s;
            this.nationalPart = national;
        }
    }

    public boolean equals(Object other) {
        boolean equals = true;
        if (this != other) {
            if (other != null && ParsedPhoneNumber.class == other.getClass()) {
                ParsedPhoneNumber phone = (ParsedPhoneNumber) other;
                if (this.callingCode != phone.callingCode) {
                    equals = false;
                } else {
                    equals = this.nationalPart.equals(phone.nationalPart);
                }
            } else {
                equals = false;
            }
        }
        return equals;
    }

    public int hashCode() {
        // The short calling code widens to int. For example, 44 and "20" give 44 * 31 +
        // "20".hashCode().
        return this.callingCode * 31 + this.nationalPart.hashCode();
    }

    public final String toString() {
        return this.callingCode + "/" + this.nationalPart;
    }
}
