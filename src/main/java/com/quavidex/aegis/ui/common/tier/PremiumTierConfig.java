/*
 * Supplies the premium-tier screens, adapters, menu and limit behind TierProvider. Each call
 * returns a new object built with premium-tier settings.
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
import com.quavidex.aegis.ui.lookup.LookupHistoryFragment;
import com.quavidex.aegis.ui.setting.ManageAccountFragment;
import com.quavidex.aegis.ui.setting.PlanDetailsFragment;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import java.io.Serializable;

/**
 * Resolves Premium tier features
 */
public class PremiumTierConfig implements TierProvider, Serializable {

    @Override
    public Fragment getSettingsFragment(boolean showFeatures) {
        // true gives PlanDetailsFragment and false gives ManageAccountFragment; the basic tier
        // ignores this flag.
        return showFeatures ? PlanDetailsFragment.newInstance() : ManageAccountFragment.newInstance();
    }

    @Override
    public Fragment getComparisonFragment() {
        return CompareCallProtectFragment.newInstance(false);
    }

    @Override
    public BlockTabSectionAdapter createCustomBlockView(Context context, BlockTabSectionAdapter.ItemListener listener) {
        return new BlockTabSectionAdapter(ServiceTierInfoDTO.ServiceTier.PREMIUM, listener);
    }

    @Override
    public ContactDetailAdapter createContactDetailView(Context context, boolean showIndicators) {
        return new ContactDetailAdapter(context, showIndicators, true);
    }

    @Override
    public Fragment getLookupFragment() {
        return LookupHistoryFragment.newInstance();
    }

    @Override
    public CustomBlockingDialogFragment createCategoryDialog(SpamBlockingCategory category) {
        // Always passes true, while the basic tier passes true for only two categories.
        return CustomBlockingDialogFragment.newInstance(category, true);
    }

    @Override
    public int getMenuRes() {
        return R.menu.homescreen_menu_advanced;
    }

    @Override
    public int getTierLimit() {
        // BasicTierConfig returns 30 here.
        return 90;
    }
}
