/*
 * Search field row for the lookup list, with a title, a phone number edit field and an error line.
 * showError switches the title and error line to the expired_text color with an error background
 * and one of two messages, and resetStyle restores the normal look. A text watcher calls
 * resetStyle on every edit, so an error clears as soon as the text changes. The adapter calls
 * showError for rejected input and resetStyle when the fragment pauses or is hidden.
 */
package com.quavidex.aegis.ui.lookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.common.FormatPhoneEditText;
import com.quavidex.aegis.util.PhoneNumbers;
import com.quavidex.aegis.util.SimpleTextWatcher;

public final class LookupSearchBarView extends LinearLayout {
    TextView errorView;
    /**
     * The adapter reads this field directly for raw text, focus, editor actions and the window
     * token.
     */
    FormatPhoneEditText editText;
    TextView title;

    public LookupSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child views must already have been found by onFinishInflate before this runs.
     */
    void resetStyle() {
        this.title.setTextColor(ResourcesCompat.getColor(getResources(), R.color.dark_grey, null));
        this.editText.setBackgroundResource(R.drawable.rounded_rect_edit_text);
        // The error line keeps its space, so clearing it does not shift the layout.
        this.errorView.setVisibility(View.INVISIBLE);
    }

    void showError(String text) {
        // Picks the message pair from the same hasNonPhoneCharacters test the adapter uses. Visible
        // text and spoken description are always set together.
        if (PhoneNumbers.hasNonPhoneCharacters(text)) {
            errorView.setText(getContext().getString(R.string.error_invalid_phone_number_with_character));
            errorView.setContentDescription(getContext().getString(R.string.error_invalid_phone_number_with_character_with_icon));
        } else {
            errorView.setText(getContext().getString(R.string.lookup_error_invalid_phone_number));
            errorView.setContentDescription(getContext().getString(R.string.lookup_error_invalid_phone_number_with_icon));
        }
        // The title and error text share the expired_text color, which resetStyle undoes.
        this.title.setTextColor(ResourcesCompat.getColor(getResources(), R.color.expired_text, null));
        this.editText.setBackgroundResource(R.drawable.rounded_rect_error_edit_text);
        this.errorView.setVisibility(View.VISIBLE);
        this.errorView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.expired_text, null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.title = (TextView) findViewById(R.id.lookup_search_bar_title);
        this.editText = (FormatPhoneEditText) findViewById(R.id.lookup_search_bar_edit_text);
        this.errorView = (TextView) findViewById(R.id.lookup_search_error_message);
        // Any change resets the style, including text set in code such as the adapter's
        // clearSearch.
        this.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LookupSearchBarView.this.resetStyle();
            }
        });
    }
}
