package phone.model;

import java.io.Serializable;

/**
 * Hint that carries nothing.
 */
public class NoneValue implements PhoneNumberType, Serializable {
}
