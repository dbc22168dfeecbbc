/*
 * Log tag for this module, taken from the repository's simple name.
 */
package app.repost.storage

internal val TAG: String = StoredRequestRepository::class.simpleName!!
