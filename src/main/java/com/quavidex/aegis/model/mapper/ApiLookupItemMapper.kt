/*
 * Converts an API identity lookup into a LookupItem by passing its identity and reputation parts
 * through their own conversion functions.
 */
package com.quavidex.aegis.model.mapper

import com.quavidex.aegis.data.dto.IdentityData
import com.quavidex.aegis.data.dto.LookupItem
import com.quavidex.aegis.data.dto.ReputationData
import com.quavidex.api.aegis.data.dto.IdentityLookupDTO

class ApiLookupItemMapper  {

    fun map(apiLookupItemDTO: IdentityLookupDTO ) : LookupItem {
        val item = LookupItem()
        item.identityDataDTO = IdentityData.toIdentityDataFromApiIdentityData(apiLookupItemDTO.apiIdentityDataDTO)
        item.reputationDataDTO = ReputationData.toLookupReputationDataFromApiReputationData(apiLookupItemDTO.reputationDataDTO)
        return item
    }
}
