/*
 * Maps spam blocking settings between API DTOs and app models in both directions.
 * toSpamCategoryModels turns DTO enums into name strings, and toSpamBlockingDTO parses those
 * strings back with valueOf. toSpamBlockingModel reuses the first for custom configurations, so
 * category ids and values must stay equal to enum constant names.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.aegis.model.SpamBlockingCategory;
import com.quavidex.aegis.model.SpamBlockingConfigItem;
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO;
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SpamBlockingMapper {

    public List<SpamBlockingCategory> toSpamCategoryModels(List<SpamCategoryDTO> categories) {
        com.google.common.base.Preconditions.checkArgument((categories != null));
        // The caller's list is sorted in place by SpamCategoryDTO's natural ordering. It must
        // therefore be mutable, and the caller sees the new order.
        Collections.sort(categories);

        List<SpamBlockingCategory> categoryModels = new ArrayList<>();
        for (SpamCategoryDTO spamCategoryDTO : categories) {
            // The id becomes the category enum's name and the value becomes the decision enum's
            // name; toSpamBlockingDTO later parses both back.
            String categoryName = spamCategoryDTO.getSpamCategory().name();
            String categoryDisplay = spamCategoryDTO.getCategoryDisplay();
            String categoryValue = spamCategoryDTO.getSpamDecision().name();
            String categoryDescription = spamCategoryDTO.getCategoryDescription();

            categoryModels.add(new SpamBlockingCategory(categoryName, categoryDisplay, categoryValue, categoryDescription));
        }
        return categoryModels;
    }

    public SpamBlockingDTO toSpamBlockingDTO(SpamBlockingConfigItem configItem) {
        com.google.common.base.Preconditions.checkArgument((configItem != null));

        SpamBlockingDTO spamBlockingDTO = new SpamBlockingDTO();
        // The type is upper-cased with Locale.US before valueOf, so "custom" maps to CUSTOM
        // whatever the device locale. An unknown type throws IllegalArgumentException.
        spamBlockingDTO.setSpamConfig(SpamBlockingDTO.SpamConfigType.valueOf(configItem.getConfigType().toUpperCase(Locale.US)));
        // Only custom configurations send a category list; other types send the config type alone.
        if (configItem.isCustom()) {
            List<SpamCategoryDTO> spamCategoryDTOS = new ArrayList<>();
            List<SpamBlockingCategory> blockingCategories = configItem.getSpamBlockingCategories();
            // Without a custom selection the default categories are sent
            if (blockingCategories == null || blockingCategories.isEmpty()) {
                blockingCategories = configItem.getDefaultCategories();
            }
            for (SpamBlockingCategory category : blockingCategories) {
                SpamCategoryDTO spamCategoryDTO = new SpamCategoryDTO();
                // The id and value must match enum constant names exactly, otherwise valueOf
                // throws IllegalArgumentException.
                spamCategoryDTO.setSpamCategory(SpamCategoryDTO.SpamCategory.valueOf(category.getId()));
                spamCategoryDTO.setSpamDecision(SpamCategoryDTO.SpamDecision.valueOf(category.getCategoryValue()));
                spamCategoryDTO.setCategoryDisplay(category.getDisplayName());
                spamCategoryDTOS.add(spamCategoryDTO);
            }
            spamBlockingDTO.setSpamCategoryList(spamCategoryDTOS);
        }

        return spamBlockingDTO;
    }

    public SpamBlockingConfigItem toSpamBlockingModel(SpamBlockingDTO blockingDTO) {
        com.google.common.base.Preconditions.checkArgument((blockingDTO != null));
        SpamBlockingConfigItem configItem = new SpamBlockingConfigItem();

        // A missing config falls back to the string form of DEFAULT.
        if (blockingDTO.getSpamConfig() != null) {
            configItem.setConfigType(blockingDTO.getSpamConfig().toString());
        } else {
            configItem.setConfigType(SpamBlockingDTO.SpamConfigType.DEFAULT.toString());
        }

        // Categories are read only for CUSTOM, and the DTO must then carry a non-null list, or
        // toSpamCategoryModels rejects it.
        if (blockingDTO.getSpamConfig() == SpamBlockingDTO.SpamConfigType.CUSTOM) {
            configItem.setSpamBlockingCategories(toSpamCategoryModels(blockingDTO.getSpamCategoryList()));
        }

        return configItem;
    }
}
