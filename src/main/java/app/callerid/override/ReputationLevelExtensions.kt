package app.callerid.override

import com.quavidex.client.model.ReputationLevel

/**
 * Only FRAUD and SPAM count; OK and UNCERTAIN return false.
 */
fun ReputationLevel.isSpamOrFraud(): Boolean = this == ReputationLevel.FRAUD || this == ReputationLevel.SPAM
