/*
 * Each button press arrives as its own broadcast. The handler injects its managers, dismisses the
 * notification, picks a request from the action and from whether a private-number hash is present,
 * and uses goAsync to keep the receiver alive until that request ends on an IO thread. Analytics
 * are tracked before the request is built, and an unknown action returns without sending anything.
 */
package com.quavidex.aegis.pushnotification;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.google.common.base.Strings;
import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.PhoneBlockManager;

import java.util.Collections;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Receives the block/unblock buttons of a blocked-call notification (built by
 * CallNotificationPresenter): "block_number" puts the caller on the deny list, "unblock_number"
 * puts it on the allow list. A private caller is identified by its hash instead of a number.
 * The notification is dismissed either way.
 */
public final class BlockedCallNotificationHandler extends BroadcastReceiver {

    /**
     * These fields are filled by the inject call at the top of onReceive and are not set before
     * it.
     */
    EventCallbacks adobeAnalyticsManager;
    BlockedNumberManager customBlockManager;
    PhoneBlockManager smartBlockConfigurationManager;
    AegisPreferences userAccountManager;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentAccessor.getBlockedCallNotificationComponent().inject(this);
        String action = intent.getAction();
        String number = intent.getStringExtra("notification_ctn");
        String privateNumberHash = intent.getStringExtra("HIYA_PRIVATE_NUMBER_HASH");
        // The account's carrier value is the first argument of all four requests below.
        String userCtn = userAccountManager.getCarrier();

        // The notification is dismissed before the action is checked, so an unknown action still
        // clears it. A missing id extra falls back to 0.
        NotificationManagerCompat.from(context).cancel(intent.getStringExtra("notification_tag"),
                intent.getIntExtra("notification_id", 0));

        Observable<Response<Void>> request;
        if ("block_number".equals(action)) {
            adobeAnalyticsManager.trackRichNotificationBlock();
            // A null or empty hash means an ordinary caller, whose number is sent as a one-element
            // set. Otherwise the hash rule is used and the number extra is ignored.
            request = Strings.isNullOrEmpty(privateNumberHash)
                    ? customBlockManager.blockNumbers(userCtn, Collections.singleton(number))
                    : customBlockManager.blockPrivateRule(userCtn, privateNumberHash, "");
        } else if ("unblock_number".equals(action)) {
            adobeAnalyticsManager.trackRichNotificationUnblock();
            request = Strings.isNullOrEmpty(privateNumberHash)
                    ? smartBlockConfigurationManager.submitLabelForPhones(userCtn, Collections.singleton(number))
                    : smartBlockConfigurationManager.submitPrivateNumberRule(userCtn, privateNumberHash);
        } else {
            Timber.w("BlockedCallNotificationHandler: unknown action %s", action);
            return;
        }

        // doFinally calls finish after either success or error, so the pending result is released
        // once the request ends.
        PendingResult pendingResult = goAsync();
        request.subscribeOn(Schedulers.io())
                .doFinally(pendingResult::finish)
                .subscribe(response -> Timber.d("%s: %d", action, response.code()),
                        throwable -> Timber.e(throwable, "%s failed", action));
    }
}
