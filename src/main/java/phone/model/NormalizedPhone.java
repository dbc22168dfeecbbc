/*
 * Wraps a phone string of the form callingcode/national part and rejects, at construction,
 * anything that lacks that shape. It can be built from a ParsedPhoneNumber, whose toString
 * produces the same slash form. isHashed reports whether the part after the slash carries a hash
 * marker.
 */
package phone.model;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class NormalizedPhone implements Serializable {
    /**
     * One to three digits, a slash, then 1 to 50 characters of anything. "44/2071234567" and
     * "1/$abc" match; "/123" and "44-20" do not.
     */
    private static final Pattern phonePattern = Pattern.compile("^[0-9]{1,3}/.{1,50}$");
    public final String text;

    public NormalizedPhone(ParsedPhoneNumber parsedPhone) {
        // A ParsedPhoneNumber(44, "2071234567") becomes "44/2071234567", which then goes through
        // the same pattern check.
        this(parsedPhone.toString());
    }

    public NormalizedPhone(String value) {
        this.text = validate(value);
    }

    private static String validate(String value) {
        Preconditions.checkNotNull(value);
        if (!phonePattern.matcher(value).matches()) {
            throw new IllegalArgumentException("Invalid phone: \'" + value + "\'");
        } else {
            return value;
        }
    }

    /**
     * Traced examples: "44/$ab" has the slash at index 2, and characters 3 to 4 are "$a", so the
     * result is true. "44/$r9" gives "$r", so false. "1/5" is shorter than the slash position plus
     * three, so false.
     */
    public boolean isHashed() {
        int i = this.text.indexOf('/');
        if (i < 0) {
            throw new IllegalArgumentException("Separator not found.");
        } else {
            // The two characters after the separator mark a hashed national part ("$" prefix, except "$r").
            if (this.text.length() < i + 3) {
                return false;
            }
            String phoneSubstring = this.text.substring(i + 1, i + 3);
            return phoneSubstring.startsWith("$") && !phoneSubstring.equals("$r");
        }
    }

    public boolean equals(Object obj) {
        boolean isEquals = true;
        if (this != obj) {
            if (obj != null && NormalizedPhone.class == obj.getClass()) {
                NormalizedPhone phone = (NormalizedPhone) obj;
                isEquals = text.equals(phone.text);
            } else {
                isEquals = false;
            }
        }
        return isEquals;
    }

    public int hashCode() {
        return this.text.hashCode();
    }

    public String toString() {
        return this.text;
    }
}
