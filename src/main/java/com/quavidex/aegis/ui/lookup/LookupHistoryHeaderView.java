package com.quavidex.aegis.ui.lookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header row of the lookup history: the "previous searches" title and the action that reloads the
 * history. lookup_history_header has no child views, so both are made here when it is inflated.
 */
public class LookupHistoryHeaderView extends LinearLayout {

    View actionButton;
    TextView titleView;

    public LookupHistoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = new TextView(getContext());
        addView(this.titleView);
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(android.R.drawable.ic_menu_recent_history);
        this.actionButton = button;
        addView(this.actionButton);
    }
}
