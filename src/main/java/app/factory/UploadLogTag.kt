/*
 * Log tag for upload code, taken from UploadManager's simple class name.
 */
package app.factory

internal val UPLOAD_LOG_TAG: String = UploadManager::class.simpleName!!
