/*
 * Supplies the basic-tier screens, adapters, menu and limit behind TierProvider. Each call returns
 * a new object built with basic-tier settings.
 */
package com.quavidex.aegis.ui.common.tier;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.att.callprotect.R;
import com.quavidex.aegis.model.SpamBlockingCategory;
import com.quavidex.aegis.ui.comparison.CompareCallProtectFragment;
import com.quavidex.aegis.ui.contactdetails.ContactDetailAdapter;
import com.quavidex.aegis.ui.customblock.BlockTabSectionAdapter;
import com.quavidex.aegis.ui.customblock.CustomBlockingDialogFragment;
import com.quavidex.aegis.ui.lookup.LookupUpsellFragment;
import com.quavidex.aegis.ui.setting.PlanDetailsFragment;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;

import java.io.Serializable;

/**
 * Resolves Basic tier features
 */
public class BasicTierConfig implements TierProvider, Serializable {

    @Override
    public Fragment getSettingsFragment(boolean showFeatures) {
        // showFeatures is ignored; the basic tier always gets the plan details screen.
        return PlanDetailsFragment.newInstance();
    }

    @Override
    public Fragment getComparisonFragment() {
        return CompareCallProtectFragment.newInstance(true);
    }

    @Override
    public BlockTabSectionAdapter createCustomBlockView(Context context, BlockTabSectionAdapter.ItemListener listener) {
        return new BlockTabSectionAdapter(ServiceTierInfoDTO.ServiceTier.BASIC, listener);
    }

    @Override
    public ContactDetailAdapter createContactDetailView(Context context, boolean showIndicators) {
        // Passes false as the third adapter flag, where the premium tier passes true.
        return new ContactDetailAdapter(context, showIndicators, false);
    }

    @Override
    public Fragment getLookupFragment() {
        return LookupUpsellFragment.newInstance();
    }

    @Override
    public CustomBlockingDialogFragment createCategoryDialog(SpamBlockingCategory category) {
        final SpamCategoryDTO.SpamCategory spamCategory = SpamCategoryDTO.SpamCategory.valueOf(category.getId());
        // Example: an id of SUSPECTED_SPAM or SCAM_OR_FRAUD passes true, and any other known
        // category passes false. An id that matches no SpamCategory constant makes valueOf throw
        // IllegalArgumentException.
        return CustomBlockingDialogFragment.newInstance(category, SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.equals(spamCategory) || SpamCategoryDTO.SpamCategory.SCAM_OR_FRAUD.equals(spamCategory));
    }

    @Override
    public int getMenuRes() {
        return R.menu.homescreen_menu_basic;
    }

    @Override
    public int getTierLimit() {
        // PremiumTierConfig returns 90 here.
        return 30;
    }
}
