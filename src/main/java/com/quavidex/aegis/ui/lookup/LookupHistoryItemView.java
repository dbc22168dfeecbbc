/*
 * Displays one lookup history row: the display name or an unknown label, the number formatted for
 * dialing, and a second formatting of the same number, plus a spoken description built from all
 * three. Child views are found in onFinishInflate, so setLookupHistoryItem works only on an
 * inflated view.
 */
package com.quavidex.aegis.ui.lookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.LookupHistoryItem;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.PhoneNumbers;

public class LookupHistoryItemView extends LinearLayout {

    TextView contactNumberView;
    private final Context context;
    TextView displayStringView;
    private LookupHistoryItem item;
    TextView locationView;

    public LookupHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void updateContent() {
        // A null or empty display name shows the unknown-number string instead.
        if (!com.google.common.base.Strings.isNullOrEmpty(this.item.getDisplayName())) {
            this.displayStringView.setText(this.item.getDisplayName());
        } else {
            this.displayStringView.setText(this.context.getString(R.string.reverse_lookup_number_unknown));
        }
        this.contactNumberView.setText(PhoneNumbers.formatNumberForDialing(this.item.getNumber()));
        this.locationView.setText(CallDisplayUtils.formatPhoneNumber(item.getNumber()));
        // The texts are read back from the views after they are set, so the description matches
        // what is shown, in number, name, location order.
        setContentDescription(getResources().getString(R.string.lookup_table_item_descriptor, contactNumberView.getText().toString(), displayStringView.getText().toString(), locationView.getText().toString()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contactNumberView = (TextView) findViewById(R.id.lookup_history_ctn);
        this.displayStringView = (TextView) findViewById(R.id.lookup_history_display_string);
        this.locationView = (TextView) findViewById(R.id.lookup_history_location);
    }

    public void setLookupHistoryItem(LookupHistoryItem item) {
        this.item = item;
        updateContent();
    }
}
