/*
 * Converts a CallerId into a HiddenContactItem keyed by a string from the caller. It maps the
 * reputation level to a numeric risk level and strips a threat-level prefix from the detail text.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.aegis.model.HiddenContactItem;
import com.quavidex.client.model.CallerId;
import com.quavidex.axolotl.callprotect.data.callerprofile.ReputationLevel;

public class HiddenContactItemMapper {
    /**
     * FRAUD gives 4, SPAM gives 3 and OK gives 1; any other level, including null, gives 2.
     */
    private int toRiskLevel(ReputationLevel reputationLevel) {
        if (reputationLevel == ReputationLevel.FRAUD) {
            return 4;
        }
        if (reputationLevel == ReputationLevel.SPAM) {
            return 3;
        }
        if (reputationLevel == ReputationLevel.OK) {
            return 1;
        }
        return 2;
    }

    private String cleanThreatLevel(String str) {
        if (str == null) {
            return "";
        }
        // Removes every case-insensitive "threat level:" match and trims, so "Threat Level: High"
        // becomes "High".
        return str.replaceAll("(?i)threat level:", "").trim();
    }

    public HiddenContactItem toHiddenContactItem(CallerId callerId, String str) {
        // A null or empty key fails with IllegalArgumentException before the caller is read.
        com.google.common.base.Preconditions.checkArgument(!com.google.common.base.Strings.isNullOrEmpty(str));
        ReputationLevel reputationLevel = callerId.getReputationLevel();
        return new HiddenContactItem(str, callerId.getDisplayName(), toRiskLevel(reputationLevel), callerId.getDisplayLocation(), cleanThreatLevel(callerId.getDisplayDetail()), callerId.getDisplayDescription());
    }
}
