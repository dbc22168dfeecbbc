/*
 * Removes at most one leading star or hash service code from a dialed string before parsing.
 */
package com.quavidex.common.phone.parser;

import phone.model.CountryCode;

import com.google.common.base.Optional;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

class DialPrefixStripper {
    private static final List<String> prefixes = new LinkedList<>(Arrays.asList(
            "#31#", "*31#", "*31*", "*31",
            "*32#",
            "*43",
            "*67#", "*67",
            "*82",
            "*9#",
            "*23#", "*23"
    ));

    static String stripPrefix(String num, Optional<CountryCode> hint) {
        // Longer codes come before their shorter forms, so "*31#…" loses "*31#" instead of "*31"
        // leaving a "#". The first match ends the loop.
        for (String pref : prefixes)
            if (num.startsWith(pref)) {
                num = num.substring(pref.length());
                break;
            }

        return num;
    }
}
