/*
 * Keeps an id-to-category map, filled first from the JSON stored under CATEGORIES and then from
 * the server's list, which is also written back to preferences. Construction starts the request,
 * so the map can change after the constructor returns. getCategory never returns null.
 */
package com.torrifen.app.misc;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrifen.app.AppPreferences;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetCategory;
import com.torrifen.app.backend.retrofit.apis.CategoryApi;
import com.torrifen.app.enums.PrefsKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The venue categories by id: the ones kept under CATEGORIES, refreshed from the server once per
 * run.
 */
@Singleton
public class CategoryManager {
    /**
     * Entries are only added or replaced, never removed, so a category the server no longer sends
     * stays in the map for the rest of the run.
     */
    private final Map<String, AssetCategory> categories = new HashMap<>();

    @Inject
    public CategoryManager(CategoryApi categoryApi) {
        String stored = AppPreferences.getString(PrefsKeys.CATEGORIES);
        // An empty stored string is skipped rather than parsed.
        if (!stored.isEmpty()) {
            keep(new Gson().<List<AssetCategory>>fromJson(stored, new TypeToken<List<AssetCategory>>() {}.getType()));
        }
        categoryApi.getCategories(new Callback<BaseResponse<List<AssetCategory>>>() {
            @Override
            public void success(BaseResponse<List<AssetCategory>> baseResponse, Response response) {
                // Saved in the same JSON list form the constructor parses, so the next
                // construction starts from this list.
                AppPreferences.putString(PrefsKeys.CATEGORIES, AppPreferences.serializeToJson(baseResponse.getResponse()));
                keep(baseResponse.getResponse());
            }

            @Override
            public void failure(RetrofitError error) {
                // The kept categories stay in use.
            }
        });
    }

    /** An empty category, with no icon, when the id is unknown. */
    public AssetCategory getCategory(String id) {
        AssetCategory category = categories.get(id);
        return category != null ? category : new AssetCategory();
    }

    private void keep(List<AssetCategory> list) {
        for (AssetCategory category : list) {
            categories.put(category.getId(), category);
        }
    }
}
