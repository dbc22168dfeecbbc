/*
 * Gson reads the bulk upload status as the raw string under status, and getUploadStatusEnum turns
 * it into an UploadStatus.
 */
package com.quavidex.api.aegis.data.dto.ncb

import com.google.gson.annotations.SerializedName

class UploadStatusResponseDTO {

    enum class UploadStatus(val value: String) {
        COMPLETED("BulkUploadCompleted"),
        PROCESSING("BulkUploadProcessing"),
        UNREQUESTED("BulkUploadNotCompleted"),
    }

    @SerializedName("status")
    var uploadStatus: String = ""

    /**
     * Any string that matches no value exactly, such as a lowercase form, throws
     * IllegalArgumentException instead of falling back to a default.
     */
    fun getUploadStatusEnum(): UploadStatus {
        val uploadStatusFound =
            UploadStatus.values().find { it.value == uploadStatus }
        return uploadStatusFound
            ?: throw IllegalArgumentException("No matching enum found")
    }
}
