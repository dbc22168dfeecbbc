/*
 * Marker interface grouping the kinds of tagged values a RawPhoneNumber can carry. Each nested
 * final class adds the marker to an existing value class, so the parent's data and equality rules
 * carry over unchanged.
 */
package phone.model;

public interface PhoneNumberType {
    /**
     * CarrierId.equals compares getClass(), so a CarrierIdTag never equals a CarrierIdValue with
     * the same parts.
     */
    public static final class CarrierIdTag extends CarrierId implements PhoneNumberType {
    }

    public static final class CarrierIdValue extends CarrierId implements PhoneNumberType {
    }

    public static final class CountryCodeValue extends CountryCode implements PhoneNumberType {
        /**
         * Passes the code through CountryCode's two-letter check and upper-casing.
         */
        public CountryCodeValue(String value) {
            super(value);
        }
    }

    public static final class FixedLine extends FixedLineBase implements PhoneNumberType {
    }

    public static final class Mobile extends MobileBase implements PhoneNumberType {
    }

    public static final class OwnerPhoneValue extends OwnerPhone implements PhoneNumberType {
    }

    public static final class TollFree extends TollFreeBase implements PhoneNumberType {
    }
}
