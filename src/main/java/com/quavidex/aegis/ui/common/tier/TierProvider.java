/*
 * Declares the per-tier choices that callers ask for: the menu resource, a numeric limit, the
 * settings, comparison and lookup screens, two adapters and the category dialog.
 */
package com.quavidex.aegis.ui.common.tier;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quavidex.aegis.model.SpamBlockingCategory;
import com.quavidex.aegis.ui.contactdetails.ContactDetailAdapter;
import com.quavidex.aegis.ui.customblock.BlockTabSectionAdapter;
import com.quavidex.aegis.ui.customblock.CustomBlockingDialogFragment;

import java.io.Serializable;

/**
 *  Single decision point for features that depend on the user's service tier.
 */
public interface TierProvider extends Serializable {

    int getMenuRes();

    /**
     * BasicTierConfig returns 30 and PremiumTierConfig returns 90.
     */
    int getTierLimit();

    Fragment getSettingsFragment(boolean showFeatures);

    Fragment getComparisonFragment();

    BlockTabSectionAdapter createCustomBlockView(Context context, BlockTabSectionAdapter.ItemListener listener);

    ContactDetailAdapter createContactDetailView(Context context, boolean showIndicators);

    Fragment getLookupFragment();

    CustomBlockingDialogFragment createCategoryDialog(SpamBlockingCategory blockingCategory);
}
