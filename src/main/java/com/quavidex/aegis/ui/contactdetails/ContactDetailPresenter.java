/*
 * Drives a contact detail screen: it loads a ContactInfoItem through ContactInfoManager, passes it
 * to the attached view, and switches the number between blocked and unblocked through
 * BlockedNumberManager. Every load or block request goes through the shared scheduler transformer,
 * and its Disposable is kept in one CompositeDisposable that attachView clears. The nullable
 * blocked flag is the shared state. It is seeded from the first loaded item, overwritten after
 * each successful block or unblock, and then used to rewrite the block status of each later loaded
 * item. attachView must run before any public load method, because those methods check the view
 * with Preconditions.
 */
package com.quavidex.aegis.ui.contactdetails;

import com.google.common.base.Preconditions;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.ContactInfoItem;
import com.quavidex.aegis.ui.ContactInfoView;
import com.quavidex.aegis.ui.common.LegacyBase;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.Response;

/**
 * Loads contact details into a {@link ContactInfoView} and blocks or unblocks the contact's number.
 */
public class ContactDetailPresenter extends LegacyBase<ContactInfoView> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ContactInfoManager contactLookupManager;
    private final BlockedNumberManager blockRepository;
    private final AegisPreferences settingsManager;
    /**
     * Has three states. It is null until the first item loads. After that it holds the presenter's
     * own record of whether the number is blocked, and that record overrides the status the loaded
     * item carries.
     */
    private Boolean blocked;
    private final ApiErrorHandler errorHandler;
    /**
     * Captured on the first toggle only. onItemLoaded reads it so that a SMART_BLOCKED status is
     * kept when the number shows as blocked again.
     */
    private ContactInfoItem.BlockStatus blockStatus;
    /**
     * Number used for block, unblock and the reloads that follow. The first time it is null, it is
     * filled from the item's display name, and it is kept after that.
     */
    private String phoneNumber;
    private ContactInfoView view;

    public ContactDetailPresenter(ContactInfoManager contactLookupManager, ApiErrorHandler errorHandler,
        AegisPreferences settingsManager, BlockedNumberManager blockRepository, EventBus eventBus) {
        this.contactLookupManager = contactLookupManager;
        this.blockRepository = blockRepository;
        this.settingsManager = settingsManager;
        this.errorHandler = errorHandler;
    }

    private void blockNumber(ContactInfoItem item) {
        String carrier = settingsManager.getCarrier();
        phoneNumber = (phoneNumber != null ? phoneNumber : item.getDisplayName());
        view.showProgress();
        // Success goes to onBlockSuccess and failure to onBlockError. The subscription is kept so
        // that attachView can dispose it.
        Disposable disposable = blockRepository.blockPrivateRule(carrier, phoneNumber, item.getKey())
            .compose(new ObservableSchedulerTransformer<>())
            .subscribe(this::onBlockSuccess, this::onBlockError);

        disposables.add(disposable);
    }

    private void subscribeItem(Observable<ContactInfoItem> observable) {
        Disposable disposable = observable.compose(new ObservableSchedulerTransformer<>())
            .subscribe(this::onItemLoaded, this::onItemLoadError);
        disposables.add(disposable);
    }

    private void onBlockSuccess(Response response) {
        // The loading dialog is not hidden here. The reload below ends in onItemLoaded or
        // onItemLoadError, and both of those hide it.
        view.showErrorMessage(9001);
        blocked = true;
        loadByNumber(phoneNumber);
    }

    private void onBlockError(Throwable throwable) {
        view.hideLoadingDialog();
        errorHandler.reportError(throwable);
    }

    private void onItemLoaded(ContactInfoItem item) {
        // Example: on the first load, isUnblocked() false sets blocked to true and leaves the
        // item's status alone. After a successful unblock, blocked is false and each reloaded item
        // is forced to NOT_BLOCKED, whatever status it arrived with.
        if (blocked == null) {
            // Initial block status
            blocked = !item.isUnblocked();
        } else if (!blocked) {
            // If we have unblocked it, set as NOT_BLOCKED.
            item.setBlockStatus(ContactInfoItem.BlockStatus.NOT_BLOCKED);
        } else {
            // While blocked, a SMART_BLOCKED status captured by toggleBlock is kept. Any other
            // remembered status, or no status at all, is shown as BLOCKED_PREMIUM.
            if (blockStatus != null && blockStatus == ContactInfoItem.BlockStatus.SMART_BLOCKED) {
                item.setBlockStatus(blockStatus);
            } else {
                item.setBlockStatus(ContactInfoItem.BlockStatus.BLOCKED_PREMIUM);
            }
        }
        view.hideLoadingDialog();
        view.showContactInfo(item);
    }

    private void onItemLoadError(Throwable throwable) {
        view.hideLoadingDialog();
        errorHandler.reportError(throwable);
    }

    private void onUnblockSuccess(Response response) {
        view.showErrorMessage(9001);
        view.showRemovedFromDenylist();
        blocked = false;
        loadByNumber(phoneNumber);
    }

    private void onUnblockError(Throwable throwable) {
        view.hideLoadingDialog();
        errorHandler.reportError(throwable);
    }

    private void unblockNumber(ContactInfoItem item) {
        String carrier = settingsManager.getCarrier();
        phoneNumber = (phoneNumber != null ? phoneNumber : item.getDisplayName());
        view.showProgress();
        // Success goes to onUnblockSuccess, which sets blocked to false before reloading by
        // phoneNumber.
        Disposable disposable = blockRepository.blockPrivateNumber(carrier, phoneNumber, item.getKey())
            .compose(new ObservableSchedulerTransformer<>())
            .subscribe(this::onUnblockSuccess, this::onUnblockError);

        disposables.add(disposable);
    }

    void toggleBlock(ContactInfoItem item) {
        // Once the presenter's flag is set, it decides. Before any item has loaded, the item's own
        // isUnblocked() decides. Example: blocked null and isUnblocked() false give shouldUnblock
        // true, so the unblock path runs.
        boolean shouldUnblock = (blocked != null ? blocked : !item.isUnblocked());

        if (blockStatus == null) {
            blockStatus = item.getBlockStatus();
        }

        if (shouldUnblock) {
            unblockNumber(item);
        } else {
            blockNumber(item);
        }
    }

    public void blockFromCallLog(CallLogItem item) {
        // Throws IllegalStateException if attachView has not supplied a view.
        Preconditions.checkState(view != null);
        view.showProgress();

        Observable<ContactInfoItem> contactObservable =
            contactLookupManager.getCallLogContactInfo(item, settingsManager.getCarrier());
        subscribeItem(contactObservable);
    }

    /**
     * Also used to refresh after a block or unblock. It does not change phoneNumber.
     */
    public void loadByNumber(String phone) {
        Preconditions.checkState(view != null);

        Observable<ContactInfoItem> contactObservable = contactLookupManager.getContactByPhone(phone);
        subscribeItem(contactObservable);
    }

    void loadByAddress(String address) {
        Preconditions.checkState(view != null);

        Observable<ContactInfoItem> contactObservable = contactLookupManager.getContactByNumber(address);
        subscribeItem(contactObservable);
    }

    public void attachView(ContactInfoView view) {
        // Disposes requests started for a previous view so their callbacks cannot reach the new
        // one. The composite stays usable for new subscriptions.
        disposables.clear();
        this.view = view;
    }
}
