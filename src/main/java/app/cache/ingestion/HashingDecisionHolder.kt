/*
 * Keeps a PhoneNormalizer.CountrySetProvider received at construction, with no members declared
 * around it.
 */
package app.cache.ingestion

import com.quavidex.common.phone.java.PhoneNormalizer

class HashingDecisionHolder(
        private val hashingDecisionInput: PhoneNormalizer.CountrySetProvider
)
