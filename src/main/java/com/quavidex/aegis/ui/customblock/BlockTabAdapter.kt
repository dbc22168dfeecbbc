/*
 * Builds the rows of one of two blocking-settings sections for a RecyclerView and wires their
 * clicks to the listener. The section constructor value decides the row set: section 0 has four
 * fixed rows (block list, scam category, suspected-spam category, non-contacts), and section 1 has
 * a header, one row per category and, for the basic tier, a trailing upgrade row. getItemViewType
 * maps each position to a view-type constant, onCreateViewHolder inflates a layout for that type,
 * and onBindViewHolder passes the type to bindView, which sets texts, icons and click handlers. In
 * every branch that checks it, the locked flag comes before tier and category state.
 */
package com.quavidex.aegis.ui.customblock

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.model.SpamBlockingCategory
import com.quavidex.aegis.util.StringCapitalizer
import com.quavidex.aegis.util.UiUtils
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO

/**
 * section must be BLOCK_SECTION or CUSTOM_BLOCKING_SECTION, or getItemCount and getItemViewType
 * throw; categories is used as a lookup source in section 0 and as the row list in section 1.
 */
class BlockTabAdapter(
    private val serviceTier: ServiceTierInfoDTO.ServiceTier,
    private val section: Int,
    private val categories: List<SpamBlockingCategory>,
    private val blockedCount: Int,
    private val locked: Boolean,
    private val unknownCallersEnabled: Boolean,
    private var highlighted: Boolean,
    private val listener: BlockTabSectionAdapter.ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The section parameter shadows the field and holds the view type from onBindViewHolder, not
     * the adapter's section. Recycled views are changed only where a branch sets a property, so
     * any state a branch leaves alone keeps its value from the row's previous binding.
     */
    private fun bindView(view: View, section: Int, position: Int) {
        when (section) {
            SECTION_BLOCK -> {
                view.findViewById<TextView>(ViewIds.title).setText(R.string.my_block_list)
                // getQuantityString picks the plural form from blockedCount and also formats it
                // in, so a count of 1 uses the singular form and 5 uses the plural.
                view.findViewById<TextView>(ViewIds.subtitle).text =
                    view.context.resources.getQuantityString(
                        R.plurals.numbers_count,
                        blockedCount,
                        blockedCount
                    )
                view.findViewById<LinearLayout>(ViewIds.itemLayout)
                    .setOnClickListener { listener.openCustomBlockList() }
                view.findViewById<ImageView>(ViewIds.avatar).setImageResource(R.drawable.avatar_blocked_24_dp)
            }
            SECTION_TOP_NUISANCE -> {
                // The category id is matched against the enum constant's name; the result is null
                // when no category in the list carries that id.
                val category = categories.findById(SpamCategoryDTO.SpamCategory.SCAM_OR_FRAUD.name)
                // When locked, the row is disabled even if the category exists; the title and
                // avatar below are still set in all three cases.
                if (locked) {
                    applyLockedStyle(view)
                } else if (category == null) {
                    view.findViewById<TextView>(ViewIds.subtitle).text = ""
                    view.findViewById<ImageView>(ViewIds.arrow).visibility = View.GONE
                    view.findViewById<TextView>(ViewIds.description).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(ViewIds.subtitle).text =
                        StringCapitalizer.capitalize(category.categoryValue)
                    view.findViewById<ImageView>(ViewIds.arrow).visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.description).visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.itemLayout)
                        .setOnClickListener { listener.onCategoryClicked(category) }
                }
                // Falls back to the fraud_risk string only when the category is missing, whether
                // or not the row is locked.
                view.findViewById<TextView>(ViewIds.title)
                    .text = category?.getDisplayName() ?: view.context.getString(R.string.fraud_risk)
                view.findViewById<ImageView>(ViewIds.avatar)
                    .setImageResource(R.drawable.avatar_smart_24_dp)
            }
            SECTION_SMART_CALL -> {
                val category =
                    categories.findById(SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.name)
                if (locked) {
                    applyLockedStyle(view)
                } else if (category == null) {
                    view.findViewById<TextView>(ViewIds.subtitle).text = ""
                    view.findViewById<ImageView>(ViewIds.arrow).visibility = View.GONE
                    view.findViewById<TextView>(ViewIds.description).visibility = View.GONE
                } else {
                    // Highlighting is applied only on this row and only when unlocked with a
                    // category present; setHighlighted sets both states, so a recycled row also
                    // loses an earlier highlight.
                    setHighlighted(view, highlighted)
                    view.findViewById<TextView>(ViewIds.subtitle).text =
                        StringCapitalizer.capitalize(category.categoryValue)
                    view.findViewById<ImageView>(ViewIds.arrow).visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.description).visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.itemLayout)
                        .setOnClickListener { listener.onCategoryClicked(category) }
                }
                view.findViewById<TextView>(ViewIds.title)
                    .text = category?.getDisplayName() ?: view.context.getString(R.string.spam_risk)
                view.findViewById<ImageView>(ViewIds.avatar)
                    .setImageResource(R.drawable.avatar_smart_24_dp)
            }
            SECTION_NON_CONTACTS -> {
                if (locked) {
                    applyLockedStyle(view)
                    // A locked non-contacts row shows the progress bar in place of the subtitle;
                    // the other two branches hide the bar again.
                    view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.subtitle).visibility = View.GONE
                } else if (unknownCallersEnabled) {
                    bindUnknownCallersRow(view)
                } else {
                    view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
                    view.findViewById<TextView>(ViewIds.subtitle).visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.subtitle)
                        .text = UiUtils.italicText(view.context, view.context.getString(R.string.allow))
                    view.findViewById<TextView>(ViewIds.description).visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.itemLayout)
                        .setOnClickListener { listener.openUnknownCallersScreen() }
                }
                view.findViewById<TextView>(ViewIds.title)
                    .setText(R.string.non_contact_blocking_settings)
                view.findViewById<ImageView>(ViewIds.avatar)
                    .setImageResource(R.drawable.avatar_smart_24_dp)
            }
            SECTION_CUSTOM_BLOCKING -> {
                if (locked) {
                    // false skips the greyed-out category styling, because this header row has no
                    // category text to grey.
                    applyDisabledStyle(view, false)
                } else if (isBasicTier(serviceTier)) {
                    bindUpgradeRow(view)
                }
                view.findViewById<TextView>(ViewIds.titleCustom)
                    .setText(R.string.custom_call_settings)
                view.findViewById<ImageView>(ViewIds.avatar).setImageResource(R.drawable.avatar_custom_24_dp)
            }
            SECTION_CUSTOM_BLOCK_CATEGORIES -> {
                // The first row of this section is the header, so categories start at position 1
                val positionInCategoriesList = position - 1
                val category =
                    if (categories.isNotEmpty()) categories[positionInCategoriesList] else null
                if (locked) {
                    applyDisabledStyle(view, true)
                } else if (isBasicTier(serviceTier)) {
                    // Basic-tier category rows are greyed out but still clickable; clicks go to
                    // onViewReady instead of opening the category.
                    bindBasicCategoryRow(view, category)
                } else {
                    category?.let { filteredCategory ->
                        view.findViewById<TextView>(ViewIds.subtitleCustom).text =
                            StringCapitalizer.capitalize(filteredCategory.categoryValue)
                        view.findViewById<LinearLayout>(ViewIds.itemLayoutCustom).setOnClickListener {
                            listener.onCategoryClicked(filteredCategory)
                        }
                    }
                }
                // When category is null, the title is set to null, which clears any text left from
                // a recycled row.
                view.findViewById<TextView>(ViewIds.titleCustom).text =
                    category?.getDisplayName()
            }
            SECTION_UPGRADE -> {
                if (locked) {
                    applyDisabledStyle(view, false)
                } else {
                    bindUpgradeRow(view)
                }
                // The string is parsed as HTML and its URL spans are stripped, so link markup
                // keeps its styling but has no URL target; the click is handled by bindUpgradeRow.
                view.findViewById<TextView>(ViewIds.titleCustom)
                    .setLinkText(view.context.getString(R.string.block_tab_upgrade_plus))
            }
        }
    }

    /**
     * Disables the view and removes the click handler from the custom-layout container. The text
     * and arrow are greyed only for category rows in the basic tier.
     */
    private fun applyDisabledStyle(view: View, showCategoryDescription: Boolean) {
        view.isEnabled = false
        view.isClickable = false
        view.findViewById<LinearLayout>(ViewIds.itemLayoutCustom).setOnClickListener(null)
        if (showCategoryDescription && isBasicTier(serviceTier)) {
            view.findViewById<TextView>(ViewIds.titleCustom)
                .setTextColor(ContextCompat.getColor(view.context, R.color.disabled_text))
            view.findViewById<TextView>(ViewIds.subtitleCustom)
                .setTextColor(ContextCompat.getColor(view.context, R.color.disabled_text))
            view.findViewById<ImageView>(ViewIds.arrowCustom)
                .setImageResource(R.drawable.ic_disabled_arrow_24_dp)
        }
    }

    /**
     * Works on the ids of the shared block_tab_item layout, while applyDisabledStyle uses the
     * Custom ids of the section-1 layouts.
     */
    private fun applyLockedStyle(view: View) {
        view.isEnabled = false
        view.isClickable = false
        view.findViewById<LinearLayout>(ViewIds.itemLayout).setOnClickListener(null)
        view.findViewById<TextView>(ViewIds.description).visibility = View.GONE
    }

    /**
     * Builds the styled text from HTML through UiUtils, then has UiUtils remove URL spans from the
     * TextView's own text, so the text must be assigned before stripping.
     */
    private fun TextView.setLinkText(text: String) {
        this.text = SpannableString(UiUtils.fromHtml(text))
        UiUtils.stripUrlSpans(this)
    }

    /**
     * Returns the first category whose id equals the given id, or null when none matches.
     */
    private fun List<SpamBlockingCategory>.findById(id: String?): SpamBlockingCategory? =
        this.firstOrNull { it.id == id }

    private fun ViewGroup.inflateItem(
        @LayoutRes layoutRes: Int
    ): View {
        return LayoutInflater.from(context).inflate(layoutRes, this, false)
    }

    private fun isBasicTier(tier: ServiceTierInfoDTO.ServiceTier): Boolean {
        return tier == ServiceTierInfoDTO.ServiceTier.BASIC
    }

    /**
     * Example: three categories give 5 rows in the basic tier (header, three categories, upgrade)
     * and 4 rows otherwise.
     */
    override fun getItemCount(): Int {
        return when (section) {
            BLOCK_SECTION -> 4
            CUSTOM_BLOCKING_SECTION -> {
                // Basic tier gets an extra upgrade row after the categories
                if (isBasicTier(serviceTier)) {
                    categories.size + 2
                } else {
                    categories.size + 1
                }
            }
            else -> error("unknown section (was $section)")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (section) {
            BLOCK_SECTION -> when (position) {
                0 -> SECTION_BLOCK
                1 -> SECTION_TOP_NUISANCE
                2 -> SECTION_SMART_CALL
                3 -> SECTION_NON_CONTACTS
                else -> error("unknown position (was $position)")
            }
            CUSTOM_BLOCKING_SECTION -> when (position) {
                0 -> SECTION_CUSTOM_BLOCKING
                // This branch is checked after position 0, so with an empty list the upgrade row
                // lands at position 1. Outside the basic tier, getItemCount stops before this
                // position.
                categories.size + 1 -> {
                    if (isBasicTier(serviceTier)) SECTION_UPGRADE else SECTION_CUSTOM_BLOCK_CATEGORIES
                }
                else -> SECTION_CUSTOM_BLOCK_CATEGORIES
            }
            else -> error("unknown section (was $section)")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's view type, not the adapter's section, is what bindView switches on.
        bindView(holder.itemView, holder.itemViewType, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The four section-0 types share one layout, so bindView must set or hide per-type parts
        // such as the arrow, description and progress bar itself.
        val view = when (viewType) {
            SECTION_BLOCK,
            SECTION_TOP_NUISANCE,
            SECTION_SMART_CALL,
            SECTION_NON_CONTACTS -> parent.inflateItem(R.layout.block_tab_item)
            SECTION_CUSTOM_BLOCKING -> parent.inflateItem(R.layout.block_tab_custom_call_item)
            SECTION_UPGRADE -> parent.inflateItem(R.layout.block_tab_custom_call_upgrade_item)
            else -> parent.inflateItem(
                R.layout.block_tab_custom_call_block_item
            )
        }
        // One plain holder class serves every view type; bindView looks up child views by id on
        // each bind.
        return ItemViewHolder(view)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Toggles the highlight label and swaps the row background between the highlight drawable and
     * white.
     */
    private fun setHighlighted(view: View, highlighted: Boolean) {
        if (highlighted) {
            view.findViewById<TextView>(ViewIds.highlightLabel).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(ViewIds.itemLayout)
                .setBackgroundResource(R.drawable.highlighted_background)
        } else {
            view.findViewById<TextView>(ViewIds.highlightLabel).visibility = View.GONE
            view.findViewById<LinearLayout>(ViewIds.itemLayout)
                .setBackgroundResource(R.color.white)
        }
    }

    private fun bindUpgradeRow(view: View) {
        // Clicks on upgrade-related rows call onViewReady, the same callback used by basic-tier
        // category rows.
        view.findViewById<LinearLayout>(ViewIds.itemLayoutCustom).setOnClickListener { listener.onViewReady() }
    }

    /**
     * Greys the title, subtitle and arrow even when category is null; the subtitle text and click
     * handler are set only when a category exists.
     */
    private fun bindBasicCategoryRow(view: View, category: SpamBlockingCategory?) {
        view.findViewById<TextView>(ViewIds.titleCustom)
            .setTextColor(ContextCompat.getColor(view.context, R.color.disabled_text))
        view.findViewById<TextView>(ViewIds.subtitleCustom)
            .setTextColor(ContextCompat.getColor(view.context, R.color.disabled_text))
        view.findViewById<ImageView>(ViewIds.arrowCustom)
            .setImageResource(R.drawable.ic_disabled_arrow_24_dp)
        category?.let {
            view.findViewById<TextView>(ViewIds.subtitleCustom).text =
                StringCapitalizer.capitalize(it.categoryValue)
            view.findViewById<LinearLayout>(ViewIds.itemLayoutCustom)
                .setOnClickListener { listener.onViewReady() }
        }
    }

    /**
     * Shows the description and the voicemail subtitle, hides the progress bar, and opens the
     * unknown-callers screen on click.
     */
    private fun bindUnknownCallersRow(view: View) {
        view.findViewById<TextView>(ViewIds.description).visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.description)
            .setText(R.string.unknown_callers_enabled_description)
        view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.subtitle).visibility = View.VISIBLE
        view.findViewById<TextView>(ViewIds.subtitle).text =
            UiUtils.italicText(view.context, view.context.getString(R.string.voicemail))
        view.findViewById<LinearLayout>(ViewIds.itemLayout)
            .setOnClickListener { listener.openUnknownCallersScreen() }
    }

    /**
     * Section values and view-type values are separate sets that reuse the numbers 0 and 1;
     * section values are read only from the section field, and view types only from
     * getItemViewType and the holder.
     */
    companion object {
        // Sections this adapter can render
        private const val BLOCK_SECTION = 0
        private const val CUSTOM_BLOCKING_SECTION = 1

        // View types
        private const val SECTION_BLOCK = 0
        private const val SECTION_TOP_NUISANCE = 1
        private const val SECTION_SMART_CALL = 2
        private const val SECTION_NON_CONTACTS = 3
        private const val SECTION_CUSTOM_BLOCKING = 4
        private const val SECTION_CUSTOM_BLOCK_CATEGORIES = 5
        private const val SECTION_UPGRADE = 6
    }
}
