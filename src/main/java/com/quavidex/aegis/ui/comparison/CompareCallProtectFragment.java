/*
 * Shows the feature comparison list inside CompareServicesActivity, together with two pricing
 * panels and a button whose role depends on the "compare_service_is_upsell" argument. Features
 * come from a remote config JSON string, falling back to locally loaded descriptions when that
 * string parses to an empty object. They are wrapped in a sectioned adapter, and a click on a
 * feature opens a FeatureDetailDialog. Tapping unlock shows a loading dialog and observes service
 * plans from the view model, then asks the host, through LoginFlowActions, for the moving page or
 * the ineligible screen. Injection happens in onAttach and the view model is built in onCreate, so
 * both are ready before the views are created.
 */
package com.quavidex.aegis.ui.comparison;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.google.gson.JsonSyntaxException;
import com.quavidex.aegis.factory.ServicePlansViewModel;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.SectionedAdapter;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.login.LoginFlowActions;
import com.quavidex.aegis.ui.login.PlusPlanModificationActivity;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.aegis.util.ViewModelFactoryKt;
import com.quavidex.api.aegis.data.dto.ComparisonDTO;
import com.quavidex.api.aegis.data.dto.ComparisonFeatureDTO;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Comparing service and features view
 */

public final class CompareCallProtectFragment extends BaseFragment2 {

    /**
     * These package-private fields are set by CompareCallProtectFragmentMembersInjector; onAttach
     * triggers that injection through the host's component.
     */
    RemoteConfigManager featureFlags;
    ComponentFactory adapterFactory;
    AegisPreferences dataManager;
    EventBus eventBus;
    ApiErrorHandler errorHandler;
    ViewModelProvider.Factory viewModelFactory;
    private ComparisonAdapter adapter;
    private ServicePlansViewModel viewModel;
    private RecyclerView comparisonList;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; it stays null when the context
     * does not implement LoginFlowActions.
     */
    private LoginFlowActions comparisonView;
    /**
     * Holds the adapter click subscription; onDestroyView clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean isUpsell;
    /**
     * Index in the plain feature list, not in the sectioned adapter, of the last clicked feature.
     * It is used to move accessibility focus back to that row when its dialog closes.
     */
    private int selectedPosition;

    /**
     * Removes observers this view's lifecycle owner holds on getServicePlansLiveData, then
     * registers onPlansLoaded on getServicePlans. Using the view lifecycle owner ties the new
     * observer to the view rather than to the fragment.
     */
    private void observePlans() {
        viewModel
                .getServicePlansLiveData()
                .removeObservers(getViewLifecycleOwner());
        viewModel
                .getServicePlans()
                .observe(getViewLifecycleOwner(), this::onPlansLoaded);
    }

    /**
     * The loading dialog is hidden before the null check, so a null result only closes the spinner
     * and navigates nowhere.
     */
    private void onPlansLoaded(ServicePlans servicePlans) {
        hideLoadingDialog();
        if (servicePlans != null) {
            if (servicePlans.isEligible()) {
                comparisonView.showWereMovingPage();
            } else {
                comparisonView.showIneligible();
            }
        }
    }

    /**
     * selectedPosition counts features only, so toAdapterPosition converts it to a RecyclerView
     * position before the row view is looked up. findViewByPosition returns null when that row is
     * not laid out, and then nothing is announced.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        int adapterPosition = ((SectionedAdapter) comparisonList.getAdapter()).toAdapterPosition(selectedPosition);
        View selectedItem = comparisonList.getLayoutManager().findViewByPosition(adapterPosition);

        if (selectedItem != null) {
            View itemGroup = selectedItem.findViewById(R.id.item_group);
            UiUtils.announceContentDescriptionWithFocus(itemGroup, false, true);
        }
    }

    /**
     * The loading dialog stays up until onPlansLoaded runs.
     */
    private void onUnlockPlusClicked(View view) {
        showLoadingDialog(false);
        observePlans();
    }

    private void onChangeServiceClicked(View view) {
        startActivity(PlusPlanModificationActivity.createIntent(getActivity()));
    }

    /**
     * positionOf uses indexOf, so if two features are equal the first one's position is stored.
     */
    private void onFeatureClicked(ComparisonFeatureDTO feature) {
        selectedPosition = adapter.positionOf(feature);
        FeatureDetailDialog dialog = FeatureDetailDialog.newInstance(feature);
        dialog.setDismissListener(this::onDialogDismissed);
        dialog.show(getParentFragmentManager(), CompareCallProtectFragment.class.getSimpleName());
    }

