/*
 * Grant carrying a token; type defaults to "SNAPTokenGrant".
 */
package com.quavidex.aegis.manager

import androidx.annotation.Keep
import com.quavidex.api.data.dto.v2.Grant

@Keep
data class SnapTokenGrant(val snapToken: String, override val type: String = "SNAPTokenGrant") : Grant
