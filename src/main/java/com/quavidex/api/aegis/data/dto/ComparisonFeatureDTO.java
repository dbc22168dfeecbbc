/*
 * One comparison row with title, description, availability and app text, set once through the
 * constructor and exposed only through getters.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class ComparisonFeatureDTO {

    /**
     * The Java name application maps to the shorter JSON key app.
     */
    @SerializedName("app")
    private String application;

    @SerializedName("availability")
    private String availability;

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    /**
     * Arguments run title, description, availability, application, which differs from the field
     * declaration order, so positional calls must follow this signature.
     */
    public ComparisonFeatureDTO(String title, String description, String availability, String application) {
        this.title = title;
        this.description =  description;
        this.availability = availability;
        this.application = application;
    }

    public String getApplication() {
        return application;
    }

    public String getAvailability() {
        return availability;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
