/*
 * Copies a call-log item into a new search result, rejecting null input with a
 * NullPointerException from checkNotNull; number, time and spam fields carry straight across.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.model.SearchResult;

public class CallLogEntityMapper {

    public SearchResult toEntity(CallLogItem item) {
        com.google.common.base.Preconditions.checkNotNull(item);

        SearchResult result = new SearchResult();
        result.setNumber(item.getPhoneNumber());
        result.setTime(item.getTime());
        result.setSpamType(item.getSpamType());
        result.setSpamScore(item.getSpamScore());
        // The item's location becomes the nickname and its transcript the display name.
        result.setNickname(item.getLocation());
        result.setCallLogType(item.getCallLogType());
        result.setDisplayName(item.getTranscript());

        return result;
    }

}
