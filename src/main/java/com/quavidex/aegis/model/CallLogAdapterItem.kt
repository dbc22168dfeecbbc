/*
 * Contract for a call log list row, which is either a call entry or an inline ad.
 */
package com.quavidex.aegis.model

interface CallLogAdapterItem {

  enum class ItemType {
    CALL_LOG,
    FLAGGED_INLINE_AD,
    NO_CALLER_ID_INLINE_AD
  }

  companion object Holder

  val callLogItem: CallLogItem
  val itemType: ItemType
  val componentOrder: Int
  val isNameHidden: Boolean
  val hasCallerIdFlag: Boolean
}
