/*
 * Turns a network log event into a content provider row: log serializes the event to JSON with
 * Gson right away, but the insert runs only when the returned Completable is subscribed. Each row
 * holds the app's package name, the wall-clock time in milliseconds and the JSON.
 */
package app.obvinia

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable

class NetworkEventWriter(private val gson: Gson) {

    fun log(context: Context, logNetworkEvent: NetworkLogEvent): Completable {
        val json = gson.toJson(logNetworkEvent)
        // Any exception thrown by the insert is delivered as the Completable's error, not thrown
        // to the caller of log.
        return Completable.fromAction {
            insertEvent(context, json)
        }
    }

    private companion object {
        private const val COLUMN_HOST = "host"
        private const val COLUMN_TIMESTAMP = "timestamp"
        private const val COLUMN_EVENT = "event"

        private val networkEventUri = Uri.parse("content://com.quavidex.axolotl.obvinia.provider/network_event")

        private fun insertEvent(
            context: Context,
            json: String
        ) {
            val values = ContentValues().apply {
                put(COLUMN_HOST, context.applicationContext.packageName)
                put(COLUMN_TIMESTAMP, System.currentTimeMillis())
                put(COLUMN_EVENT, json)
            }

            context.getContentResolver().insert(networkEventUri, values)
        }
    }
}
