/*
 * Finds one call-log row's child views once in the constructor, then on each bind fills its image,
 * two info lines, direction label, timestamp and one of two badges from a CallLogItem. bind stores
 * the item in a field that every private helper reads, so the helpers only work after bind. A null
 * value passed to setInfoText leaves that line's text unchanged.
 */
package com.quavidex.aegis.ui.calllog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.CallLogFormatter;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.aegis.util.UiUtils;

/**
 * Facilitates binding call log data to its views.
 */
public final class CallLogItemBinder {

    private final Context context;

    private final ImageView imageView;
    private final TextView infoTopText;
    private final TextView infoBottomText;
    private final TextView timestampText;
    private final TextView directionText;
    private final ImageView stirShakenTopView;
    private final ImageView stirShakenBottomView;

    private CallLogItem item;

    CallLogItemBinder(View view) {
        this.context = view.getContext();
        this.imageView = view.findViewById(R.id.log_item_image);
        this.infoTopText = view.findViewById(R.id.log_item_info_top);
        this.infoBottomText = view.findViewById(R.id.log_item_info_bottom);
        this.timestampText = view.findViewById(R.id.log_item_timestamp);
        this.directionText = view.findViewById(R.id.log_item_direction);
        stirShakenTopView = view.findViewById(R.id.stir_shaken_top);
        stirShakenBottomView = view.findViewById(R.id.stir_shaken_bottom);
    }

    /**
     * Checks run in order: manual blocks, then automatic blocks, then fraud or spam as flagged.
     * Any other type shows "caller identified" when the item reports blocked, or else the
     * direction's toString. The timestamp is set here too, as relative time.
     */
    private void bindDirection(CallLogItem.CallLogType callLogType) {
        if (callLogType == CallLogItem.CallLogType.BLOCKED) {
            directionText.setText(context.getString(R.string.manually_blocked));
        } else if (callLogType == CallLogItem.CallLogType.UNKNOWN_CALLER_BLOCKED
                || callLogType == CallLogItem.CallLogType.SMART) {
            directionText.setText(context.getString(R.string.auto_blocked));
        } else if (callLogType == CallLogItem.CallLogType.FRAUD
                || callLogType == CallLogItem.CallLogType.SPAM) {
            directionText.setText(context.getString(R.string.flagged));
        } else if (item.isBlocked()) {
            directionText.setText(context.getString(R.string.caller_identified));
        } else {
            directionText.setText(item.getDirection().toString());
        }
        //Bind time
        timestampText.setText(CallDisplayUtils.formatRelativeTime(item.getTime(), context));
    }

    /**
     * A non-empty name loads a circle image from the name and clears the content description;
     * otherwise the type icon gets a matching accessibility label.
     */
    private void bindImage(CallLogItem.CallLogType callLogType) {
        if (!Strings.isNullOrEmpty(item.getName())) {
            UiUtils.loadCircleImage(context, item.getName(), imageView, R.dimen.call_log_image_dp);
            imageView.setContentDescription(null);
        } else {
            imageView.setImageResource(CallLogFormatter.getIconRes(callLogType));
            imageView.setContentDescription(context.getString(CallLogFormatter.getAccessibilityLabelRes(callLogType)));
        }
    }

    /**
     * With a location, the top line is the location, and the bottom line is the phone type for
     * archived items, empty when a transcript exists, or else the dialing-format number. Without a
     * location, both lines show the number in two formats.
     */
    private void bindInfo() {

        String numberExtraInfo = PhoneNumbers.formatNumberForDialing(item.getPhoneNumber());
        if (!Strings.isNullOrEmpty(item.getLocation())) {
            if (item.isArchived()) {
                setInfoText(item.getLocation(), item.getPhoneType().toString());
            } else {
                setInfoText(item.getLocation(), item.hasTranscript() ? "" : numberExtraInfo);
            }
        } else {
            setInfoText(numberExtraInfo, CallDisplayUtils.formatPhoneNumber(item.getPhoneNumber()));
        }
    }

    /**
     * Visible items show the top badge when the caller counts as identified and the bottom badge
     * otherwise; hidden items show neither.
     */
    private void bindStirShaken() {
        if (item.isVisible()) {
            boolean isCallerIdentified = isCallerIdentified();
            stirShakenTopView.setVisibility(isCallerIdentified ? View.VISIBLE : View.GONE);
            stirShakenBottomView.setVisibility(!isCallerIdentified ? View.VISIBLE : View.GONE);
        } else {
            stirShakenTopView.setVisibility(View.GONE);
            stirShakenBottomView.setVisibility(View.GONE);
        }
    }

    private void setInfoText(String topText, String bottomText) {
        if (topText != null) {
            infoTopText.setText(topText);
        }
        if (bottomText != null) {
            infoBottomText.setText(bottomText);
        }
    }

    private boolean isCallerIdentified() {
        // True when there is no location or there is a transcript, which are the cases where
        // bindInfo leaves the bottom line as a number or empty.
        return Strings.isNullOrEmpty(item.getLocation()) || item.hasTranscript();
    }

    private void bindItem() {
        CallLogItem.CallLogType callLogType = item.getCallLogType();
        bindImage(callLogType);
        bindInfo();
        bindDirection(callLogType);
        bindStirShaken();
    }

    /**
     * The item is stored before binding because every helper reads it from the field instead of
     * taking it as an argument.
     */
    public void bind(CallLogItem item) {
        this.item = item;
        bindItem();
    }
}
