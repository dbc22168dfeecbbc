/*
 * Lookup result mixing two sources: identityData and reputationData bind by their annotated keys,
 * while the other fields carry no annotation and may be set directly through setters.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class IdentityLookupDTO {

    @SerializedName("identityData")
    private IdentityDataDTO apiIdentityDataDTO;

    /**
     * Unannotated fields use their Java names as JSON keys under Gson's default naming, so city,
     * contactName, ctn, identified, state and timestamp bind only if the payload uses exactly
     * those names.
     */
    private String city;

    private String contactName;

    private String ctn;

    /**
     * Separate from the isIdentified flag inside apiIdentityDataDTO, and nothing in this class
     * keeps the two in step.
     */
    private boolean identified;

    @SerializedName("reputationData")
    private SpamReputationDTO reputationDataDTO;

    private String state;

    /**
     * getTimestamp and setTimestamp hand over the same Date object, so changing that Date
     * elsewhere also changes this lookup.
     */
    private Date timestamp;

    public IdentityDataDTO getApiIdentityDataDTO() {
        return apiIdentityDataDTO;
    }

    public String getCity() {
        return city;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCtn() {
        return ctn;
    }

    public SpamReputationDTO getReputationDataDTO() {
        return reputationDataDTO;
    }

    public String getState() {
        return state;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public boolean isIdentified() {
        return identified;
    }

    public void setApiIdentityDataDTO(IdentityDataDTO apiIdentityDataDTO) {
        this.apiIdentityDataDTO = apiIdentityDataDTO;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public void setReputationDataDTO(SpamReputationDTO reputationDataDTO) {
        this.reputationDataDTO = reputationDataDTO;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

}
