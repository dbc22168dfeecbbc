package com.quavidex.aegis.ui.common.tier;

import com.quavidex.aegis.manager.AegisPreferences;

/**
 * Resolves the tier configuration to use.
 */
public class TierProviderFactory {

    private AegisPreferences accountManager;

    public TierProviderFactory(AegisPreferences manager) {
        accountManager = manager;
    }

    public TierProvider createProvider() {

        // No tier set: fall back to the basic version
        if (accountManager.getServiceTier() == null) {
            return new BasicTierConfig();
        }

        if (accountManager.isFirstLaunch()) {
            return new BasicTierConfig();
        }

        return new PremiumTierConfig();
    }
}
