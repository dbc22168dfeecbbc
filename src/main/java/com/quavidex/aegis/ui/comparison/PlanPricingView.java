/*
 * Pricing panel showing basic and plus prices with optional enrolled labels. Its child views are
 * looked up in onFinishInflate, so updatePricing works only after inflation has finished.
 */
package com.quavidex.aegis.ui.comparison;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.att.callprotect.R;
import com.quavidex.aegis.util.UiUtils;

public class PlanPricingView extends LinearLayout {

    private TextView basicPriceView;
    private TextView enrolledBasicText;
    private TextView plusPriceView;
    private TextView enrolledPlusText;

    public PlanPricingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only adds a highlight or a label and never resets one. With (true, true) the basic price is
     * coloured and the basic enrolled label is shown; with (false, false) only the plus price is
     * coloured.
     */
    public void updatePricing(boolean isBasic, boolean isEnrolled) {
        int color =  ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);
        if (isBasic) {
            basicPriceView.setTextColor(color);
        } else {
            plusPriceView.setTextColor(color);
        }

        if (isEnrolled && isBasic) {
            enrolledBasicText.setVisibility(VISIBLE);
        } else if(isEnrolled && !(isBasic)) {
            enrolledPlusText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        basicPriceView = findViewById(R.id.basic_price);
        enrolledBasicText = findViewById(R.id.enrolled_basic_text);
        plusPriceView = findViewById(R.id.plus_price);
        enrolledPlusText = findViewById(R.id.enrolled_plus_text);

        // Restyles the layout's plus price text in medium italic.
        plusPriceView.setText(UiUtils.mediumItalicText(getContext(), plusPriceView.getText().toString()));
    }
}
