/*
 * Declares a single Retrofit call that fetches the list of asset categories, delivered wrapped in
 * a BaseResponse to an asynchronous Callback.
 */
package com.torrifen.app.backend.retrofit.services;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetCategory;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface CategoryService {
    String CATEGORIES_ENDPOINT = "/landlord/info/categories";

    @GET(CATEGORIES_ENDPOINT)
    void getCategories(Callback<BaseResponse<List<AssetCategory>>> callback);

}
