package app.api.config

/**
 * Ids put in the JWS payload; installationId is left out when empty, the other two when null or
 * empty.
 */
interface IdProvider {

    val installationId: String
    val deviceId: String?
    val accountUserId: String?
}
