/*
 * Request body for an unparsed number: the raw text, a fixed type of RawPhoneNumber, and the hint
 * strings wrapped as ParsingHintDTO objects under parsingHints.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RawPhoneNumberDTO {

    @SerializedName("rawPhone")
    private final String rawPhone;

    @SerializedName("parsingHints")
    private List<ParsingHintDTO> hints;

    @SerializedName("type")
    private String type;

    /**
     * The hints list must be non-null because mapping iterates it, and an empty list yields an
     * empty parsingHints array.
     */
    public RawPhoneNumberDTO(final String rawPhone, final List<String> hints) {
        this.rawPhone = rawPhone;
        this.hints = mapToParsingHintDto(hints);
        this.type = "RawPhoneNumber";
    }

    public List<ParsingHintDTO> getHints() {
        return hints;
    }

    public String getRawPhone() {
        return rawPhone;
    }

    /**
     * Wraps each code in order, so ["a", "b"] becomes two InferredCountryHint entries with values
     * a and b in a new list.
     */
    public List<ParsingHintDTO> mapToParsingHintDto(final List<String> codes) {
        final List<ParsingHintDTO> dtoList = new ArrayList<ParsingHintDTO>();
        for (final String code : codes) {
            dtoList.add(new ParsingHintDTO(code));
        }
        return dtoList;
    }
}
