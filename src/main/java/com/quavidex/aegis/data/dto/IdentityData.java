/*
 * Realm-persisted identity values (display name, city, state ID, country, identified flag, plus a
 * separate API display name), also mapped to JSON by Gson through the SerializedName keys.
 * toIdentityDataFromApiIdentityData copies an API-layer IdentityDataDTO into a new unmanaged
 * instance. Every public getter and setter delegates to a realmGet$/realmSet$ accessor, which a
 * Realm proxy subclass overrides so managed instances read and write the database instead of these
 * fields. equals and hashCode compare the same five values and leave apiDisplayName out.
 */
package com.quavidex.aegis.data.dto;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.aegis.data.dto.IdentityDataDTO;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

public class IdentityData extends RealmObject {
    @SerializedName("apiDisplayName") private String apiDisplayName;
    @SerializedName("cityName") private String cityName;
    @SerializedName("countryName") private String countryName;
    @SerializedName("displayName") private String displayName;
    @SerializedName("isIdentified") private boolean isIdentified;
    @SerializedName("stateId") private String stateId;

    /**
     * When Realm instantiates its proxy subclass, this attaches the proxy to its object context; a
     * plain new IdentityData() skips the branch and stays unmanaged.
     */
    public IdentityData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A null DTO yields an empty instance (null strings, identified false) rather than null. The
     * DTO's display name is written to both displayName and apiDisplayName, so the two start equal
     * and only diverge if one is set later.
     */
    public static IdentityData toIdentityDataFromApiIdentityData(IdentityDataDTO identityDataDTO) {
        IdentityData identityData = new IdentityData();
        if (identityDataDTO != null) {
            identityData.setCityName(identityDataDTO.getCityName());
            identityData.setCountryName(identityDataDTO.getCountryName());
            identityData.setDisplayName(identityDataDTO.getDisplayName());
            identityData.setIdentified(identityDataDTO.isIdentified());
            identityData.setStateId(identityDataDTO.getStateId());
            identityData.setApiDisplayName(identityDataDTO.getDisplayName());
        }
        return identityData;
    }

    /**
     * The getClass() comparison means a Realm proxy and an unmanaged instance with identical
     * values never compare equal. Values are read through realmGet$ so managed instances compare
     * their stored data.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IdentityData identityData = (IdentityData) obj;
        // apiDisplayName is not compared, so two instances that differ only in it are equal.
        if (!Objects.equals(realmGet$displayName(), identityData.realmGet$displayName()) || !Objects.equals(realmGet$cityName(), identityData.realmGet$cityName()) || !Objects.equals(realmGet$stateId(), identityData.realmGet$stateId()) || !Objects.equals(realmGet$countryName(), identityData.realmGet$countryName()) || realmGet$isIdentified() != identityData.realmGet$isIdentified()) {
            equal = false;
        }
        return equal;
    }

    public String getApiDisplayName() {
        return realmGet$apiDisplayName();
    }

    public String getCityName() {
        return realmGet$cityName();
    }

    public String getCountryName() {
        return realmGet$countryName();
    }

    public String getDisplayName() {
        return realmGet$displayName();
    }

    public String getStateId() {
        return realmGet$stateId();
    }

    /**
     * Hashes exactly the five values equals compares, so equal objects get equal hashes;
     * apiDisplayName is excluded here too.
     */
    public int hashCode() {
        return Objects.hash(realmGet$displayName(), realmGet$cityName(), realmGet$stateId(), realmGet$countryName(), Boolean.valueOf(realmGet$isIdentified()));
    }

    public boolean isIdentified() {
        return realmGet$isIdentified();
    }

    public void setApiDisplayName(String apiDisplayName) {
        realmSet$apiDisplayName(apiDisplayName);
    }

    public void setCityName(String cityName) {
        realmSet$cityName(cityName);
    }

    public void setCountryName(String countryName) {
        realmSet$countryName(countryName);
    }

    public void setDisplayName(String displayName) {
        realmSet$displayName(displayName);
    }

    public void setIdentified(boolean identified) {
        realmSet$isIdentified(identified);
    }

    public void setStateId(String stateId) {
        realmSet$stateId(stateId);
    }

    public String toString() {
        return "IdentityDataDTO{displayName='" + realmGet$displayName() + "', cityName='" + realmGet$cityName() + "', stateId='" + realmGet$stateId() + "', countryName='" + realmGet$countryName() + "', isIdentified=" + realmGet$isIdentified() + "}";
    }

    /**
     * Plain field accessors used by the getters and setters above; on a managed object the proxy's
     * overrides take their place.
     */
    public String realmGet$apiDisplayName() {
        return this.apiDisplayName;
    }

    public String realmGet$cityName() {
        return this.cityName;
    }

    public String realmGet$countryName() {
        return this.countryName;
    }

    public String realmGet$displayName() {
        return this.displayName;
    }

    public boolean realmGet$isIdentified() {
        return this.isIdentified;
    }

    public String realmGet$stateId() {
        return this.stateId;
    }

    public void realmSet$apiDisplayName(String apiDisplayName) {
        this.apiDisplayName = apiDisplayName;
    }

    public void realmSet$cityName(String cityName) {
        this.cityName = cityName;
    }

    public void realmSet$countryName(String countryName) {
        this.countryName = countryName;
    }

    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    public void realmSet$isIdentified(boolean isIdentified) {
        this.isIdentified = isIdentified;
    }

    public void realmSet$stateId(String stateId) {
        this.stateId = stateId;
    }
}
