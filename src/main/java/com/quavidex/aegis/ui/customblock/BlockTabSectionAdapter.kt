/*
 * Lays out the block tab as exactly two rows, each holding a nested vertical RecyclerView of
 * categories. Row 0 gets SCAM_OR_FRAUD and SUSPECTED_SPAM, and row 1 gets every other category.
 * Setting categoryConfig splits the active category list between the rows. The setters for
 * selection, locked, loading and unknown-caller state each store a value and call
 * notifyDataSetChanged, and every bind builds a fresh BlockTabAdapter from the current values.
 * Item actions go back through ItemListener, which BlockTabFragment implements.
 */
package com.quavidex.aegis.ui.customblock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.model.SpamBlockingCategory
import com.quavidex.aegis.model.SpamBlockingConfigItem
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.ui.common.DividerItemDecoration
import com.quavidex.aegis.util.UiUtils
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO

class BlockTabSectionAdapter(
    private val serviceTier: ServiceTierInfoDTO.ServiceTier,
    private val itemListener: ItemListener
) :
    RecyclerView.Adapter<BlockTabSectionAdapter.SectionViewHolder>() {

    private var topSections: List<SpamBlockingCategory> = ArrayList()
    private var bottomSections: List<SpamBlockingCategory> = ArrayList()
    private var loading: Boolean = false
    private var locked: Boolean = false
    private var selectedSection: Int = 0
    private var unknownCallersBlocked = false

    init {
        UnknownCallersConfig(UnknownCallersSetting.ALLOW)
    }

    /**
     * Assigning null throws because of config!!. The ids here are compared exactly, with case
     * mattering, unlike the fragment's checks. Example: ids SCAM_OR_FRAUD, SUSPECTED_SPAM and
     * CALLER_X give 2 top and 1 bottom categories.
     */
    var categoryConfig: SpamBlockingConfigItem? = null
        set(config) {
            field = config
            topSections = filterCategories(config!!) {
                SpamCategoryDTO.SpamCategory.SCAM_OR_FRAUD.name == it
                        || SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.name == it
            }
            bottomSections = filterCategories(config) {
                SpamCategoryDTO.SpamCategory.SCAM_OR_FRAUD.name != it
                        && SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.name != it
            }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(
            R.layout.block_tab_section,
            parent, false
        )
        return SectionViewHolder(v)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // Position 0 binds the top list and any other position binds the bottom list.
        val items = if (position == 0) topSections else bottomSections
        configureSection(holder.recyclerView, position, items)

        // Holders are recycled, so row 0 restores the margin and locker visibility captured from
        // the inflated layout. Row 1 gets a 16dp bottom margin and, for the BASIC tier, a visible
        // locker.
        if (1 == position) {
            val mlp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            mlp.bottomMargin = UiUtils.dpToPx(16)
            if (isBasicTier(serviceTier)) {
                holder.itemLocker.visibility = View.VISIBLE
            }
        } else {
            val mlp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            mlp.bottomMargin = holder.defaultBottomMargin
            holder.itemLocker.visibility = holder.defaultLockerVisibility
        }
    }

    override fun getItemCount(): Int {
        // Fixed at two rows, even when both category lists are empty.
        return 2
    }

    fun setSelectedSection(section: Int) {
        selectedSection = section
        notifyDataSetChanged()
    }

    fun setShowLocked(show: Boolean) {
        locked = show
        notifyDataSetChanged()
    }

    fun setLoading(show: Boolean) {
        loading = show
        notifyDataSetChanged()
    }

    fun setUnknownCallersConfig(unknownCallersConfig: UnknownCallersConfig) {
        // Counts as blocked for any config not equal to a fresh ALLOW config.
        unknownCallersBlocked = unknownCallersConfig != UnknownCallersConfig(UnknownCallersSetting.ALLOW)
        notifyDataSetChanged()
    }

    private fun filterCategories(
        config: SpamBlockingConfigItem,
        predicate: (String) -> Boolean
    ): List<SpamBlockingCategory> {
        val list = if (config.isCustom)
            config.spamBlockingCategories
        else
            config.defaultCategories
        // A missing category list yields an empty row instead of null.
        return list?.filter { predicate(it.id) } ?: emptyList()
    }

    private fun configureSection(
        view: RecyclerView,
        sectionId: Int,
        list: List<SpamBlockingCategory>
    ) {
        view.setHasFixedSize(true)
        view.isNestedScrollingEnabled = false
        view.layoutManager = LinearLayoutManager(view.context, OrientationHelper.VERTICAL, false)
        val horizontalMargin = UiUtils.dpToPx(16)
        val divider = view.context.getDrawable(R.drawable.block_tab_recyclerview_divider)!!

        // Section 0 holds the spam categories, section 1 all the others.
        val dividerItemDecoration = when (sectionId) {
            // Section 0 always passes index 3. Section 1's indices grow with its size: 5
            // categories give 0, 5 and 6.
            0 -> DividerItemDecoration(
                divider,
                horizontalMargin,
                horizontalMargin,
                listOf(3)
            )

            1 -> DividerItemDecoration(
                divider,
                horizontalMargin,
                horizontalMargin,
                listOf(0, list.size, list.size + 1)
            )

            else -> throw IllegalStateException("unknown section id : $sectionId")
        }

        // configureSection runs on every bind against a reused RecyclerView, so old decorations
        // must be removed or the dividers would stack.
        while (view.itemDecorationCount > 0) {
            view.removeItemDecorationAt(0)
        }
        view.addItemDecoration(dividerItemDecoration)
        // The new adapter takes a snapshot of the current flags. Later flag changes only appear
        // after notifyDataSetChanged triggers a rebind.
        view.adapter = BlockTabAdapter(
            serviceTier,
            sectionId,
            list,
            selectedSection,
            loading,
            unknownCallersBlocked,
            locked,
            itemListener
        )
    }

    private fun isBasicTier(serviceTier: ServiceTierInfoDTO.ServiceTier): Boolean {
        return serviceTier == ServiceTierInfoDTO.ServiceTier.BASIC
    }

    /**
     * The defaults are read once from the freshly inflated view, with a bottom margin of 0 when
     * the layout params are not margin params. onBindViewHolder restores these defaults for row 0.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView =
            itemView.findViewById(ViewIds.item_recycler_view)
        val itemLocker: ImageView =
            itemView.findViewById(ViewIds.item_locker)
        val defaultBottomMargin: Int =
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val defaultLockerVisibility: Int = itemLocker.visibility
    }

    interface ItemListener {
        fun onCategoryClicked(category: SpamBlockingCategory)
        fun openCustomBlockList()
        fun openUnknownCallersScreen()
        fun onViewReady()
    }
}
