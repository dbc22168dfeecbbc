/*
 * Loads blocked contacts through BlockedNumberManager, sends block requests and relays the
 * contacts permission flow and analytics events to a CustomBlockListView obtained through
 * getView(). Write requests go through subscribe, which applies the scheduler and error
 * transformers and then reloads the entries for the request's key whether the write succeeded or
 * failed. Each load runs on the io scheduler and reaches the view on the main thread through
 * onBlockedContactsLoaded or onLoadError. Permission requests start in onPermissionRationale, and
 * results come back through onPermissionRequest and onPermissionResult, both of which can call
 * onPermissionGranted on the view.
 */
package com.quavidex.aegis.ui.customblock;

import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.Multimap;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.exception.ActionErrorTransformer;
import com.quavidex.aegis.model.SearchResult;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.BasePresenter;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;

import retrofit2.Response;

public class CustomBlockListPresenter extends BasePresenter<CustomBlockListView> {

    private final BlockedNumberManager blockListManager;
    private final ApiErrorHandler errorHandler;
    private final ReadWriteContactsPermissionManager permissionManager;
    private final EventCallbacks eventCallbacks;
    private final AppSettings navigator;

    public CustomBlockListPresenter(BlockedNumberManager blockListManager, ApiErrorHandler errorHandler, EventBus eventBus, ReadWriteContactsPermissionManager permissionManager, EventCallbacks eventCallbacks, AppSettings navigator) {
        this.blockListManager = blockListManager;
        this.errorHandler = errorHandler;
        this.permissionManager = permissionManager;
        this.eventCallbacks = eventCallbacks;
        this.navigator = navigator;
    }

    /**
     * The query runs on the io scheduler, and both the result and any error are delivered on the
     * main thread before they touch the view.
     */
    private void subscribeToDenyList(String contactName, boolean isProtectedEntry) {
        blockListManager.getContactsByKey(contactName, isProtectedEntry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBlockedContactsLoaded, this::onLoadError);
    }

    /**
     * doFinally sits upstream of ActionErrorTransformer, so the reload runs once the source
     * terminates or the chain is disposed, on success and on error alike. The Response is ignored,
     * errors that reach the subscriber go to onBlockError, and the caller owns the returned
     * Disposable.
     */
    private Disposable subscribe(Observable<Response<Void>> source, final String contactName, final boolean isProtectedEntry) {
        return source
                .compose(new ObservableSchedulerTransformer<>())
                .doFinally(() -> blockNumberAndReload(contactName, isProtectedEntry))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.POST_DENY_LIST_ITEM))
                .subscribe(ignore -> {
                }, this::onBlockError);
    }

    /**
     * Only delegates to blockNumberWithFlag, so the reload after a write is the same load that a
     * direct blockNumber call triggers.
     */
    private void blockNumberAndReload(final String contactName, boolean isProtectedEntry) {
        blockNumberWithFlag(contactName, isProtectedEntry);
    }

    /**
     * Reports the failure and hides the loading dialog; the reload queued by doFinally in
     * subscribe still follows.
     */
    private void onBlockError(Throwable throwable) {
        errorHandler.reportError(throwable);
        getView().hideLoadingDialog();
    }

    /**
     * A granted result notifies the view at once, and a request for the system dialog only records
     * an analytics event. Any other value does nothing here.
     */
    private void onPermissionRequest(ReadWriteContactsPermissionManager.PermissionRequest permissionRequest) {
        switch (permissionRequest) {
            case PERMISSION_REQUEST_GRANTED:
                getView().onPermissionGranted();
                break;
            case PERMISSION_REQUEST_SHOW_SYSTEM_DIALOG:
                eventCallbacks.trackEnableContactsConfirmPage();
                break;
            default:
                break;
        }
    }

    /**
     * Turns off the loading state before passing the String-keyed multimap to the view.
     */
    private void onBlockedContactsLoaded(Multimap<String, SearchResult> contacts) {
        getView().setLoading(false);
        getView().onBlockedContactsLoaded(contacts);
    }

    /**
     * Turns off the loading state first so that a failed load does not leave the view loading,
     * then reports the error.
     */
    private void onLoadError(Throwable throwable) {
        getView().setLoading(false);
        errorHandler.reportError(throwable);
    }

    /**
     * Sends the set of numbers under contactName, and the reload afterwards uses the protected
     * flag false.
     */
    public Disposable blockContactsNumber(String contactName, Set<String> numbers) {
        return subscribe(blockListManager.blockNumbers(contactName, numbers), contactName, false);
    }

    /**
     * Loads the deny-list contacts for contactName with the protected flag false; it sends no
     * write request.
     */
    public void blockNumber(String contactName) {
        blockNumberWithFlag(contactName, false);
    }

    public void blockNumberWithFlag(String contactName, boolean isProtectedEntry) {
        subscribeToDenyList(contactName, isProtectedEntry);
    }

    public void showDenyListPage() {
        eventCallbacks.onDenyListPageShown();
    }

    /**
     * Records the analytics event before asking the permission manager; the outcome comes back
     * through onPermissionRequest.
     */
    public void onPermissionRationale(FragmentActivity activity) {
        eventCallbacks.trackBlockFromContacts();
        permissionManager.requestPermissionFromActivity(activity, this::onPermissionRequest);
    }

    public void onPermissionDenied() {
        eventCallbacks.trackFabMenuEnterNumber();
    }

    public void trackBlockListEvent() {
        eventCallbacks.trackBlockListFabBlock();
    }

    /**
     * Results with any other request code are ignored. On a grant this records true and notifies
     * the view; on a denial it records false and marks the rationale as shown in AppSettings,
     * without telling the view.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (permissionManager.getRequestCode() == requestCode) {
            if (permissionManager.isPermissionGranted(grantResults)) {
                eventCallbacks.trackBlockedContactsPermissionResult(true);
                getView().onPermissionGranted();
            } else {
                eventCallbacks.trackBlockedContactsPermissionResult(false);
                navigator.markPermissionRationaleShown();
            }
        }
    }

    public void onBlockListCleared() {
        eventCallbacks.trackBlockListPage();
    }

    /**
     * A range block with the protected flag false, delegating to blockByRangeWithFlag.
     */
    public Disposable blockByRange(String startRange, final String endRange, final String source) {
        return blockByRangeWithFlag(startRange, endRange, source, false);
    }

    /**
     * addPhone receives start, end and description, and start doubles as the key for the reload.
     * For example, blocking 5550000 to 5550099 reloads the entries for 5550000.
     */
    public Disposable blockByRangeWithFlag(String start, String end, String description, boolean isProtectedEntry) {
        return subscribe(blockListManager.addPhone(start, end, description), start, isProtectedEntry);
    }
}
