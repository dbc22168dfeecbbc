/*
 * Picks a country for a number from its type hints. findCountry sorts the hints by priority and
 * takes the first one that yields a country: a carrier's country, an explicit country code, a
 * locale's two-letter country, or the region of the owner's parsed number. Owner phones are parsed
 * through the PhoneParser passed in, which is the parser that owns this resolver.
 */
package com.quavidex.common.phone.parser;

import phone.model.CarrierId;
import phone.model.CountryCode;
import phone.model.LocaleValue;
import phone.model.NoneValue;
import phone.model.OtherValue;
import phone.model.OwnerPhone;
import phone.model.PhoneNumberType;
import phone.model.RawPhoneNumber;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

class HintResolver {
    private final PhoneParser phoneParser;

    // hint types not listed below are considered last
    private static final Ordering<PhoneNumberType> priorityOrdering = Ordering.natural().onResultOf(
            new Function<PhoneNumberType, Integer>() {
                @Override
                public Integer apply(PhoneNumberType input) {
                    // Ranks a hint by its exact class's position in orderedTypes, e.g.
                    // CarrierIdTag gives 0 and FixedLine gives 6. orderedTypes is declared below
                    // but is read only when comparing, after class initialization has set it.
                    int ix = orderedTypes.indexOf(input.getClass());
                    // Unlisted classes get 1000 and sort after every listed type, and the stable
                    // sort keeps them in input order.
                    return (ix < 0) ? 1000 : ix;
                }
            }
    );
    private static final ImmutableList<Class<? extends PhoneNumberType>> orderedTypes = ImmutableList.of(
            PhoneNumberType.CarrierIdTag.class, PhoneNumberType.CarrierIdValue.class,
            PhoneNumberType.OwnerPhoneValue.class, PhoneNumberType.CountryCodeValue.class,
            PhoneNumberType.TollFree.class, PhoneNumberType.Mobile.class,
            PhoneNumberType.FixedLine.class
    );

    public HintResolver(PhoneParser phoneParser) {
        this.phoneParser = phoneParser;
    }

    Optional<CountryCode> findCountry(ImmutableList<PhoneNumberType> hints) {
        // An explicit CountryCode hint returns at once. Carrier, locale and owner-phone hints move
        // on to the next hint when they yield nothing, and empty hints give absent.
        for (PhoneNumberType v : priorityOrdering.sortedCopy(hints))
            if (v instanceof CarrierId) {
                Optional<CountryCode> oc = CarrierCountries.forCarrier(
                        (CarrierId) v);
                if (oc.isPresent())
                    return oc;
            } else if (v instanceof CountryCode) {
                return Optional.of((CountryCode) v);
            } else if (v instanceof LocaleValue) {
                String c = ((LocaleValue) v).locale.getCountry();
                // Locale.getCountry returns an empty string when no country is set, or a
                // three-digit area code, so only two-letter values are taken as countries.
                if (c.length() == 2)
                    return Optional.of(new CountryCode(c));
            } else if (v instanceof NoneValue) {
                continue; // can't get anything from this anyway
            } else if (v instanceof OwnerPhone) {
                try {
                    // Recursive parse through the owning parser; a failure just moves on to the
                    // next hint.
                    PhoneParser.ParseResult result = phoneParser.parse(new RawPhoneNumber(((OwnerPhone) v).number));
                    if (result.country.isPresent())
                        return result.country;
                } catch (PhoneParser.Failure failure) {
                    // ignore this
                }
            } else if (v instanceof OtherValue) {
                // ignore this too
            }
        return Optional.absent();
    }
}
