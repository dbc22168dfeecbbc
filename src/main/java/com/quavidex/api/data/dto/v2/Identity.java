/*
 * Carries a name, a display name and a feedback type string for Gson mapping. The name and display
 * name can be changed later, but the feedback type can be set only at construction.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.dto.dtoenum.FeedbackType;

public class Identity {
    @SerializedName("name")
    private String name;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("feedbackType")
    private String feedbackType = "incorrect";

    public String getDisplayName() {
        return this.displayName;
    }

    public String getFeedbackType() {
        return this.feedbackType;
    }

    public String getName() {
        return this.name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Identity(FeedbackType feedbackType, String displayName, String name) {
        // Stores the enum's toString() text, so a null feedbackType throws NullPointerException
        // here.
        this.feedbackType = feedbackType.toString();
        this.displayName = displayName;
        this.name = name;
    }

    public Identity() {
    }
}
