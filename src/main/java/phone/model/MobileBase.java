package phone.model;

import java.io.Serializable;

/**
 * Base of the {@link PhoneNumberType.Mobile} hint.
 */
public class MobileBase implements Serializable {
}
