/*
 * Holds an owner's phone number string as a mutable value whose equality and hash depend on that
 * string alone.
 */
package phone.model;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * number is public and stays unset until assigned. equals and hashCode call methods on it, so it
 * must be non-null first.
 */
public class OwnerPhone implements Serializable {
   private static final Pattern phonePattern = Pattern.compile("^\\+?[0-9]+$");
   public String number;

   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      }
      if(obj != null && this.getClass() == obj.getClass()) {
         OwnerPhone other = (OwnerPhone) obj;
         return this.number.equals(other.number);
      }
      return false;
   }

   public int hashCode() {
      return this.number.hashCode();
   }

   public String toString() {
      return String.format("OwnerPhone(%s)", new Object[]{this.number});
   }
}
