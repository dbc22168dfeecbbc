package com.quavidex.aegis.analytics

import com.adobe.mobile.Config

// Supplies the Adobe SDK version for lazy initialization
internal object SdkVersionSupplier : () -> String {
    /**
     * Called on first read of sdkVersion; lazy keeps the result.
     */
    override fun invoke(): String = Config.getVersion()
}
