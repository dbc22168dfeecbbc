package app.api.config

/**
 * The user's own phone number, put in the JWS payload as "userPhoneNumber" when not null or empty.
 */
interface UserInfoProvider {

    val phoneNumber: String?
}
