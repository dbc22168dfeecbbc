/*
 * Hosts the call-log list. Dependencies are injected in onAttach, which requires a
 * MainScreenActivity host. Views are found and the presenter is attached in onViewCreated. onStart
 * rebuilds the adapter, subscribes to its click streams and reloads, and the presenter delivers
 * results through onFilteredItemsLoaded. The CallLogAdapter is wrapped in a SectionedAdapter whose
 * date sections are rebuilt on every data or filter change. Click subscriptions are cleared in
 * onStop and the 3-second timer in onPause, while permission, plan and rating states arrive from
 * view models through LiveData.
 */
package com.quavidex.aegis.ui.calllog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.att.callprotect.R;
import com.quavidex.aegis.factory.ServicePlansViewModel;
import com.quavidex.aegis.viewmodel.RatingViewModel;
import com.quavidex.aegis.model.CallLogAdapterItem;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.BaseFragment2;
import com.quavidex.aegis.ui.common.ComponentFactory;
import com.quavidex.aegis.ui.common.SectionedAdapter;
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity;
import com.quavidex.aegis.ui.common.tier.TierProvider;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.movingpage.WereMovingActivity;
import com.quavidex.aegis.ui.setting.AddMobileSecurityActivity;
import com.quavidex.aegis.util.CallLogFormatter;
import com.quavidex.aegis.util.UiUtils;
import com.quavidex.aegis.util.ViewModelFactoryKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that displays the call log in a list.
 */
