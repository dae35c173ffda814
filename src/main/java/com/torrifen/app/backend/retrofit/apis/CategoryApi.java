/*
 * Fetches the list of venue categories through a CategoryService proxy on BaseApi's shared
 * adapter. The callback receives the list still inside its BaseResponse.
 */
package com.torrifen.app.backend.retrofit.apis;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetCategory;
import com.torrifen.app.backend.retrofit.services.CategoryService;

import java.util.List;

import retrofit.Callback;

/**
 * The venue categories over CategoryService.
 */
public class CategoryApi extends BaseApi {
    private CategoryService service;

    CategoryApi() {
        service = restAdapter.create(CategoryService.class);
    }

    public void getCategories(Callback<BaseResponse<List<AssetCategory>>> callback) {
        service.getCategories(callback);
    }
}
