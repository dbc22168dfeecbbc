/*
 * Grant carrying a refresh token; type defaults to "SNAPRefreshTokenGrant".
 */
package com.quavidex.aegis.manager

import androidx.annotation.Keep
import com.quavidex.api.data.dto.v2.Grant

@Keep
data class SnapRefreshTokenGrant(val refreshToken: String, override val type: String = "SNAPRefreshTokenGrant") : Grant
