/*
 * Loads the call log off the main thread, splits it into all, flagged and blocked lists of adapter
 * entries, and hands them to the attached CallLogView. loadCallLogs subscribes to the repository,
 * onCallLogsLoaded or onLoadError handle the result on the main thread, and publishCallLogs builds
 * the map and then runs exportFlaggedCalls. A view must be attached before loading; attach and
 * detach both dispose any pending load.
 */
package com.quavidex.aegis.ui.calllog;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.model.CallLogAdapterItem;
import com.quavidex.aegis.model.CallLogAdapterItemImpl;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.ui.common.BasePresenter;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import timber.log.Timber;

public final class CallLogPresenter extends BasePresenter<CallLogView> {
    private final CallLogManager callLogRepository;
    private final ApiErrorHandler errorReporter;
    private final AegisPreferences userPreferences;
    private final EventCallbacks analytics;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by setExportPending and cleared by exportFlaggedCalls once it has reported, so each true
     * value yields one report.
     */
    private boolean exportPending = false;

    public CallLogPresenter(
            CallLogManager callLogRepository,
            ApiErrorHandler errorReporter,
            AegisPreferences userPreferences,
            EventCallbacks analytics
    ) {
        this.callLogRepository = callLogRepository;
        this.errorReporter = errorReporter;
        this.userPreferences = userPreferences;
        this.analytics = analytics;
    }

    private List<CallLogAdapterItem> buildAdapterItems(List<CallLogItem> callLogItems) {
        List<CallLogAdapterItem> data;

        // On first launch item 0 is always checked; if it resolves to an ad type, its CALL_LOG
        // entry is followed by an ad entry with order 1 and the window moves to 10, so items 1 to
        // 10 get no ad and item 11 is checked next. Items resolving to CALL_LOG leave the window
        // as is, so the next item is checked too. Ad orders count up 1, 2, 3.
        if (userPreferences.isFirstLaunch()) {
            // Insert an inline ad entry after a qualifying item, then skip the next 10 items
            data = new ArrayList<>();
            int inlineAdFlagIndex = -1;
            int inlineAdIndexOrder = 1;
            for (int i = 0; i < callLogItems.size(); i++) {
                CallLogItem callLogItem = callLogItems.get(i);
                // Every source item yields exactly one CALL_LOG entry with order 0, whether or not
                // an ad follows it.
                CallLogAdapterItem callLogAdapterItem = new CallLogAdapterItemImpl(callLogItem, CallLogAdapterItem.ItemType.CALL_LOG, 0);
                data.add(callLogAdapterItem);
                if (i > inlineAdFlagIndex) {
                    CallLogAdapterItem.ItemType itemType = resolveItemType(callLogAdapterItem);
                    if (itemType == CallLogAdapterItem.ItemType.CALL_LOG) continue;
                    data.add(new CallLogAdapterItemImpl(callLogItem, itemType, inlineAdIndexOrder));
                    inlineAdFlagIndex = i + 10;
                    inlineAdIndexOrder++;
                }
            }
        } else {
            data = callLogItems.stream()
                    .map(callLogItem -> (CallLogAdapterItem) new CallLogAdapterItemImpl(callLogItem, CallLogAdapterItem.ItemType.CALL_LOG, 0))
                    .collect(Collectors.toList());
        }
        return data;
    }

    private void publishCallLogs(List<CallLogItem> callLogItems) {
        // Each list goes through buildAdapterItems on its own, so ad placement and order numbers
        // restart per list.
        Map<CallLogFilterType, List<CallLogAdapterItem>> filteredData = new HashMap<>();

        // Add full list of call logs
        filteredData.put(CallLogFilterType.ALL, buildAdapterItems(callLogItems));

        // Add list of flagged call logs
        List<CallLogItem> flaggedCalls = Lists.newArrayList(Iterables.filter(callLogItems, i ->
                i.getCallLogType() == CallLogItem.CallLogType.SPAM || i.getCallLogType() == CallLogItem.CallLogType.FRAUD));
        filteredData.put(CallLogFilterType.FLAGGED, buildAdapterItems(flaggedCalls));

        // Add list of blocked call logs
        List<CallLogItem> blockedCalls = Lists.newArrayList(Iterables.filter(callLogItems, i ->
                i.getCallLogType() == CallLogItem.CallLogType.BLOCKED || i.getCallLogType() == CallLogItem.CallLogType.SMART
                        || i.getCallLogType() == CallLogItem.CallLogType.UNKNOWN_CALLER_BLOCKED));
        // An item whose type is in neither filter appears only under ALL.
        filteredData.put(CallLogFilterType.BLOCKED, buildAdapterItems(blockedCalls));

        // The view gets the map first, and the export then reads the ALL list of this same map.
        getView().onFilteredItemsLoaded(filteredData);
        exportFlaggedCalls(filteredData);
    }

