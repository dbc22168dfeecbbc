/*
 * Binds a list of ReportGet entries into a RecyclerView, one row per entry. setReports swaps the
 * whole list and redraws every row. Holders can only be built through the companion create, which
 * casts the inflated row root to ContactDetailReportView so that bindReport can hand each report
 * to that view.
 */
package com.quavidex.aegis.ui.contactdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.callprotect.R
import com.quavidex.aegis.model.ReportGet

/**
 * Shows one ContactDetailReportView per ReportGet.
 */
class ReportListAdapter : RecyclerView.Adapter<ReportListAdapter.ReportViewHolder>() {

    private var reports: List<ReportGet> = emptyList()

    /**
     * Keeps the caller's list reference and rebinds all rows, with no per-item diffing.
     */
    fun setReports(value: List<ReportGet>) {
        reports = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return reports.size
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bindReport(reports[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        return ReportViewHolder.create(parent)
    }

    /**
     * The private constructor forces creation through create, so itemView is always a
     * ContactDetailReportView and the cast in bindReport holds.
     */
    class ReportViewHolder private constructor(itemView: ContactDetailReportView) :
        RecyclerView.ViewHolder(itemView) {

        fun bindReport(report: ReportGet) {
            (itemView as ContactDetailReportView).setReportLog(report)
        }

        companion object {
            fun create(
                parent: ViewGroup
            ): ReportViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row itself; the cast
                // requires the layout's root to be a ContactDetailReportView.
                val itemView = inflater.inflate(
                    R.layout.contact_detail_report_item,
                    parent,
                    false
                ) as ContactDetailReportView
                return ReportViewHolder(itemView)
            }
        }
    }
}
