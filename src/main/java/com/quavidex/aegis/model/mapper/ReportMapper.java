/*
 * Converts a CallRecord into a CategoryFeedbackDTO, and converts a CategoryDTO into a CountedValue
 * of name and id.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.aegis.model.CallRecord;
import com.quavidex.aegis.model.CountedValue;
import com.quavidex.api.aegis.data.dto.CategoryDTO;
import com.quavidex.api.aegis.data.dto.CategoryFeedbackDTO;
import com.quavidex.api.aegis.data.dto.LocalizedCommentDTO;
import com.quavidex.api.aegis.data.dto.RawPhoneNumberDTO;

import java.util.Collections;

public class ReportMapper {

    public CategoryFeedbackDTO toReportDTO(CallRecord callRecord) {
        // A null record fails with IllegalArgumentException. A missing name or phone, or a zero
        // timestamp, fails with IllegalStateException.
        com.google.common.base.Preconditions.checkArgument(callRecord != null);
        com.google.common.base.Preconditions.checkState(callRecord.getName() != null);
        com.google.common.base.Preconditions.checkState(callRecord.getPhone() != null);
        com.google.common.base.Preconditions.checkState(callRecord.getTimestamp() != 0L);

        CategoryFeedbackDTO repotDTO = new CategoryFeedbackDTO();
        // The record's name and a one-element list holding its phone make up the raw phone number.
        repotDTO.setPhone(new RawPhoneNumberDTO(callRecord.getName(), Collections.singletonList(callRecord.getPhone())));

        // The millisecond timestamp is written as Joda Instant's ISO-8601 UTC string.
        repotDTO.setTimeStamp(new org.joda.time.Instant(callRecord.getTimestamp()).toString());
        // The record's count is sent as the category id.
        repotDTO.setCategoryId(callRecord.getCount());
        // A comment is attached only when the label is non-empty, and the message becomes its
        // language tag.
        if (!com.google.common.base.Strings.isNullOrEmpty(callRecord.getLabel())) {
            LocalizedCommentDTO comment = new LocalizedCommentDTO();
            comment.setComment(callRecord.getLabel());
            comment.setLanguageTag(callRecord.getMessage());
            repotDTO.setComment(comment);
        }
        return repotDTO;
    }

    public CountedValue toContact(CategoryDTO category) {
        com.google.common.base.Preconditions.checkArgument(category != null);
        // A category without a name still gives a value carrying its id, with a null name.
        if (category.getName() != null) {
            return new CountedValue(category.getName().getName(), category.getId());
        }
        return new CountedValue(null, category.getId());
    }
}
