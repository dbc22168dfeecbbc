/*
 * Common read access to spam score and type for call, contact and lookup models.
 */
package com.quavidex.aegis.model;

import com.quavidex.aegis.model.mapper.ReputationDataEnums;

public interface SpamClassified {
    public ReputationDataEnums.SpamScore getSpamScore();
    public ReputationDataEnums.SpamType getSpamType();
}
