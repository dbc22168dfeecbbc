/*
 * Guava predicate that accepts a string only when it is neither null nor empty.
 */
package com.quavidex.common.phone.parser;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;

class StringFilter implements Predicate<String> {
    /**
     * Keeps only non-empty strings.
     */
    @Override
    public boolean apply(String input) {
        return !Strings.isNullOrEmpty(input);
    }
}
