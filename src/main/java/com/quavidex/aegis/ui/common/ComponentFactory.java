/*
 * Creates the list adapters that screens use. Most are constructed directly from their arguments.
 * The custom-block adapter and the contact-detail adapter come from a provider obtained from the
 * TierProviderFactory, and the call-log adapter receives such a provider. Contact details also
 * depend on the premium flag read from AegisPreferences. The factory holds no state beyond its two
 * constructor dependencies, so each call builds a new adapter.
 */
package com.quavidex.aegis.ui.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.ui.calllog.CallLogAdapter;
import com.quavidex.aegis.ui.calllog.CallLogPresenter;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.comparison.ComparisonAdapter;
import com.quavidex.aegis.ui.contactdetails.ContactDetailAdapter;
import com.quavidex.aegis.ui.contactdetails.ContactDetailAdapter2;
import com.quavidex.aegis.ui.contactdetails.HiddenRecentActivityAdapter;
import com.quavidex.aegis.ui.contactdetails.ReportListAdapter;
import com.quavidex.aegis.ui.customblock.BlockFromActivity;
import com.quavidex.aegis.ui.customblock.BlockFromAdapter;
import com.quavidex.aegis.ui.customblock.BlockTabSectionAdapter;
import com.quavidex.aegis.ui.lookup.LookupHistoryAdapter;
import com.quavidex.aegis.ui.submitreport.SpamCategoryAdapter;
import com.quavidex.api.aegis.data.dto.ComparisonFeatureDTO;

import java.util.List;

public class ComponentFactory {

    /**
     * Source of the tier-specific providers. createProvider() is called again on each request
     * instead of being cached here.
     */
    private final TierProviderFactory componentProvider;
    /**
     * Read only for its premium flag when contact-detail adapters are built.
     */
    private final AegisPreferences accountRepository;

    public ComponentFactory(final AegisPreferences accountRepository, final TierProviderFactory factory) {
        this.accountRepository = accountRepository;
        this.componentProvider = factory;
    }

    public BlockFromAdapter createBlockFrom(final Context context, final BlockFromActivity.BlockSource blockSource) {
        return new BlockFromAdapter(context, blockSource);
    }

    public BlockTabSectionAdapter createCustomBlock(final Context context, final BlockTabSectionAdapter.ItemListener listener) {
        // The provider decides which concrete BlockTabSectionAdapter is returned for the current
        // tier.
        return componentProvider.createProvider().createCustomBlockView(context, listener);
    }

    public CallLogAdapter createCallLogPresenter(final Context context, final CallLogPresenter.CallLogFilterType filterType, final CallLogAdapter.FilterListener listener) {
        // The adapter keeps the provider it was given, so later changes behind the factory do not
        // reach an adapter that already exists.
        return new CallLogAdapter(filterType, listener, componentProvider.createProvider(), context);
    }

    public ContactDetailAdapter createContactDetailsPresenter(final Context context) {
        // The boolean is captured when the adapter is created. An adapter built before a premium
        // change keeps the old value until it is built again.
        return componentProvider.createProvider().createContactDetailView(context, accountRepository.isPremium());
    }

    public ReportListAdapter createContactActions() {
        return new ReportListAdapter();
    }

    public ComparisonAdapter createComparisonPresenter(final List<ComparisonFeatureDTO> comparisonFeatures, final Context context) {
        return new ComparisonAdapter(comparisonFeatures, context);
    }

    public LookupHistoryAdapter createLookupPresenter(final Context context) {
        return new LookupHistoryAdapter(context);
    }

    public HiddenRecentActivityAdapter createContactInfo(final Context context) {
        return new HiddenRecentActivityAdapter(context);
    }

    public com.quavidex.aegis.ui.contactdetails.ContactDetailAdapter2 createContactRecords(final Context context) {
        return new ContactDetailAdapter2(context);
    }

    /**
     * The sections are applied after construction. setSections sorts a copy, so the caller may
     * pass the sections in any order, and the caller's list order is left unchanged.
     */
    public SectionedAdapter createSectionedAdapter(final Context context, final RecyclerView.Adapter innerAdapter, final List<SectionedAdapter.Section> sections) {
        SectionedAdapter adapter = new SectionedAdapter(context, innerAdapter);
        adapter.setSections(sections);
        return adapter;
    }

    public SpamCategoryAdapter createReportSubmitter() {
        return new SpamCategoryAdapter();
    }

    /**
     * A fully qualified name is needed because a different class in the call-log package has the
     * same simple name, CallLogAdapter.
     */
    public com.quavidex.aegis.ui.CallLogAdapter createMainView(final Context context) {
        return new com.quavidex.aegis.ui.CallLogAdapter(context);
    }
}
