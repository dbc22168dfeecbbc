/*
 * Shows one report's comment and formatted date in two child TextViews. setReportLog looks both up
 * by id on every call, so they must already be inflated.
 */
package com.quavidex.aegis.ui.contactdetails

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.model.ReportGet

class ContactDetailReportView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  fun setReportLog(reportGet: ReportGet) {
    findViewById<TextView>(ViewIds.reportCommentText).text = reportGet.comment
    findViewById<TextView>(ViewIds.reportDateText).text = reportGet.formatDate()
  }
}