    /**
     * The flag travels in the arguments bundle, so it survives fragment recreation; onCreate reads
     * it back under the same key.
     */
    public static CompareCallProtectFragment newInstance(boolean isUpsell) {
        CompareCallProtectFragment fragment = new CompareCallProtectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("compare_service_is_upsell", isUpsell);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A remote string that parses to an empty ComparisonDTO triggers the bundled fallback. Invalid
     * JSON is logged without trying that fallback, and an IOException from the fallback is also
     * only logged. In both cases adapter stays null, no list is set and no click subscription is
     * made.
     */
    private void loadFeatures() {
        String featuresJson = featureFlags.getString("feature_comparison_android");
        try {
            ComparisonDTO comparisonDto = CallDisplayUtils.fromJson(featuresJson, ComparisonDTO.class);
            if (comparisonDto.isEmpty()) {
                comparisonDto = CallDisplayUtils.loadCategoryDescriptions(requireContext());
            }
            adapter = adapterFactory.createComparisonPresenter(comparisonDto.getComparisonItems(), requireContext());
            setupAdapter(comparisonDto.getComparisonItems());
        } catch (JsonSyntaxException e) {
            Timber.e(e, "Could not create feature list from json. Invalid json");
        } catch (IOException e) {
            Timber.e(e, "Could not read file from json.");
        }

        // The adapter is missing when the feature list could not be loaded
        if (adapter != null) {
            disposables.add(adapter.clicks()
                    .subscribe(this::onFeatureClicked, error -> Timber.e(error, "Unable to handle item click for Compare Service Fragment")));
        }
    }

    /**
     * A header is always added at position 0. A second header goes at the index of the first
     * feature whose application equals the mobile security key string. For example, items [cp, cp,
     * ms, ms] get headers at 0 and 2, and the break stops the loop at the first match.
     */
    private void setupAdapter(List<ComparisonFeatureDTO> comparisonItems) {
        List<SectionedAdapter.Section> sections = new ArrayList<>();
        sections.add(new SectionedAdapter.Section(0, getString(R.string.compare_call_protect_title)));

        for (int i = 0; i < comparisonItems.size(); i++) {
            if (comparisonItems.get(i).getApplication().equals(getString(R.string.compare_mobile_security_key))) {
                sections.add(new SectionedAdapter.Section(i, getString(R.string.compare_mobile_security_title)));
                break;
            }
        }

        SectionedAdapter sectionedAdapter = adapterFactory.createSectionedAdapter(getActivity(), adapter, sections);

        comparisonList.setFocusable(false);

        comparisonList.setNestedScrollingEnabled(false);

        comparisonList.setAdapter(sectionedAdapter);
    }

    /**
     * Runs after onCreateView, so comparisonList is already bound when its layout manager is set
     * and loadFeatures fills it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comparisonList.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadFeatures();
    }

    /**
     * Injection happens before super.onAttach, so viewModelFactory is set before onCreate uses it.
     * Any host other than CompareServicesActivity throws here.
     */
    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();

        if (activity instanceof CompareServicesActivity) {
            ((CompareServicesActivity) activity).getComponent().injectCompareServicesFragment(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a CompareServicesActivity only");
        }
        super.onAttach(context);

        if (context instanceof LoginFlowActions) {
            comparisonView = (LoginFlowActions) context;
        } else {
            Timber.e(new IllegalStateException("Context needs to implement ComparisonView"), "ComparisonView is unimplemented");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isUpsell = getArguments().getBoolean("compare_service_is_upsell");
        }

        // Depends on viewModelFactory, which onAttach has already injected.
        viewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, ServicePlansViewModel.class);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle args) {
        View view = layoutInflater.inflate(R.layout.compare_call_protect_fragment, container, false);
        comparisonList = view.findViewById(R.id.comparison_items);
        Button unlockPlusButton = view.findViewById(R.id.unlock_plus_button);
        Button changeServiceButton = view.findViewById(R.id.change_service_btn);

        PlanPricingView topPricingView = view.findViewById(R.id.top_pricing_info);
        PlanPricingView bottomPricingView = view.findViewById(R.id.bottom_pricing_info);

        unlockPlusButton.setText(UiUtils.italicText(getContext(), unlockPlusButton.getText().toString()));

        unlockPlusButton.setOnClickListener(this::onUnlockPlusClicked);
        changeServiceButton.setOnClickListener(this::onChangeServiceClicked);

        // Outside the upsell case, change service is shown and unlock is hidden; in the upsell
        // case the layout's own visibility stands.
        if (!isUpsell) {
            changeServiceButton.setVisibility(View.VISIBLE);
            unlockPlusButton.setVisibility(View.GONE);
        }

        // updatePricing takes (isBasic, isEnrolled). Both panels pass isUpsell as the first
        // argument, and only the bottom panel can show an enrolled label.
        topPricingView.updatePricing(isUpsell, false);
        bottomPricingView.updatePricing(isUpsell, true);

        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the click subscription but keeps the container usable, so a recreated
        // view's loadFeatures can add a new one.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not hold on to its former
        // host.
        comparisonView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only on first display.
        getAnalyticsTracker().trackComparePlansPage();
    }

}
