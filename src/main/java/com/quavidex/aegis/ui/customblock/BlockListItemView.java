/*
 * Renders one blocked entry made of one or more SearchResult items shown together.
 * setBlockedContactItem stores the list and refreshes the views, which onFinishInflate must
 * already have found. The first item decides the name lines, the number and whether the entry
 * shows as expired. The blocked-calls count is summed over all items.
 */
package com.quavidex.aegis.ui.customblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.quavidex.aegis.model.SearchResult;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.EpochExpiryKt;
import com.quavidex.aegis.util.PhoneNumbers;

import java.util.List;

public class BlockListItemView extends RelativeLayout {

    private final Context context;
    private TextView infoTop;
    private TextView infoBottom;
    private TextView detailView;
    private List<SearchResult> blockedItems;

    public BlockListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void updateViews() {
        // The list must hold at least one item, because the first one drives the whole display.
        SearchResult searchResult = blockedItems.get(0);

        // An expired entry shows the expired label in the expired color instead of a blocked-calls
        // count.
        if (EpochExpiryKt.isExpired(searchResult.getTime())) {
            detailView.setText(getResources().getString(R.string.expired));
            detailView.setTextColor(
                    ResourcesCompat.getColor(getResources(), R.color.expired_text, null));
        } else {
            int totalBlockCallCount = getTotalBlockCallCount();
            detailView.setText(getResources().getQuantityString(R.plurals.blocked_calls, totalBlockCallCount, totalBlockCallCount));
            detailView.setTextColor(
                    ResourcesCompat.getColor(getResources(), R.color.dark_grey, null));
        }

        String phoneNumber = searchResult.getNumber();
        String formattedNumber = PhoneNumbers.formatNumberForDialing(phoneNumber);

        String topText;
        String bottomText = null;

        // Name lines follow a fixed priority: the display-name flag, then custom name, then
        // business name. The plain number is used when there is no nickname, and the nickname
        // otherwise.
        if (searchResult.hasDisplayName()) {
            // A flagged display name shows a private-caller label and leaves bottomText null,
            // which clears the lower line.
            topText = context.getString(R.string.private_caller);
        } else if (!Strings.isNullOrEmpty(searchResult.getCustomName())) {
            topText = searchResult.getCustomName();
            // Example: a custom name over 3 items shows the plural phone count for 3. A single
            // item shows its formatted number instead.
            bottomText = this.blockedItems.size() > 1 ?
                    getResources().getQuantityString(R.plurals.phone_number_count, this.blockedItems.size(), this.blockedItems.size())
                    : formattedNumber;

        } else if (!Strings.isNullOrEmpty(searchResult.getBusinessName())) {
            topText = searchResult.getBusinessName();
            bottomText = formattedNumber;
        } else if (Strings.isNullOrEmpty(searchResult.getNickname())) {
            topText = PhoneNumbers.formatNumberForDialing(phoneNumber);
            bottomText = CallDisplayUtils.formatPhoneNumber(phoneNumber);
        } else {
            topText = searchResult.getNickname();
            bottomText = formattedNumber;
        }

        infoTop.setText(topText);
        infoBottom.setText(bottomText);
        // Accessibility reads the number as formatted by formatNumber, whatever text the lower
        // line shows.
        infoBottom.setContentDescription(PhoneNumbers.formatNumber(phoneNumber));
    }

    private int getTotalBlockCallCount() {
        int count = 0;

        if (blockedItems != null) {
            for (SearchResult contact : this.blockedItems) {
                // Sums getSpamCategoryId over all items. Example: values 2 and 3 give 5 for the
                // blocked-calls text.
                count += contact.getSpamCategoryId();
            }
        }

        return count;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        infoTop = (TextView) findViewById(R.id.block_list_item_info_top);
        infoBottom = (TextView) findViewById(R.id.block_list_item_info_bottom);
        detailView = findViewById(R.id.blocked_item_detail);
    }

    public void setBlockedContactItem(List<SearchResult> blockedContactItem) {
        this.blockedItems = blockedContactItem;
        updateViews();
    }
}
