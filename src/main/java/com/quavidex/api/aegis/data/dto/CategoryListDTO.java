/*
 * Wraps the categories array of a JSON response as CategoryDTO entries; the list is null when the
 * key is absent.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListDTO {

	@SerializedName("categories")
	private List<CategoryDTO> categories;

	public List<CategoryDTO> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryDTO> categories) {
		this.categories = categories;
	}
}
