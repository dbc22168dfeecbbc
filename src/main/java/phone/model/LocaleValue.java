package phone.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * Hint carrying a locale; its country, when it has one, is the number's country.
 */
public class LocaleValue implements PhoneNumberType, Serializable {
    public final Locale locale;

    public LocaleValue(Locale locale) {
        this.locale = locale;
    }
}
