/*
 * Holds one contact: a required name and an optional ID fixed at construction, plus email, postal
 * address, phone and photo collections that start empty and are filled by mutating the collections
 * the getters return.
 */
package com.quavidex.aegis.data.dto;

import com.quavidex.aegis.model.PostalAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDto {

    private final String contactId;
    private final List<PostalAddress> addresses = new ArrayList<>();
    private final List<String> emails = new ArrayList<>();
    private final String name;
    private final Map<String, Integer> phones = new HashMap<>();
    private final Map<String, String> photoMap = new HashMap<>();

    /**
     * A null name throws IllegalArgumentException before any field is set; a null contactId is
     * accepted.
     */
    public ContactDto(String name, String contactId) {
        if (name != null) {
            this.name = name;
            this.contactId = contactId;
            return;
        }
        throw new IllegalArgumentException("Name for a contact cannot be null");
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes this contact; the same
     * holds for the other collection getters.
     */
    public List<PostalAddress> getAddresses() {
        return this.addresses;
    }

    public String getContactId() {
        return this.contactId;
    }

    public List<String> getEmails() {
        return this.emails;
    }

    public String getName() {
        return this.name;
    }

    public Map<String, Integer> getPhones() {
        return this.phones;
    }

    public Map<String, String> getPhotoMapping() {
        return this.photoMap;
    }

    public String toString() {
        return "ContactDTO{name='" + this.name + "', contactId='" + this.contactId + "', emails=" + this.emails + ", addresses=" + this.addresses + ", phones=" + this.phones + ", photoMap=" + this.photoMap + "}";
    }
}
