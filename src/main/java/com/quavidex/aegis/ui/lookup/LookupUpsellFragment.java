/*
 * Main screen panel offering an upgrade and a plan comparison. The upgrade button shows a loading
 * dialog and observes service plans from a ServicePlansViewModel. When plans arrive, eligible
 * users go to WereMovingActivity and others to a single panel activity showing IneligibleFragment.
 * The view model is built in onCreate from the factory injected in onAttach, so that order is
 * required.
 */
package com.quavidex.aegis.ui.lookup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.att.callprotect.R;
import com.quavidex.aegis.factory.ServicePlansViewModel;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.comparison.CompareServicesActivity;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.movingpage.WereMovingActivity;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.aegis.util.ViewModelFactoryKt;

public final class LookupUpsellFragment extends BaseFragment2 {
    ApiErrorHandler navigator;
    EventBus preferences;
    AegisPreferences subscriptionManager;
    ViewModelProvider.Factory viewModelFactory;
    private ServicePlansViewModel viewModel;

    public static LookupUpsellFragment newInstance() {
        return new LookupUpsellFragment();
    }

    private void loadPlans() {
        // Observers are bound to the view lifecycle owner, so they stop when the view is
        // destroyed. Existing observers on getServicePlansLiveData are removed before
        // getServicePlans is observed.
        this.viewModel.getServicePlansLiveData().removeObservers(getViewLifecycleOwner());
        this.viewModel.getServicePlans().observe(getViewLifecycleOwner(), plans -> onPlansLoaded(plans));
    }

    private void onPlansLoaded(ServicePlans servicePlans) {
        // The dialog is hidden for any result, including null; a null value opens no screen and
        // leaves the user here.
        hideLoadingDialog();
        if (servicePlans != null) {
            if (servicePlans.isEligible()) {
                openWereMoving();
            } else {
                startActivity(SinglePanelFragmentActivity.createIntent(requireActivity(), null, IneligibleFragment.class));
            }
        }
    }

    private void onUpgradeClicked(View v) {
        // The loading dialog stays up until onPlansLoaded receives a value.
        showLoadingDialog(false);
        loadPlans();
    }

    private void onComparePlansClicked(View v) {
        startActivity(CompareServicesActivity.createIntent(requireActivity()));
    }

    private void openWereMoving() {
        startActivity(WereMovingActivity.createIntent(requireContext()));
    }

    @Override
    public void onAttach(Context context) {
        FragmentActivity activity = getActivity();
        // Injection happens before super.onAttach, and any host other than MainScreenActivity
        // throws.
        if (activity instanceof MainScreenActivity) {
            ((MainScreenActivity) activity).getComponent().injectLookupUpsellFragment(this);
            super.onAttach(context);
            return;
        }
        throw new IllegalStateException("This fragment expects to be hosted in a MainScreenActivity only");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs viewModelFactory, which onAttach injects before onCreate runs.
        this.viewModel = ViewModelFactoryKt.createViewModel(this, this.viewModelFactory, ServicePlansViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lookup_fragment_basic, container, false);
        Button upgradeButton = (Button) view.findViewById(R.id.upgradeToPlusButton);
        TextView comparePlansButton = (TextView) view.findViewById(R.id.comparePlansButton);
        TextView upsellText = (TextView) view.findViewById(R.id.main_upsell_text);
        // Restyles the layout's own text rather than a new string, so the wording stays in the
        // layout resource.
        upsellText.setText(UiUtils.mediumItalicText(getContext(), upsellText.getText().toString()));
        upgradeButton.setText(UiUtils.italicText(getContext(), upgradeButton.getText().toString()));
        upgradeButton.setOnClickListener(v -> onUpgradeClicked(v));
        comparePlansButton.setOnClickListener(v -> onComparePlansClicked(v));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the same lookup screen event as the history fragment.
        getAnalyticsTracker().onLookupScreenShown();
    }
}
