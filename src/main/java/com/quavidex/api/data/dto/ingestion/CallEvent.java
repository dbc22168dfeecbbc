/*
 * Gson DTO describing one call event: type, timestamp, phone, contact and block flags, direction,
 * duration, tokens, termination, last interaction and network info. The constructor is private, so
 * instances come only from CallEventBuilder. The builder collects values through chained setters,
 * and build() passes them all to that constructor. After it is built, the object stays mutable
 * through its own setters. EventProfile wraps it as eventProfileEvent, and PhoneEventService posts
 * the result.
 */
package com.quavidex.api.data.dto.ingestion;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.dto.v2.LastInteraction;
import com.quavidex.api.data.dto.v2.NetworkInfoDTO;
import com.quavidex.api.data.performance.PhoneResult;

import java.util.List;

public class CallEvent {

    // region Members
    @SerializedName("type")
    private String type;

    /**
     * The timestamp is kept as a string, and no format is checked here.
     */
    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("phone")
    private PhoneResult phone;

    /**
     * Boxed Boolean and Integer fields allow null. With Gson's default settings, a null field
     * leaves its key out of the JSON instead of sending false or 0.
     */
    @SerializedName("isContact")
    private Boolean isContact;

    @SerializedName("direction")
    private String direction;

    @SerializedName("duration")
    private Integer duration;

    /**
     * The field name and the JSON key differ here and for the last two fields: they serialize as
     * tokens, lastInteraction and networkInfo.
     */
    @SerializedName("tokens")
    private List<Object> tokensDTOList;

    @SerializedName("termination")
    private String termination;

    @SerializedName("isBlock")
    private Boolean isBlock;

    @SerializedName("lastInteraction")
    private LastInteraction lastInteractionForBlockEvent;

    @SerializedName("networkInfo")
    private NetworkInfoDTO networkInfoDTO;
    // endregion

    // region Getters
    public String getDirection() {
        return direction;
    }

    public Integer getDuration() {
        return duration;
    }

    public Boolean getIsBlock() {
        return isBlock;
    }

    public LastInteraction getLastInteractionForBlockEvent() {
        return lastInteractionForBlockEvent;
    }

    public NetworkInfoDTO getNetworkInfoDTO() {
        return networkInfoDTO;
    }

    public PhoneResult getPhone() {
        return phone;
    }

    public String getTermination() {
        return termination;
    }

    public String getTimestamp() {
        return timestamp;
    }
    
    public List<Object> getTokensDTOList() {
        return tokensDTOList;
    }

    public String getType() {
        return type;
    }

    /**
     * Getter for the isContact key; its setter is named setContact.
     */
    public Boolean isContact() {
        return isContact;
    }
    // endregion

    // region Setters
    public void setContact(Boolean contact) {
        // Sets the field behind isContact() and the isContact JSON key.
        isContact = contact;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setIsBlock(Boolean isBlock) {
        this.isBlock = isBlock;
    }

    public void setLastInteractionForBlockEvent(LastInteraction lastInteractionForBlockEvent) {
        this.lastInteractionForBlockEvent = lastInteractionForBlockEvent;
    }

    public void setNetworkInfoDTO(NetworkInfoDTO networkInfoDTO) {
        this.networkInfoDTO = networkInfoDTO;
    }

    public void setPhone(PhoneResult phone) {
        this.phone = phone;
    }

    public void setTermination(String termination) {
        this.termination = termination;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Named setTokensList here but setTokensDTOList on the builder; both store the given list
     * reference without copying it.
     */
    public void setTokensList(List<Object> tokensDTOList) {
        this.tokensDTOList = tokensDTOList;
    }

    public void setType(String type) {
        this.type = type;
    }
    // endregion

    private CallEvent(String type, String timestamp, PhoneResult phone, Boolean isContact, String direction,
                      Integer duration, List<Object> tokensDTOList, String termination, Boolean isBlock,
                      LastInteraction lastInteractionForBlockEvent, NetworkInfoDTO networkInfoDTO) {
        // Assigns all eleven fields one to one. build() passes the arguments in this order, and
        // because several of them are String, swapped arguments would still compile.
        this.type = type;
        this.timestamp = timestamp;
        this.phone = phone;
        this.isContact = isContact;
        this.direction = direction;
        this.duration = duration;
        this.tokensDTOList = tokensDTOList;
        this.termination = termination;
        this.isBlock = isBlock;
        this.lastInteractionForBlockEvent = lastInteractionForBlockEvent;
        this.networkInfoDTO = networkInfoDTO;
    }

    /**
     * Every field starts null and stays null unless its setter is called; nothing is required or
     * checked before build().
     */
    public static class CallEventBuilder {
        private String timestamp;
        private PhoneResult phone;
        private Boolean isContact;
        private String direction;
        private Integer duration;
        private List<Object> tokensDTOList;
        private String termination;
        private Boolean isBlock;
        private LastInteraction lastInteractionForBlockEvent;
        private NetworkInfoDTO networkInfoDTO;
        private String type;

        /**
         * Each call creates a new CallEvent from the current values. One builder can therefore
         * produce several events that share the same referenced objects, such as the tokens list.
         */
        public CallEvent build() {
            return new CallEvent(type, timestamp, phone, isContact, direction, duration, tokensDTOList, termination, isBlock, lastInteractionForBlockEvent, networkInfoDTO);
        }

        public CallEventBuilder setDirection(String direction) {
            this.direction = direction;
            return this;
        }

        public CallEventBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public CallEventBuilder setIsBlock(Boolean isBlock) {
            this.isBlock = isBlock;
            return this;
        }

        public CallEventBuilder setIsContact(Boolean isContact) {
            this.isContact = isContact;
            return this;
        }

        public CallEventBuilder setLastInteractionForBlockEvent(LastInteraction lastInteractionForBlockEvent) {
            this.lastInteractionForBlockEvent = lastInteractionForBlockEvent;
            return this;
        }

        public CallEventBuilder setNetworkInfoDTO(NetworkInfoDTO networkInfoDTO) {
            this.networkInfoDTO = networkInfoDTO;
            return this;
        }

        public CallEventBuilder setPhone(PhoneResult phone) {
            this.phone = phone;
            return this;
        }

        public CallEventBuilder setTermination(String termination) {
            this.termination = termination;
            return this;
        }

        public CallEventBuilder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public CallEventBuilder setTokensDTOList(List<Object> tokensDTOList) {
            this.tokensDTOList = tokensDTOList;
            return this;
        }

        public CallEventBuilder setType(String type) {
            this.type = type;
            return this;
        }
    }
}
