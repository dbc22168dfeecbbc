/*
 * Value type for a carrier identifier split into a country part and a network part, with equality
 * and hashing based on both strings.
 */
package phone.model;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * The fields are public and mutable and there is no constructor. Both parts must be set before
 * equals or hashCode, which call methods on them. Changing a part while the object is a hash key
 * leaves it in the wrong bucket.
 */
public class CarrierId implements Serializable {
   private static final Pattern countryPattern = Pattern.compile("^[0-9]{3}$");
   public String countryPart;
   private static final Pattern networkPattern = Pattern.compile("^[0-9]{2,3}$");
   public String networkPart;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            CarrierId that = (CarrierId) obj;
            if (!countryPart.equals(that.countryPart)) {
                return false;
            } else {
                return networkPart.equals(that.networkPart);
            }
        }
    }

    @Override
    public int hashCode() {
        // For example, parts "310" and "260" give "310".hashCode() * 31 + "260".hashCode().
        int som = countryPart.hashCode();
        return som * 31 + networkPart.hashCode();
    }

    public String toString() {
        return "CarrierId(" + countryPart + "," + networkPart + ")";
    }
}
