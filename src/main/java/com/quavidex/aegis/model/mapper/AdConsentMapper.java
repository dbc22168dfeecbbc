/*
 * Turns a boolean consent flag into a PostAdConsentDTO whose status is ACCEPTED for true and
 * DENIED for false.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.api.aegis.data.dto.PostAdConsentDTO;

public class AdConsentMapper {
    public PostAdConsentDTO toAdConsentDTO(boolean hasConsent) {
        PostAdConsentDTO adConsentDTO = new PostAdConsentDTO();
        adConsentDTO.setStatus((hasConsent) ? PostAdConsentDTO.Status.ACCEPTED : PostAdConsentDTO.Status.DENIED);
        return adConsentDTO;
    }
}
