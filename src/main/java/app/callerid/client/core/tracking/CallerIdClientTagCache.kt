package app.callerid.client.core.tracking

/**
 * Remembers the display number of the last caller id fetched from the network.
 */
object CallerIdClientTagCache {

    @Volatile
    var lastApiCallDisplayPhoneNumber: String? = null
        private set

    fun setFromApiCall(displayPhoneNumber: String) {
        lastApiCallDisplayPhoneNumber = displayPhoneNumber
    }
}
