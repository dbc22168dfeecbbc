/*
 * A label text with its language tag, in the same JSON shape as LocalizedStringDTO; CategoryDTO
 * uses it for the category name.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class LocalizedLabelDTO {

	@SerializedName("languageTag")
	private String languageTag;

	/**
	 * The str key holds the text, exposed through getName.
	 */
	@SerializedName("str")
	private String name;

	public String getLanguageTag() {
		return languageTag;
	}

	public String getName() {
		return name;
	}

	public void setLanguageTag(String languageTag) {
		this.languageTag = languageTag;
	}

	public void setName(String name) {
		this.name = name;
	}
}
