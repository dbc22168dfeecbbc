/*
 * Serves block queries and block, unblock and report requests from an OEM client through
 * LookupBinder. Block and unblock go to BlockedNumberManager when onboarding is complete and
 * location is enabled; otherwise HomeScreenActivity is opened so the user can act there. A request
 * that opens no screen is answered with a com.quavidex.oem.ACTION_RESULT broadcast. The broadcast
 * carries RESULT, NUMBER and REQUEST_TYPE, plus ERROR_CODE and ERROR_MSG for invalid numbers and
 * retryable network failures.
 */
package com.quavidex.aegis.service;

import android.content.Context;
import android.content.Intent;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.quavidex.aegis.di3.ObservableSchedulerTransformer;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.util.ConnectionMonitor;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.api.exception.HiyaRetrofitException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import timber.log.Timber;

import retrofit2.Response;

public class OemBlockHandler {

    private final Context context;
    private final AegisPreferences settings;
    private final BlockedNumberManager blockManager;
    private final ConnectionMonitor networkUtils;
    /**
     * Holds the latest block or unblock subscription. It starts already disposed, so it is never
     * null.
     */
    private Disposable pendingRequest = Disposable.disposed();

    public OemBlockHandler(AegisPreferences settings, BlockedNumberManager blockManager, Context context, ConnectionMonitor networkUtils) {
        this.settings = settings;
        this.blockManager = blockManager;
        this.context = context;
        this.networkUtils = networkUtils;
    }

    private void subscribeBlockRequest(Observable<Response<Void>> observable, String type, String number) {
        // The NUMBER in the reply is the number exactly as the OEM sent it, not the E.164 form
        // used for the request.
        pendingRequest = observable
                .compose(new ObservableSchedulerTransformer<>())
                .subscribe((result) -> onBlockSucceeded(number, type, result), (Throwable e) -> onBlockFailed(number, type, e));
    }

    private Intent createResultIntent(String action, String result, String number, String requestType) {
        Intent intent = new Intent(action);
        intent.putExtra("RESULT", result);
        intent.putExtra("NUMBER", number);
        intent.putExtra("REQUEST_TYPE", requestType);
        return intent;
    }

    private void onBlockSucceeded(String number, String type, Response<Void> result) {
        Intent intent = createResultIntent("com.quavidex.oem.ACTION_RESULT", "SUCCESS", number, type);
        context.sendBroadcast(intent);
    }

    private void onBlockFailed(String number, String type, Throwable e) {
        Intent intent = createResultIntent("com.quavidex.oem.ACTION_RESULT", "FAILURE", number, type);
        Timber.e(e, "Get block subscription resulted in a failure. Send failure to OEM");
        // Only a failure of the retrofit exception type whose cause ConnectionMonitor deems
        // retryable gets code 1000 and the no-connection message; any other failure is sent as a
        // plain FAILURE.
        if (e instanceof HiyaRetrofitException && e.getCause() != null && networkUtils.isRetryableError(e.getCause())) {
            intent.putExtra("ERROR_CODE", 1000);
            intent.putExtra("ERROR_MSG", context.getString(R.string.di_error_no_connection));
        }
        context.sendBroadcast(intent);
    }

    private void sendInvalidNumberResult(String number, String type) {
        Intent intent = createResultIntent("com.quavidex.oem.ACTION_RESULT", "FAILURE", number, type);
        intent.putExtra("ERROR_CODE", 400);
        intent.putExtra("ERROR_MSG", context.getString(R.string.di_error_invalid_number));
        context.sendBroadcast(intent);
    }

    public void reportFromOem(String number) {
        routeToHomeScreen(number, "report_activity_from_oem");
    }

    /**
     * Blocks the calling thread until the status query emits its first value. Returns UNBLOCKED
     * when blocking is unavailable or an IllegalArgumentException arises while converting or
     * querying; numbers are read with US as the default region.
     */
    public String getBlockStatus(String phoneNumber) {
        if (!isBlockingAvailable()) {
            return "UNBLOCKED";
        }
        String name = "UNBLOCKED";

        try {
            name = blockManager.checkBlockStatus(settings.getCarrier(), PhoneNumbers.toE164(phoneNumber, "US")).blockingFirst();
        } catch (IllegalArgumentException e) {
            Timber.d(e, "Number %s is invalid and cannot be blocked.", phoneNumber);
        }
        return name;
    }

    public boolean isBlockingAvailable() {
        return settings.isOnboardingComplete() && settings.isLocationEnabled();
    }

    private void routeToHomeScreen(String phone, String buttonName) {
        // An empty phone never opens the screen; instead the failure reply uses the button name as
        // its REQUEST_TYPE.
        if (Strings.isNullOrEmpty(phone)) {
            sendInvalidNumberResult(phone, buttonName);
        } else {
            context.startActivity(HomeScreenActivity.newOemRequestIntent(context, phone, buttonName));
        }
    }

    /**
     * For example, a block request while blocking is available calls addPhone with the carrier,
     * the E.164 number and an empty string. On success it broadcasts SUCCESS with REQUEST_TYPE
     * BLOCK and the original number. When blocking is unavailable, the E.164 number goes to the
     * home screen with oem_block_request or oem_unblock_request.
     */
    public void handleOemRequest(String phoneNumber, boolean block, long timeStamp) {
        String e164 = PhoneNumbers.toE164(phoneNumber, "US");
        String carrier = settings.getCarrier();
        // An empty conversion result is answered with FAILURE, code 400 and the BLOCK or UNBLOCK
        // type.
        if (Strings.isNullOrEmpty(e164)) {
            sendInvalidNumberResult(phoneNumber, block ? "BLOCK" : "UNBLOCK");
        } else if (isBlockingAvailable()) {
            if (block) {
                subscribeBlockRequest(blockManager.addPhone(carrier, e164, ""), "BLOCK", phoneNumber);
            } else {
                subscribeBlockRequest(blockManager.unblockPhone(carrier, e164), "UNBLOCK", phoneNumber);
            }
        } else {
            routeToHomeScreen(e164, block ? "oem_block_request" : "oem_unblock_request");
        }
    }
}
