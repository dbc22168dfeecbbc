/*
 * Grant payload carrying a push grant string; type defaults to "HiyaFCMPushGrant".
 */
package com.quavidex.aegis.manager

import androidx.annotation.Keep
import com.quavidex.api.data.dto.v2.Grant

@Keep
data class HiyaFCMPushGrantDTO(val hiyaFCMPushGrant: String, override val type: String = "HiyaFCMPushGrant") : Grant
