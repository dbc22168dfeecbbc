/*
 * Reports whether a reputation level is FRAUD or SPAM.
 */
package app.callerid.override

import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel

fun ReputationLevel.isSpamOrFraud(): Boolean = this == ReputationLevel.FRAUD || this == ReputationLevel.SPAM
