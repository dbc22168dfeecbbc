/*
 * Inflates the inline ad row layout into itself and fills its icon, title, guideline and upgrade
 * text for one of two ad item types. setCallLogAdapterItem is the entry point. Child views are
 * looked up through a per-instance cache, so repeated binds reuse the same lookups.
 */
package com.quavidex.aegis.ui.calllog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.model.CallLogAdapterItem.ItemType
import com.quavidex.aegis.model.CallLogAdapterItem.ItemType.FLAGGED_INLINE_AD
import com.quavidex.aegis.model.CallLogAdapterItem.ItemType.NO_CALLER_ID_INLINE_AD

class InlineAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleRes) {

    private val cachedViews: MutableMap<Int, View?> by lazy { mutableMapOf<Int, View?>() }

    private fun bindInlineAd(itemType: ItemType) {
        when(itemType) {
            NO_CALLER_ID_INLINE_AD -> {
                callerIcon.setImageResource(R.drawable.avatar_id_35_dp)
                callerIcon.contentDescription = context.getString(R.string.acc_identified_icon)
                callerName.text = context.getString(R.string.inline_ad_title)
                callerName.isSingleLine = true
                guideline.setGuidelinePercent(0.5f)
            }
            FLAGGED_INLINE_AD -> {
                callerIcon.setImageResource(R.drawable.avatar_spam_32_dp)
                callerIcon.contentDescription = context.getString(R.string.acc_flagged_call_icon)
                callerName.text = context.getString(R.string.inline_ad_flagged_title)
                // Both branches set isSingleLine, so binding one type after the other never keeps
                // the earlier title line setting.
                callerName.isSingleLine = false
                callerName.maxLines = 2
                guideline.setGuidelinePercent(0.6f)
            }
            else -> { check(false) { "unknown inline ad type ($itemType)"} }
        }
        upgradePlus.text = context.getString(R.string.inline_ad_upgrade_plus)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setCallLogAdapterItem(itemType: ItemType) {
        bindInlineAd(itemType)
    }

    // Looks a child view up once and keeps it for later calls
    private fun <T : View> findCachedView(id: Int): T? {
        // getOrPut also stores a null result, so an id absent from the layout stays null and the
        // !! getters below throw NullPointerException.
        return cachedViews.getOrPut(id) { findViewById<T>(id) } as? T
    }

    private val guideline: Guideline
        get() = findCachedView(ViewIds.inlineAdGuideline)!!
    private val callerIcon: ImageView
        get() = findCachedView(ViewIds.inlineAdIcon)!!
    private val callerName: TextView
        get() = findCachedView(ViewIds.inlineAdTitle)!!
    private val upgradePlus: TextView
        get() = findCachedView(ViewIds.inlineAdUpgrade)!!


    init {
        // The layout is attached to this view during init, so the cached getters find their
        // children only once construction is done.
        LayoutInflater.from(context).inflate(R.layout.log_item_inline_ad, this, true)
    }
}
