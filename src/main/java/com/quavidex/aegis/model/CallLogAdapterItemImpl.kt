/*
 * Wraps a call log item as a list row and derives both display flags from that item on each read.
 */
package com.quavidex.aegis.model

data class CallLogAdapterItemImpl(
  override val callLogItem: CallLogItem,
  override val itemType: CallLogAdapterItem.ItemType,
  override val componentOrder: Int
) : CallLogAdapterItem {

  override val isNameHidden: Boolean
    get() = callLogItem.location.isNullOrEmpty() || callLogItem.hasTranscript()

  override val hasCallerIdFlag: Boolean
    get() = callLogItem.isLikelySpam
}
