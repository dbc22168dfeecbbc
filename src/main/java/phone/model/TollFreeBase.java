package phone.model;

import java.io.Serializable;

/**
 * Base of the {@link PhoneNumberType.TollFree} hint.
 */
public class TollFreeBase implements Serializable {
}
