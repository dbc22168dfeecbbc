/*
 * Country set provider for PhoneNormalizer that returns an empty immutable Guava set on every
 * call.
 */
package com.quavidex.client.callerid.dao

import com.google.common.collect.ImmutableSet
import com.quavidex.common.phone.java.PhoneNormalizer
import phone.model.CountryCode

class EmptyCountryCodeProvider : PhoneNormalizer.CountrySetProvider {

    override fun getCountrySet(): ImmutableSet<CountryCode> {
        return ImmutableSet.of()
    }
}
