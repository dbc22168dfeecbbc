/*
 * Turns remote report-category responses into CountedValue lists and sends call reports, using
 * ReportMapper to convert in both directions. getCategories fetches and maps the categories for a
 * ctn. submitReport maps a CallRecord to a report DTO and posts it.
 */
package com.quavidex.aegis.manager;

import com.google.common.base.Preconditions;
import com.quavidex.aegis.model.CallRecord;
import com.quavidex.aegis.model.CountedValue;
import com.quavidex.aegis.model.mapper.ReportMapper;
import com.quavidex.aegis.remote.PhoneCategoriesRemote;
import com.quavidex.aegis.remote.PhoneReportRemote;
import com.quavidex.api.aegis.data.dto.CategoryDTO;
import com.quavidex.api.aegis.data.dto.CategoryListDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CategoryManager {
    private PhoneReportRemote categoryApi;
    private PhoneCategoriesRemote categoryStore;
    private ReportMapper categoryMapper;

    public CategoryManager(PhoneReportRemote phoneReportRemote, PhoneCategoriesRemote categoryStore, ReportMapper categoryMapper2) {
        this.categoryApi = phoneReportRemote;
        this.categoryStore = categoryStore;
        this.categoryMapper = categoryMapper2;
    }

    /**
     * A null response or a null category list throws IllegalArgumentException, which inside
     * getCategories' map becomes an error on the stream; an empty list gives an empty result.
     */
    private List<CountedValue> toCategoryModels(CategoryListDTO categoryResponse) {
        Preconditions.checkArgument(categoryResponse != null);
        Preconditions.checkArgument(categoryResponse.getCategories() != null);
        List<CountedValue> categoryList = new ArrayList<>();
        for (int i = 0; i < categoryResponse.getCategories().size(); i++) {
            CategoryListDTO categoryResponse2 = categoryResponse;
            CategoryDTO categoryDTO = (CategoryDTO) categoryResponse2.getCategories().get(i);
            // Each category is mapped in list order, so output index i matches input index i.
            categoryList.add(this.categoryMapper.toContact(categoryDTO));
        }
        return categoryList;
    }

    public Observable<List<CountedValue>> getCategories(String ctn) {
        return this.categoryStore.getReportCategories(ctn).map(categoryResponse -> toCategoryModels(categoryResponse));
    }

    public Observable<Response<Void>> submitReport(CallRecord record) {
        Preconditions.checkArgument(record != null);
        // A null record throws at call time, before any stream exists, rather than as a stream
        // error.
        return this.categoryApi.postPhoneReport(this.categoryMapper.toReportDTO(record));
    }
}
