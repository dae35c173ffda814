/*
 * Dagger factory for CategoryManager: each get() takes a CategoryApi from the provider and
 * constructs a new CategoryManager, which starts its category request at once.
 */
package com.torrifen.app.misc;

import com.torrifen.app.backend.retrofit.apis.CategoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryManager_Factory implements Factory<CategoryManager> {
  private final Provider<CategoryApi> categoryApiProvider;

  public CategoryManager_Factory(Provider<CategoryApi> categoryApiProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in get().
    assert categoryApiProvider != null;
    this.categoryApiProvider = categoryApiProvider;
  }

  @Override
  public CategoryManager get() {
    return new CategoryManager(categoryApiProvider.get());
  }

  public static Factory<CategoryManager> create(Provider<CategoryApi> categoryApiProvider) {
    return new CategoryManager_Factory(categoryApiProvider);
  }
}
