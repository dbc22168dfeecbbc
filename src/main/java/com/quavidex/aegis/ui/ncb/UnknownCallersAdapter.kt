/*
 * Lists two fixed rows for the unknown-callers setting: position 0 is ALLOW and position 1 is
 * VOICEMAIL. The selected value is not stored in the adapter but in the shared store, which the
 * activity also holds, so each bind shows the check icon only on the row whose config equals the
 * store's config. A tap on a row that is not selected invokes that row's callback, and a tap on
 * the selected row does nothing. `setConfig` writes the store and redraws both rows. The view type
 * equals the position, and `bindOption` switches on that same number.
 */
package com.quavidex.aegis.ui.ncb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.att.callprotect.R
import com.quavidex.aegis.manager.ncb.UnknownCallersStore
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
/**
 * These lookups run `findViewById` on every access.
 */
private val View.text_title: android.widget.TextView get() = findViewById(R.id.text_title)
private val View.unknownCallersSelection: ImageView get() = findViewById(R.id.unknownCallersSelection)
private val View.layout: View get() = findViewById(R.id.layout)

class UnknownCallersAdapter(private val unknownCallersUIStateManager: UnknownCallersStore) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onAllowSelected: (() -> Unit)? = null
    private var onVoicemailSelected: (() -> Unit)? = null

    // Only its size is used; the order 0 = ALLOW, 1 = VOICEMAIL is repeated by hand in
    // `getItemViewType` and `bindOption`, so adding an option means changing all three.
    private val settingOptions = listOf(UnknownCallersConfig(UnknownCallersSetting.ALLOW),
            UnknownCallersConfig(UnknownCallersSetting.VOICEMAIL))

    fun setOnAllowSelected(callback: (() -> Unit)?) {
        onAllowSelected = callback
    }

    fun setOnVoicemailSelected(callback: (() -> Unit)?) {
        onVoicemailSelected = callback
    }

    override fun getItemCount() = settingOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.unknown_callers_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Passes `adapterPosition`, which `bindOption` treats as the row type; if it is -1 (no
        // position), neither branch matches and the row keeps its earlier content.
        bindOption(view, holder.adapterPosition)
    }

    // Since `getItemCount` is 2, only positions 0 and 1 arrive here; any other position throws.
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> 0
            1 -> 1
            else -> throw IllegalArgumentException("undefined position")
        }

    private fun bindOption(view: View, viewType: Int) {
        when (viewType) {
            0 -> {
                view.text_title.text = view.context.getText(R.string.allow)
                val selectionIcon = view.unknownCallersSelection
                updateSelectionIcon(selectionIcon, UnknownCallersConfig(UnknownCallersSetting.ALLOW))

                // Each bind replaces the listener, and the check reads the store at tap time, so
                // it compares against the current value, not the value at bind time.
                view.layout.setOnClickListener {
                    if (isNotSelected(UnknownCallersConfig(UnknownCallersSetting.ALLOW))) {
                        onAllowSelected?.invoke()
                    }
                }
            }
            1 -> {
                view.text_title.text = view.context.getText(R.string.voicemail)
                val selectionIcon = view.unknownCallersSelection
                updateSelectionIcon(selectionIcon, UnknownCallersConfig(UnknownCallersSetting.VOICEMAIL))

                view.layout.setOnClickListener {
                    if (isNotSelected(UnknownCallersConfig(UnknownCallersSetting.VOICEMAIL))) {
                        onVoicemailSelected?.invoke()
                    }
                }
            }
        }
    }

    private fun updateSelectionIcon(view: ImageView, config: UnknownCallersConfig) {
        // Compared with `==`, so this relies on `equals` of `UnknownCallersConfig`; `GONE` also
        // removes the icon's space from the layout.
        if (unknownCallersUIStateManager.unknownCallersConfig == config) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    // Returns false for the row already selected, so its click is ignored.
    private fun isNotSelected(config: UnknownCallersConfig) = unknownCallersUIStateManager.unknownCallersConfig != config

    fun setConfig(unknownCallersConfig: UnknownCallersConfig) {
        // The store is the same instance the activity injected, so other readers of it see this
        // value too.
        unknownCallersUIStateManager.unknownCallersConfig = unknownCallersConfig
        notifyDataSetChanged()
    }

    // Holds no extra fields; rows find their views through the `itemView` extension lookups above.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
