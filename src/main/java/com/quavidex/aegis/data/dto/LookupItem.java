/*
 * Realm-persisted record of one lookup, holding flat fields (ctn, contact name, city, state,
 * identified flag, timestamp) and two embedded objects, IdentityData and ReputationData. Gson
 * reads the embedded objects under the keys identityData and reputationData, while the other
 * fields use their Java names. Each getter and setter goes through a realmGet$/realmSet$ accessor
 * so a managed proxy can redirect it to the database. No equals or hashCode is defined, so
 * instances compare by identity.
 */
package com.quavidex.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class LookupItem extends RealmObject {
    private String city;
    private String contactName;
    private String ctn;
    /**
     * Stored separately from the isIdentified value inside IdentityData; nothing here keeps the
     * two in step.
     */
    private boolean identified;
    @SerializedName("identityData") private IdentityData identityDataDTO;
    @SerializedName("reputationData") private ReputationData reputationDataDTO;
    private String state;

    private Date timestamp;

    /**
     * Only Realm proxy instances get an object context attached; new LookupItem() stays unmanaged.
     */
    public LookupItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getContactName() {
        return realmGet$contactName();
    }

    public String getCtn() {
        return realmGet$ctn();
    }

    /**
     * Returns the linked IdentityData, which may be null when none was set.
     */
    public IdentityData getIdentityDataDTO() {
        return realmGet$identityDataDTO();
    }

    public ReputationData getReputationDataDTO() {
        return realmGet$reputationDataDTO();
    }

    public String getState() {
        return realmGet$state();
    }

    public Date getTimestamp() {
        return realmGet$timestamp();
    }

    public boolean isIdentified() {
        return realmGet$identified();
    }

    public String realmGet$city() {
        return this.city;
    }

    public String realmGet$contactName() {
        return this.contactName;
    }

    public String realmGet$ctn() {
        return this.ctn;
    }

    public boolean realmGet$identified() {
        return this.identified;
    }

    public IdentityData realmGet$identityDataDTO() {
        return this.identityDataDTO;
    }

    public ReputationData realmGet$reputationDataDTO() {
        return this.reputationDataDTO;
    }

    public String realmGet$state() {
        return this.state;
    }

    public Date realmGet$timestamp() {
        return this.timestamp;
    }

    public void realmSet$city(String city) {
        this.city = city;
    }

    public void realmSet$contactName(String contactName) {
        this.contactName = contactName;
    }

    public void realmSet$ctn(String ctn) {
        this.ctn = ctn;
    }

    public void realmSet$identified(boolean identified) {
        this.identified = identified;
    }

    public void realmSet$identityDataDTO(IdentityData identityData) {
        this.identityDataDTO = identityData;
    }

    public void realmSet$reputationDataDTO(ReputationData reputationData) {
        this.reputationDataDTO = reputationData;
    }

    public void realmSet$state(String state) {
        this.state = state;
    }

    /**
     * Stores the Date reference as given, so on an unmanaged item a caller mutating that Date
     * afterwards changes this timestamp too.
     */
    public void realmSet$timestamp(Date date) {
        this.timestamp = date;
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setContactName(String contactName) {
        realmSet$contactName(contactName);
    }

    public void setCtn(String ctn) {
        realmSet$ctn(ctn);
    }

    public void setIdentified(boolean identified) {
        realmSet$identified(identified);
    }

    public void setIdentityDataDTO(IdentityData identityData) {
        realmSet$identityDataDTO(identityData);
    }

    public void setReputationDataDTO(ReputationData reputationData) {
        realmSet$reputationDataDTO(reputationData);
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public void setTimestamp(Date date) {
        realmSet$timestamp(date);
    }

    /**
     * Embeds the nested objects' own toString output, so a missing identity or reputation object
     * prints as "null".
     */
    public String toString() {
        return "LookupItemDTO{timestamp=" + realmGet$timestamp() + ", ctn='" + realmGet$ctn() + "', contactName='" + realmGet$contactName() + "', city='" + realmGet$city() + "', state='" + realmGet$state() + "', identified=" + realmGet$identified() + ", identityDataDTO=" + realmGet$identityDataDTO() + ", reputationDataDTO=" + realmGet$reputationDataDTO() + "}";
    }
}
