/*
 * Shows one call-log row: the call direction as title, the phone type as subtitle, the formatted
 * call date, and a status text built by CallDisplayUtils. onFinishInflate resolves the four text
 * views, so bindCallLog may only run after inflation.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.callprotect.R;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.CallLogFormatter;

public class ContactDetailCallActivityView extends RelativeLayout {
  private TextView titleView;
  private TextView subtitleView;
  private TextView timeView;
  private TextView lengthView;

  public ContactDetailCallActivityView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    titleView = findViewById(R.id.recent_item_title);
    subtitleView = findViewById(R.id.recent_item_subtitle);
    timeView = findViewById(R.id.recent_item_time);
    lengthView = findViewById(R.id.recent_item_length);
  }

  public void bindCallLog(CallLogItem callLog, Context context) {
    // With a null direction the title is left untouched and keeps the text it already had.
    if (callLog.getDirection() != null) {
      titleView.setText(callLog.getDirection().toString());
    }

    subtitleView.setText(callLog.getPhoneType().toString());
    timeView.setText(CallLogFormatter.formatCallDate(context, callLog.getTime()));
    lengthView.setText(CallDisplayUtils.getCallStatusText(callLog, context));
  }
}
