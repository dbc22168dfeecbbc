/*
 * Holds one blockable spam category as four immutable strings, ordered by id alone but compared
 * for equality across all four fields.
 */
package com.quavidex.aegis.model;

import java.io.Serializable;
import java.util.Objects;

public class SpamBlockingCategory implements Serializable, Comparable<SpamBlockingCategory> {
    private final String categoryId;
    private final String displayName;
    private final String categoryValue;
    private final String description;

    public SpamBlockingCategory(final String categoryId,
                                final String displayName,
                                final String categoryValue,
                                final String description){
        this.categoryId = categoryId;
        this.displayName = displayName;
        this.categoryValue = categoryValue;
        this.description = description;
    }

    @Override
	public int compareTo(final SpamBlockingCategory other) {
		// Orders by categoryId only, so two categories with the same id but different names
		// compare as 0, and a sorted set using this ordering keeps just one of them; a null id
		// throws.
		return this.categoryId.compareTo(other.categoryId);
	}

    public String getCategoryValue(){
        return this.categoryValue;
    }

    public String getDescription(){
        return this.description;
    }

    public String getDisplayName(){
        return this.displayName;
    }

    public String getId(){
        return this.categoryId;
    }

    @Override
    public int hashCode() {
        // Leaves out categoryValue, which equals does check; equal objects still hash alike
        // because equals tests a superset of these fields.
        return Objects.hash(categoryId, displayName, description);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SpamBlockingCategory that = (SpamBlockingCategory) o;
        // Compares all four fields through Objects.equals, which also treats two nulls as equal.
        return Objects.equals(categoryId, that.categoryId)
                && Objects.equals(displayName, that.displayName)
                && Objects.equals(categoryValue, that.categoryValue)
                && Objects.equals(description, that.description);
    }

    @Override
    public String toString() {
        return "SpamBlockingCategory{" +
                "id='" + categoryId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", categoryValue='" + categoryValue + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