    /**
     * A hidden name wins over the caller ID flag: an item with both gets NO_CALLER_ID_INLINE_AD.
     */
    private CallLogAdapterItem.ItemType resolveItemType(CallLogAdapterItem item) {
        boolean noCallerId = item.isNameHidden();
        boolean showFlaggedAd = item.getHasCallerIdFlag();

        if (noCallerId) return CallLogAdapterItem.ItemType.NO_CALLER_ID_INLINE_AD;
        if (showFlaggedAd) return CallLogAdapterItem.ItemType.FLAGGED_INLINE_AD;

        return CallLogAdapterItem.ItemType.CALL_LOG;
    }

    private void onCallLogsLoaded(List callLogItems) {
        getView().hideLoadingDialog();
        // Clearing the application ready flag means later loads bypass the cache only when their
        // argument asks, until the flag is set again.
        HiyaApplication.from(getView().getContext()).setReady(false);
        getView().setRefreshing(false);

        Timber.d("Received %d CallLog Items", callLogItems != null ? callLogItems.size() : 0);

        publishCallLogs(callLogItems);
    }

    /**
     * Stops the loading indicators and passes the error to the error handler; no map is published
     * for a failed load.
     */
    private void onLoadError(Throwable error) {
        getView().hideLoadingDialog();

        getView().setRefreshing(false);

        errorReporter.reportError(error);
    }

    private void clearDisposables() {
        disposables.clear();
    }

    public void attach(CallLogView view) {
        super.attachView(view);
        // Clearing after attaching disposes any load still running from before, so its result
        // cannot reach the new view.
        clearDisposables();

    }

    public void detach(CallLogView view) {
        super.replaceView(view);
        // Disposing pending loads stops a late result from calling into the view after detach.
        clearDisposables();
    }

    public void exportFlaggedCalls(Map<CallLogFilterType, List<CallLogAdapterItem>> filteredData) {
        if (exportPending) {
            // Collects, in order, the types of the non-CALL_LOG entries in the ALL list, that is
            // the inline ad types; with no ALL list an empty list is reported.
            List<CallLogAdapterItem.ItemType> inlineAdTypes = filteredData.getOrDefault(CallLogFilterType.ALL, Collections.emptyList()).stream()
                    .filter(item -> item.getItemType() != CallLogAdapterItem.ItemType.CALL_LOG)
                    .map(CallLogAdapterItem::getItemType).collect(Collectors.toList());
            analytics.reportInlineAdTypes(inlineAdTypes);
            exportPending = false;
        }
    }

    public void reload() {
        // Passes false, yet the load still skips the cache while the application ready flag is
        // set.
        loadCallLogs(false);
    }

    public void loadCallLogs(boolean bypassCache) {
        // Throws IllegalStateException when no view is attached, before any work starts.
        Preconditions.checkState(hasView(), "not attached to a view");

        String carrier = userPreferences.getCarrier();

        getView().onRefreshRequested();
        // The cache is bypassed when the caller asks or the application ready flag is set.
        bypassCache = HiyaApplication.from(getView().getContext()).isReady() || bypassCache;
        // The query runs on the IO scheduler and both callbacks on the main thread, so they can
        // touch the view directly.
        Disposable disposable = callLogRepository.getCallLogs(carrier, bypassCache)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callLogItems -> onCallLogsLoaded(callLogItems),
                        err -> onLoadError(err));
        disposables.add(disposable);
    }

    public void setExportPending(boolean exportPending) {
        this.exportPending = exportPending;
    }

    public enum CallLogFilterType {
        BLOCKED,
        FLAGGED,
        ALL
    }
}
