/*
 * Sets up and recolors the toolbar of the contact detail screens. setUpToolbar must run before
 * setToolbarColor, because the color method writes to the toolbar stored there. The back arrow
 * forwards clicks to a BackListener set separately, and its focus and accessibility order point at
 * the contact image.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.util.UiUtils;

public class ContactDetailToolbarController {
    private Context context;
    private BackListener backListener;
    private Toolbar toolbar;

    public interface BackListener {
        public void onBack();
    }

    public ContactDetailToolbarController(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setUpToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setNavigationIcon(R.drawable.ic_back_24_dp);
        toolbar.setNavigationContentDescription(R.string.toolbar_back_description);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setBackListener may be called before or
                // after setUpToolbar. With no listener set, a click does nothing.
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });

        // findNavigationButton may return null, in which case the focus settings are skipped.
        View nav = UiUtils.findNavigationButton(toolbar);
        if (nav != null) {
            // Moving focus right or down from the back button, and accessibility traversal after
            // it, lead to the view with id contact_detail_image.
            nav.setNextFocusRightId(R.id.contact_detail_image);
            nav.setNextFocusDownId(R.id.contact_detail_image);
            nav.setAccessibilityTraversalBefore(R.id.contact_detail_image);
        }
    }

    public void setToolbarColor(CallLogItem.CallLogType contactCallLogType) {
        // Two pairs of types share a color. Any value not listed throws
        // UnsupportedOperationException, and a null argument throws NullPointerException at the
        // switch.
        switch(contactCallLogType) {
            case NORMAL:
            case UNKNOWN_CALLER_BLOCKED:
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                break;
            case SMART:
            case FRAUD:
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.scam_dark_red));
                break;
            case SPAM:
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.deep_orange));
                break;
            case BLOCKED:
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.manual_block_start_black));
                break;
            default:
                throw new UnsupportedOperationException("Doesn't understand CallLogType - " + contactCallLogType);
        }
    }
}
