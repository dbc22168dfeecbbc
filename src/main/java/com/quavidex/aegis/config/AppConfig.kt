package com.quavidex.aegis.config

/**
 * Represents all necessary configurations to operate the App
 */
interface AppConfig {

    /**
     * All values are read-only; DefaultAppConfig receives each one through its constructor.
     */
    val versionName: String

    val versionCode: Int

    val googlePlaySku: String

    val isDebug: Boolean

    val applicationId: String

    val pageLocationDomain: String

    val isAdobeAnalyticsEnabled: Boolean

    val attSnapAuthUrl:String
}
