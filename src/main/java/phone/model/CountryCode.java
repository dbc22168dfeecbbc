/*
 * Holds a validated two-letter country code, stored upper-case so that comparisons ignore the
 * caller's letter case.
 */
package phone.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Pattern;

public class CountryCode implements Serializable {
   private static final Pattern countryPattern = Pattern.compile("^[a-zA-Z]{2}$");
   public final String code;

   public CountryCode(String value) {
      // Only exactly two ASCII letters pass. A null value throws NullPointerException from
      // matcher. "u" or "USA" throws IllegalArgumentException.
      if(!countryPattern.matcher(value).matches()) {
         throw new IllegalArgumentException(String.format("Invalid ISO3166-1 alpha-2 country code: \'%s\'", new Object[]{value}));
      } else {
         // Locale.ROOT keeps the upper-casing independent of the device locale. So "us" always
         // becomes "US" and equals a "US" built elsewhere.
         this.code = value.toUpperCase(Locale.ROOT);
      }
   }

   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      }
      if(obj != null && this.getClass() == obj.getClass()) {
         CountryCode other = (CountryCode) obj;
         return this.code.equals(other.code);
      }
      return false;
   }

   public int hashCode() {
      return this.code.hashCode();
   }

   public String toString() {
      return String.format("CountryCode(%s)", new Object[]{this.code});
   }
}
