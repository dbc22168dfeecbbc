/*
 * Binds the comments section of the contact details: a title with the report count, up to four
 * report rows, a "see all" button and an empty-state text. A null list collapses the whole row to
 * zero size. Any list, even an empty one, restores the size captured when the view was inflated.
 */
package com.quavidex.aegis.ui.contactdetails.reportitem

import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.att.callprotect.R
import com.quavidex.aegis.model.ReportGet
import com.quavidex.aegis.ui.contactdetails.ContactDetailReportView

class ReportLogViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val sectionText = itemView.findViewById<TextView>(R.id.section_text)

    private val reportItem1 = itemView.findViewById<ContactDetailReportView>(R.id.report_item1)
    private val reportItem2 = itemView.findViewById<ContactDetailReportView>(R.id.report_item2)
    private val reportItem3 = itemView.findViewById<ContactDetailReportView>(R.id.report_item3)
    private val reportItem4 = itemView.findViewById<ContactDetailReportView>(R.id.report_item4)

    private val seeAllReportsButton = itemView.findViewById<Button>(R.id.see_all_reports_button)

    private val noComments = itemView.findViewById<TextView>(R.id.no_comments)

    /**
     * Captured once from the inflated layout params so that showSection can undo the zero size set
     * by hideSection.
     */
    private val sectionWidth = itemView.layoutParams.width
    private val sectionHeight = itemView.layoutParams.height

    fun bind(reports: List<ReportGet>?, seeAllReportsButtonClickListener: View.OnClickListener) {
        when (reports) {
            // Null means there is no data for the section; an empty list still shows the section,
            // with a count of 0 and the no-comments text.
            null -> hideSection()
            else -> {
                showSection()
                bindTitle(reports.size.toString())
                when {
                    reports.isEmpty() -> showNoComments()
                    else -> {
                        noComments.visibility = View.GONE
                        bindReportItems(reports, seeAllReportsButtonClickListener)
                    }
                }
            }
        }
    }

    private fun hideSection() {
        itemView.layoutParams.width = 0
        itemView.layoutParams.height = 0
        itemView.visibility = View.GONE
    }

    private fun showSection() {
        itemView.layoutParams.width = sectionWidth
        itemView.layoutParams.height = sectionHeight
        itemView.visibility = View.VISIBLE
    }

    // The first four reports fill the report views; a fifth one only reveals the "see all" button.
    private fun bindReportItems(reports: List<ReportGet>, listener: View.OnClickListener) {
        // With 7 reports, only the first five are visited: indices 0 to 3 fill the report views,
        // index 4 shows the button, and reports 6 and 7 are not used.
        reports.take(5)
            .forEachIndexed { index, report ->
                val reportView = when(index) {
                    0 -> reportItem1
                    1 -> reportItem2
                    2 -> reportItem3
                    3 -> reportItem4
                    else -> seeAllReportsButton
                }

                reportView.visibility = View.VISIBLE
                // reportView is typed as a plain View, so the safe casts choose the action: report
                // views get their report, and only the button gets the listener.
                reportView.let { (it as? ContactDetailReportView)?.run { setReportLog(report) } }
                reportView.let { (it as? Button)?.run { setOnClickListener(listener) } }
            }
    }

    private fun bindTitle(title: String) {
        // For 3 reports, this joins "3", the space string and the comments text, in that order.
        sectionText.text = "${title}${itemView.context.getString(R.string.space)}${itemView.context.getText(R.string.comments)}"
    }

    private fun showNoComments() {
        noComments.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Inflated with attachToRoot false so the view carries the parent's layout params, which
         * the size fields read. The constructor is private, so holders are built here.
         */
        fun from(parent: ViewGroup): ReportLogViewHolder {
            return ReportLogViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.contact_detail_report, parent, false))
        }
    }
}
