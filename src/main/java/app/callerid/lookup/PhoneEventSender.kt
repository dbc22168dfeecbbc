/*
 * Contract for sending one post event with optional client tags, as a Completable.
 */
package app.callerid.lookup

import com.quavidex.client.model.PostEventData2
import io.reactivex.rxjava3.core.Completable

interface PhoneEventSender {

    fun sendEvent2(
        postEventData: PostEventData2,
        clientTag: Map<String, String>?
    ): Completable
}
