/*
 * Builds a LookupHistoryItem from a stored LookupEntity. It copies the number and the identified
 * flag, turns the spam score and spam type strings into enums, and takes the display name and note
 * from the identity data.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.aegis.data.db.room.entity.LookupEntity;
import com.quavidex.aegis.data.dto.IdentityData;
import com.quavidex.aegis.model.LookupHistoryItem;

public class ContactEntityMapper {

    public LookupHistoryItem toContactModel(LookupEntity lookupEntity) {
        // A null entity gives null rather than an empty item.
        if (lookupEntity == null) {
            return null;
        }

        LookupHistoryItem contact = new LookupHistoryItem();
        String ctn = lookupEntity.getCtn();
        contact.setNumber(ctn);

        boolean identified = lookupEntity.isIdentified();
        contact.setIdentified(identified);

        // The entity must carry both reputation and identity data, because both are read without a
        // null check.
        String reputation = lookupEntity.getLookupReputationDataDTO().getSpamScore();
        contact.setSpamScore(ReputationDataEnums.SpamScore.getByString(reputation));

        String spamType = lookupEntity.getLookupReputationDataDTO().getSpamType();
        // A null or empty spam type leaves the item's spam type unset instead of looking it up.
        if (!com.google.common.base.Strings.isNullOrEmpty(spamType)) {
            contact.setSpamType(ReputationDataEnums.SpamType.getByString(spamType));
        }

        contact.setSpamCategoryId(lookupEntity.getLookupReputationDataDTO().getTopSpamCategory());

        IdentityData identityData = lookupEntity.getIdentityDataDTO();

        String displayName = identityData.getDisplayName();
        // Empty names are skipped, so the item keeps its default; the API display name is stored
        // as the note, not as the name.
        if (!com.google.common.base.Strings.isNullOrEmpty(displayName)) {
            contact.setDisplayName(displayName);
        }

        String apiDisplayName = identityData.getApiDisplayName();
        if (!com.google.common.base.Strings.isNullOrEmpty(apiDisplayName)) {
            contact.setNote(apiDisplayName);
        }

        return contact;
    }
}
