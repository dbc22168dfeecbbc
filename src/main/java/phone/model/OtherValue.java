package phone.model;

import java.io.Serializable;

/**
 * Hint of a kind the resolver does not use.
 */
public class OtherValue implements PhoneNumberType, Serializable {
}
