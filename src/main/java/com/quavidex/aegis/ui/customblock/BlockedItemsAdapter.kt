/*
 * Shows a Guava Multimap of search results as a RecyclerView list with one row per distinct key.
 * setBlockedItems stores the map and copies its keys into an array, so a row position picks a key.
 * Binding then hands every result filed under that key to a BlockListItemView. Tapping a row
 * reports the group's first result through itemClickListener.
 */
package com.quavidex.aegis.ui.customblock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.callprotect.R
import com.google.common.collect.Multimap
import com.quavidex.aegis.model.SearchResult

class BlockedItemsAdapter :
    RecyclerView.Adapter<BlockedItemsAdapter.BlockedItemViewHolder>() {


    private var blockedItemsMap: Multimap<String, SearchResult>? = null
    /**
     * Key order is fixed when setBlockedItems runs, so position n always reads the nth key of that
     * copy.
     */
    private var blockedKeys: Array<String>? = null
    var itemClickListener: ((SearchResult) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.block_list_item,
                parent,
                false
            ) as BlockListItemView
        return BlockedItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlockedItemViewHolder, position: Int) {
        // The early return covers the case where nothing has been set yet, because the map and the
        // keys are always assigned together.
        val blockedItemList = (blockedItemsMap?.get(blockedKeys?.get(position)))
            ?: return
        // The grouped results are copied into a List so the holder can index them.
        holder.bindBlockedItems(blockedItemList.toList())
    }

    fun setBlockedItems(blockedItems: Multimap<String, SearchResult>) {
        blockedItemsMap = blockedItems
        blockedKeys = blockedItems.keySet().toTypedArray()
    }

    inner class BlockedItemViewHolder(private val blockListItemView: BlockListItemView) :
        RecyclerView.ViewHolder(blockListItemView) {

        fun bindBlockedItems(blockedItemList: List<SearchResult>) {
            blockListItemView.setBlockedContactItem(blockedItemList)
            // The listener is read at click time, so one assigned after binding still gets the
            // tap.
            blockListItemView.setOnClickListener { itemClickListener?.invoke(blockedItemList[0]) }
        }
    }

    /**
     * The row count is the number of distinct keys. For example, three results under two keys give
     * two rows.
     */
    override fun getItemCount() = blockedItemsMap?.keySet()?.size ?: 0
}
