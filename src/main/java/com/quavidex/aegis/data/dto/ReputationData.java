/*
 * Realm-persisted spam reputation values (score and type as strings, top category as an int) with
 * Gson keys matching the field names. toLookupReputationDataFromApiReputationData copies an
 * API-layer SpamReputationDTO into a new unmanaged instance, and equals and hashCode compare all
 * three values. Accessors follow the same realmGet$/realmSet$ delegation as the other Realm
 * classes, so managed proxies read from the database.
 */
package com.quavidex.aegis.data.dto;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.aegis.data.dto.SpamReputationDTO;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

public class ReputationData extends RealmObject {
    @SerializedName("spamScore") private String spamScore;
    @SerializedName("spamType") private String spamType;
    @SerializedName("topSpamCategory") private int topSpamCategory;

    /**
     * Proxy subclasses created by Realm attach their object context here; plain instances skip the
     * branch.
     */
    public ReputationData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Unlike the IdentityData converter there is no null check: a null argument throws
     * NullPointerException at the first getter call.
     */
    public static ReputationData toLookupReputationDataFromApiReputationData(SpamReputationDTO spamReputationDTO) {
        ReputationData reputationData = new ReputationData();
        reputationData.setSpamScore(spamReputationDTO.getSpamScore());
        reputationData.setSpamType(spamReputationDTO.getSpamType());
        reputationData.setTopSpamCategory(spamReputationDTO.getTopSpamCategory());
        return reputationData;
    }

    /**
     * Uses getClass(), so a managed proxy never equals an unmanaged instance even with identical
     * values; topSpamCategory is compared with !=, the strings with Objects.equals so two nulls
     * match.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReputationData reputationData = (ReputationData) obj;
        if (!Objects.equals(realmGet$spamScore(), reputationData.realmGet$spamScore()) || !Objects.equals(realmGet$spamType(), reputationData.realmGet$spamType()) || realmGet$topSpamCategory() != reputationData.realmGet$topSpamCategory()) {
            equal = false;
        }
        return equal;
    }

    public String getSpamScore() {
        return realmGet$spamScore();
    }

    public String getSpamType() {
        return realmGet$spamType();
    }

    public int getTopSpamCategory() {
        return realmGet$topSpamCategory();
    }

    /**
     * Boxes topSpamCategory so Objects.hash can combine it with the two strings, covering the same
     * three values as equals.
     */
    public int hashCode() {
        return Objects.hash(realmGet$spamScore(), realmGet$spamType(), Integer.valueOf(realmGet$topSpamCategory()));
    }

    public String realmGet$spamScore() {
        return this.spamScore;
    }

    public String realmGet$spamType() {
        return this.spamType;
    }

    public int realmGet$topSpamCategory() {
        return this.topSpamCategory;
    }

    public void realmSet$spamScore(String spamScore) {
        this.spamScore = spamScore;
    }

    public void realmSet$spamType(String spamType) {
        this.spamType = spamType;
    }

    public void realmSet$topSpamCategory(int topSpamCategory) {
        this.topSpamCategory = topSpamCategory;
    }

    public void setSpamScore(String spamScore) {
        realmSet$spamScore(spamScore);
    }

    public void setSpamType(String spamType) {
        realmSet$spamType(spamType);
    }

    public void setTopSpamCategory(int topSpamCategory) {
        realmSet$topSpamCategory(topSpamCategory);
    }

    public String toString() {
        return "LookupReputationDataDTO{spamScore='" + realmGet$spamScore() + "', spamType='" + realmGet$spamType() + "', topSpamCategory=" + realmGet$topSpamCategory() + "}";
    }
}
