/*
 * Marks a contact change as either an addition or a deletion.
 */
package com.quavidex.aegis.data.dto.ncb

class ContactUpdateTypeDTO(
  val updateType: UpdateType
) {
  enum class UpdateType {
    ADD,
    DELETE
  }
}
