/*
 * Turns a raw phone string, a country hint and the user's country code into a PhoneResult. Both
 * public normalizers take the parser from ParserHolder, build a PhoneNormalizer (with or without a
 * country-set provider) and pass it to parsePhone. parsePhone runs normalization and copies the
 * returned metadata into a PhoneMetadata builder. Any exception on that path is logged and yields
 * null instead of propagating to the caller.
 */
package app.assets.cache

import phone.model.CountryCode
import phone.model.PhoneNumberType
import phone.model.RawPhoneNumber
import com.quavidex.api.data.performance.PhoneMetadata
import com.quavidex.api.data.performance.PhoneResult
import com.quavidex.client.support.logging.Logger
import com.quavidex.common.phone.java.PhoneNormalizer
import com.quavidex.common.phone.parser.PhoneParser

object PhoneUtils {

/**
 * Returns only the phone text; when parsing fails it returns an empty string, so callers cannot
 * tell a failure from an empty result.
 */
fun normalizePhone(
    phoneNumber: String,
    phoneCountryHint: String,
    hashingDecisionInput: PhoneNormalizer.CountrySetProvider,
    userCountryCode: String
): String = normalizeWithHashing(phoneNumber, phoneCountryHint, hashingDecisionInput, userCountryCode)?.phone.orEmpty()

private fun parsePhone(
    normalizer: PhoneNormalizer,
    phoneNumber: String,
    phoneCountryHint: String,
    countryCode: String
): PhoneResult? {
    // Exceptions from normalize or from building the result are caught here, so a failure shows up
    // only as a log entry and a null return.
    try {
        val metadata = normalizer.normalize(
            RawPhoneNumber(phoneNumber, PhoneNumberType.CountryCodeValue(phoneCountryHint)),
            CountryCode(countryCode)
        )
        // Each Optional metadata field becomes its value when present and null otherwise, so
        // absent fields reach the builder as null.
        val phoneResult = PhoneResult(
            metadata.phone.text,
            PhoneMetadata
                .newBuilder()
                .withAreaCode(
                    if (metadata.metadata.nationalPrefix.isPresent) metadata.metadata.nationalPrefix.get() else null
                )
                .withCountryCode(
                    if (metadata.metadata.countryCode.isPresent) metadata.metadata.countryCode.get().code else null
                )
                .withIsShortCode(metadata.metadata.fixedLine)
                .withIsValid(metadata.metadata.mobile)
                .withLineType(
                    if (metadata.metadata.lineType.isPresent) metadata.metadata.lineType.get().id() else null
                )
                .withRawPhone(
                    if (metadata.metadata.pattern.isPresent) metadata.metadata.pattern.get() else null
                )
                .withParserVersion(
                    if (metadata.metadata.region.isEmpty() || metadata.metadata.region == "0.0") "6.0.0" else metadata.metadata.region
                )
                .build()
        )
        return phoneResult
    } catch (e: Exception) {
        // The parse failure is written to the log.
        Logger.error("PhoneUtils", e, "Failed to parse phonenumber")
    }
    return null
}

fun normalizeWithHashing(
    phoneNumber: String,
    phoneCountryHint: String,
    hashingDecisionInput: PhoneNormalizer.CountrySetProvider,
    userCountryCode: String
): PhoneResult? {
    val parser = PhoneParser.ParserHolder.getInstance()
    // A new normalizer is built on every call around the parser instance from ParserHolder.
    val normalizer = PhoneNormalizer.create(parser, hashingDecisionInput)
    return parsePhone(normalizer, phoneNumber, phoneCountryHint, userCountryCode)
}

fun normalizeWithoutHashing(phoneNumber: String, phoneCountryHint: String, userCountryCode: String): PhoneResult? {
    val parser = PhoneParser.ParserHolder.getInstance()
    val normalizer = PhoneNormalizer.createDefault(parser)
    return parsePhone(normalizer, phoneNumber, phoneCountryHint, userCountryCode)
}
}
