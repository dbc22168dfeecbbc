package com.quavidex.aegis.config

/**
 * [AppConfig] default implementation
 */
class DefaultAppConfig(
    override val isDebug: Boolean,
    override val pageLocationDomain: String,
    override val isAdobeAnalyticsEnabled: Boolean,
    override val versionCode: Int,
    override val applicationId: String,
    override val googlePlaySku: String,
    override val attSnapAuthUrl: String,
    override val versionName: String
) : AppConfig
