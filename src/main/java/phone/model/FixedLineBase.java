package phone.model;

import java.io.Serializable;

/**
 * Base of the {@link PhoneNumberType.FixedLine} hint.
 */
public class FixedLineBase implements Serializable {
}
