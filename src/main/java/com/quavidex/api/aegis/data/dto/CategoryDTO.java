/*
 * Describes one category with a numeric id, a localized name and a localized description, each
 * bound to its JSON key by Gson.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class CategoryDTO {

    @SerializedName("description")
    private LocalizedStringDTO description;

    /**
     * The JSON key is categoryId, not id, and because the field is a primitive int a missing key
     * leaves it at 0.
     */
    @SerializedName("categoryId")
    private int id;

    @SerializedName("name")
    private LocalizedLabelDTO name;

    public LocalizedStringDTO getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public LocalizedLabelDTO getName() {
        return name;
    }

    public void setDescription(LocalizedStringDTO description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(LocalizedLabelDTO name) {
        this.name = name;
    }
}
