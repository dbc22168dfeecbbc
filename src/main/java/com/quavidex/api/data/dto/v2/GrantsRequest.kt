/*
 * Request body that holds grants; Gson writes the array under the JSON key grants.
 */
package com.quavidex.api.data.dto.v2

import com.google.gson.annotations.SerializedName

class GrantsRequest constructor(
	@SerializedName("grants") var arr: Array<Grant>
)