public final class CallLogFragment extends BaseFragment2 implements CallLogView,
        CallLogAdapter.FilterListener {

    /**
     * Host callbacks set through setCallLogListener: onDataLoaded runs after each delivered
     * result, and onDelayElapsed runs when the scheduled timer fires.
     */
    public interface CallLogListener {

        void onDataLoaded();

        void onDelayElapsed();

        void onUnknownCallersStateChanged(boolean isEnabled);
    }

    /**
     * These four fields are package-private so CallLogFragmentInjector can assign them during the
     * component injection in onAttach.
     */
    ComponentFactory adapterFactory;
    CallLogPresenter presenter;
    TierProviderFactory countProviderFactory;
    androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;

    private TierProvider countProvider;
    private CallLogAdapter adapter;
    private CallLogViewModel permissionController;
    private CallLogListener listener;

    private RatingViewModel defaultAppHelper;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView updateTextView;
    private TextView emptyTextView;

    /**
     * subscriptions is cleared in onStop and timerSubscriptions in onPause; clear disposes the
     * current members but keeps each container usable for the next start or resume.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private final io.reactivex.rxjava3.disposables.CompositeDisposable timerSubscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private ServicePlansViewModel plansViewModel;

    /**
     * Two times count as the same day exactly when the formatter gives them the same date label,
     * compared ignoring case.
     */
    private boolean isDifferentDay(long curr, long next) {
        Context context = getContext();
        return !CallLogFormatter.formatCallDate(context, curr).equalsIgnoreCase(CallLogFormatter.formatCallDate(context, next));
    }

    private void requestPermissions() {
        permissionController.requestContactsPermission(this);
    }

    /**
     * When not granted, contacts permission is requested. When granted, the 3-second timer starts
     * only if decrementInlineAdCount returns true.
     */
    private void onPermissionState(boolean granted) {
        if (!granted) {
            requestPermissions();
        } else {
            if (permissionController.decrementInlineAdCount())
                scheduleRefresh();
        }
    }

    private CallLogPresenter.CallLogFilterType getFilterFromIntent(Intent intent) {
        // Yields null when the extra is absent, which initializeAdapter treats as no override.
        return (CallLogPresenter.CallLogFilterType) intent.getSerializableExtra("default_home_screen_filter");
    }

    private void openAddMobileSecurity() {
        Intent intent = new Intent(getContext(), AddMobileSecurityActivity.class);
        startActivity(intent);
    }

    private void onRefreshChanged(Boolean visible) {
        showLoadingDialog(visible);
    }

    /**
     * A null value is ignored; eligible plans open the moving screen, and anything else opens
     * IneligibleFragment in a single-panel activity.
     */
    private void onServicePlansChanged(ServicePlans plans) {
        if (plans != null) {
            if (plans.isEligible()) {
                openWereMovingScreen();
            } else {
                openLoginScreen();
            }
        }
    }

    /**
     * A false result runs restoreState and then the granted branch of onPermissionState; a true
     * result increments the inline ad count.
     */
    private void onPermissionChanged(Boolean granted) {
        if (!granted) {
            restoreState();
            onPermissionState(true);
        } else {
            permissionController.incrementInlineAdCount();
        }
    }

    private void promptForRole(Boolean visible) {
        if (visible)
            defaultAppHelper.requestReview(getContext(), getActivity());
    }

    /**
     * Call-log rows open contact details for their CallLogItem. Ad rows record the click with
     * their component order and then start observing plans, which navigates once plans arrive.
     */
    private void onItemClicked(CallLogAdapterItem item) {

        if (item.getItemType() == CallLogAdapterItem.ItemType.CALL_LOG) {
            ContactDetailActivity.Builder builder = new ContactDetailActivity.Builder();
            builder.setCallLogItem(item.getCallLogItem());
            startActivity(builder.build(requireActivity()));
        } else if (item.getItemType() == CallLogAdapterItem.ItemType.NO_CALLER_ID_INLINE_AD ||
                item.getItemType() == CallLogAdapterItem.ItemType.FLAGGED_INLINE_AD) {
            permissionController.trackInlineAdClick(item.getItemType(), item.getComponentOrder());
            observePlans();
        }
    }

    /**
     * Triggered by the swipe gesture: it shows the spinner and update text before asking the
     * presenter to load, and onFilteredItemsLoaded hides them again.
     */
    private void refresh() {
        setRefreshing(true);
        presenter.loadCallLogs(true);
    }

    private void onFilterTileClicked(String tag) {
        permissionController.onTileSelected(tag);
    }

    private void notifyListenerTimeout() {
        if (listener != null) {
            listener.onDelayElapsed();
        }
    }

    private void openLoginScreen() {
        startActivity(SinglePanelFragmentActivity.createIntent(requireActivity(), null, IneligibleFragment.class));
    }

    private void openWereMovingScreen() {
        startActivity(WereMovingActivity.createIntent(requireContext()));
    }

    public static CallLogFragment newInstance(boolean isNewUser) {
        CallLogFragment callLogFragment = new CallLogFragment();

        Bundle args = new Bundle();
        args.putBoolean("is_new_user", isNewUser);
        callLogFragment.setArguments(args);

        return callLogFragment;
    }

    /**
     * Earlier observers registered with the view lifecycle owner are removed from the loading and
     * plans LiveData before the new ones are attached.
     */
    private void observePlans() {
        plansViewModel.getLoadingLiveDataState().removeObservers(getViewLifecycleOwner());
        plansViewModel.getServicePlansLiveData().removeObservers(getViewLifecycleOwner());
        plansViewModel.getLoadingLiveDataState().observe(getViewLifecycleOwner(), this::onRefreshChanged);
        plansViewModel.getServicePlans().observe(getViewLifecycleOwner(), this::onServicePlansChanged);
    }

    private void observePermissions() {
        permissionController.getPermissionResult().observe(getViewLifecycleOwner(), this::onPermissionChanged);
    }

    private void observeFilterClicks() {
        subscriptions.add(adapter.getFilterClicks().subscribe(this::onFilterTileClicked));
    }

    /**
     * Marks the export as pending even when no items are loaded yet, and exports right away only
     * if the adapter already has a map.
     */
    private void restoreState() {
        presenter.setExportPending(true);
        if (adapter.getItemsByFilter() != null) {
            presenter.exportFlaggedCalls(adapter.getItemsByFilter());
        }
    }

    private void updateEmptyView() {
        emptyTextView.setText(getString(R.string.empty_call_log_description, countProvider.getTierLimit()));
        // A count of 1 means only the header row exists, so the empty text shows for a null map or
        // an empty list under the current filter.
        emptyTextView.setVisibility(adapter.getItemCount() > 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the scroll position and filter across stop and start. A filter extra in the activity
     * intent takes priority once and is then removed, so later restarts fall back to the adapter's
     * own filter, or to ALL on the first start.
     */
    private void initializeAdapter() {

        CallLogPresenter.CallLogFilterType filterType = CallLogPresenter.CallLogFilterType.ALL;
        int scrollPosition = 0;

        // Store scroll position and filter if adapter is already created.
        if (adapter != null) {
            scrollPosition = adapter.getScrollPosition();
            filterType = adapter.getCurrentFilter();
        }

        // Retrieve filter type from intent if available
        Intent intent = requireActivity().getIntent();

        if (intent != null) {
            CallLogPresenter.CallLogFilterType extraFilter = getFilterFromIntent(intent);
            if (extraFilter != null) {
                adapter = adapterFactory.createCallLogPresenter(getContext(), extraFilter, this);
                adapter.setScrollPosition(scrollPosition);
                requireActivity().getIntent().removeExtra("default_home_screen_filter");
                return;
            }
        }
        adapter = adapterFactory.createCallLogPresenter(getContext(), filterType, this);
        adapter.setScrollPosition(scrollPosition);
    }

    /**
     * The timer runs on the main thread so the listener callback can touch UI; clearing
     * timerSubscriptions in onPause drops a timer that hasn't fired yet.
     */
    private void scheduleRefresh() {
        timerSubscriptions.add(io.reactivex.rxjava3.core.Completable.timer(3, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::notifyListenerTimeout));
    }

    @Override
    public void onRefreshRequested() {
        showLoadingDialog(true);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

        swipeRefreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            updateTextView.setVisibility(View.VISIBLE);
        } else {
            updateTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemsChanged(Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> items) {

        // For a non-empty list the loop runs count - 2 times, once per item, and each section is
        // placed at index + 1 to skip the header row. Example: items on Mon, Mon, Tue give
        // sections at positions 1 and 3.
        List<SectionedAdapter.Section> sections = new ArrayList<>();
        if (adapter.getItemCount() > 1) {

            for (int index = 0; index < adapter.getItemCount() - 2; index++) {
                long currLogTime = items.get(adapter.getCurrentFilter()).get(index).getCallLogItem().getTime();
                SectionedAdapter.Section section = new SectionedAdapter.Section(index + 1, CallLogFormatter.formatCallDate(getContext(), currLogTime));
                if (index == 0) {
                    sections.add(section);
                } else {
                    long prevLogTime = items.get(adapter.getCurrentFilter()).get(index - 1).getCallLogItem().getTime();
                    if (isDifferentDay(prevLogTime, currLogTime))
                        sections.add(section);
                }
            }
        }
        // A new SectionedAdapter is built and set on each call, so RecyclerView rebinds every row.
        SectionedAdapter mSectionedAdapter = adapterFactory.createSectionedAdapter(getActivity(), adapter, sections);
        recyclerView.setAdapter(mSectionedAdapter);
    }

    public void setCallLogListener(CallLogListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateEmptyText() {
        updateEmptyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so recyclerView is already found; the decoration spaces items
        // by 16 dp converted to pixels.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new CallLogSpacingDecoration(UiUtils.dpToPx(16)));
        recyclerView.addOnScrollListener(new CallLogFragmentOnScrollListener());
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected factories are set before the view
        // models are created below.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainScreenActivity) {
            ((MainScreenActivity) activity).getComponent().injectCallLogFragment(this);
        } else {
            throw new IllegalStateException("This fragment expects to be hosted in a MainScreenActivity only");
        }

        // Create view models
        permissionController = ViewModelFactoryKt.createViewModel(this, viewModelFactory, CallLogViewModel.class);
        plansViewModel = ViewModelFactoryKt.createViewModel(this, viewModelFactory, ServicePlansViewModel.class);
        defaultAppHelper = ViewModelFactoryKt.createViewModel(this, viewModelFactory, RatingViewModel.class);

        // Observed with the fragment itself as owner because no view lifecycle exists yet during
        // attach.
        defaultAppHelper.getRatingState().observe(CallLogFragment.this, this::promptForRole);

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here and again in onStart, so the tier limit is read from a fresh provider after
        // each restart.
        countProvider = countProviderFactory.createProvider();

        requireArguments().getBoolean("is_new_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.call_log_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Swaps in a no-op view so presenter callbacks that arrive after the view is destroyed
        // touch no released views.
        presenter.detach(CallLogView.empty());
    }

    @Override
    public void onPause() {
        timerSubscriptions.clear();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the view model along with subscriptions, so any work it adds there is
        // disposed in onStop.
        permissionController.onRequestPermissionsResult(requireContext(), requestCode, grantResults, subscriptions);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Check if a prompt is needed
        if (permissionController.hasInlineAdsEnabled()) {
            openAddMobileSecurity();
            permissionController.resetPermissionPrompt();
        } else
            onPermissionState(false);

        defaultAppHelper.onReceivedCallWithDataAction();

    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapter must exist before its click streams are subscribed, and the subscriptions
        // are made before reload so no results or clicks are missed.
        initializeAdapter();

        subscriptions.add(adapter.getItemClicks().subscribe(this::onItemClicked));

        observeFilterClicks();
        presenter.reload();
        countProvider = countProviderFactory.createProvider();
    }

    @Override
    public void onStop() {
        subscriptions.clear();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is attached before the views below are found, and permission results are
        // observed with the view lifecycle owner, which exists only from this point.
        presenter.attachView(this);

        swipeRefreshLayout = view.findViewById(R.id.swipe_call_log_container);
        updateTextView = view.findViewById(R.id.update_text_view_call_log);
        recyclerView = view.findViewById(R.id.call_log_recycler_view);
        emptyTextView = view.findViewById(R.id.call_log_empty);
        updateTextView.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY);
        swipeRefreshLayout.setOnRefreshListener(CallLogFragment.this::refresh);

        observePermissions();
    }

    @Override
    public void onFilteredItemsLoaded(Map<CallLogPresenter.CallLogFilterType, List<CallLogAdapterItem>> items) {

        // Order matters: the adapter needs the items before onItemsChanged counts rows for
        // sections and before updateEmptyView checks the count.
        adapter.setItems(items);
        onItemsChanged(items);
        updateEmptyView();
        // Scrolls back to the row last clicked, then resets the value so later reloads don't jump
        // there again.
        if (adapter.getScrollPosition() != 0) {
            recyclerView.scrollToPosition(adapter.getScrollPosition());// Restore to the original position
            adapter.setScrollPosition(0);
        }

        swipeRefreshLayout.setRefreshing(false);
        updateTextView.setVisibility(View.GONE);

        if (listener != null) {
            listener.onDataLoaded();
        }
    }

    /**
     * Resets the tile filter selection when the fragment
     * is no longer visible to the user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only acts once items are loaded; it reuses the cached map through the normal load path
        // instead of asking the presenter again.
        if (adapter != null && !isVisibleToUser) {
            if (adapter.getItemsByFilter() != null) {
                adapter.setFilter(CallLogPresenter.CallLogFilterType.ALL);
                adapter.setScrollPosition(0);
                onFilteredItemsLoaded(adapter.getItemsByFilter());
            }
        }
    }

    private class CallLogFragmentOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Every scroll state change is forwarded as is to the view model.
            permissionController.setTabSelected(newState);
        }
    }
}
