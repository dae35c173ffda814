/*
 * Loads the upgrade list, sorts it by name, optionally filters it by type, translates the names
 * and hands the result to an UpgradesView. Both loaders share ResponseCallback, whose success path
 * runs sorting, then the passThrough hook, then translation, then the adapter update.
 * getFilteredUpgrades only overrides that hook with UpgradeFilter.process on the given type set.
 * Because sorting runs before translation, the order follows the untranslated names.
 */
package com.torrifen.app.mainviews.presenters;

import com.torrifen.app.LocalStringController;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.UpgradesView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpgradesPresenter extends BasePresenter<UpgradesView> {

	public UpgradesPresenter(UpgradesView view) {
		super(view);
	}

	public boolean getUpgrades() {
		tracker.action("upgrades", "view");
		if (isDetached()) {
			return false;
		}

		view.showProgressBar();
		api.getUpgrades(new ResponseCallback());
		return true;
	}


	/**
	 * The list is always sorted in place, and the same list object is returned.
	 */
	private List<UpgradeItem> sortIfNeeded(List<UpgradeItem> list) {
		Collections.sort(list, sorter);
		return list;
	}

	/**
	 * One shared comparator instance; it holds no state.
	 */
	private static final Comparator<UpgradeItem> sorter = new UpgradeItemComparator();

	class ResponseCallback implements Callback<List<UpgradeItem>> {
		@Override
		public void success(List<UpgradeItem> responseList, Response response) {
			if (isDetached()) {
				return;
			}
			// Filtering runs after sorting, so the filtered list keeps the name order.
			responseList = passThrough(sortIfNeeded(responseList));
			translateTitles(responseList);
			view.updateAdapter(responseList);
			view.hideProgressBar();
		}

		@Override
		public void failure(RetrofitError error) {
			if (isDetached()) {
				return;
			}
			view.hideProgressBar();

			handleError(error);
		}

		// hook for subclasses to post-process the sorted list
		List<UpgradeItem> passThrough(List<UpgradeItem> upgradeItems) {
			return upgradeItems;
		}
	}


	/**
	 * Unlike getUpgrades, this logs no tracker action. The set is final because the anonymous
	 * callback reads it when the response arrives.
	 */
	public boolean getFilteredUpgrades(final Set<String> upgradesTypesSet) {
		if (isDetached()) {
			return false;
		}

		view.showProgressBar();
		api.getUpgrades(new ResponseCallback() {
			@Override
			List<UpgradeItem> passThrough(List<UpgradeItem> upgradeItems) {
				return UpgradeFilter.process(upgradesTypesSet, upgradeItems);
			}
		});
		return true;
	}

	private void translateTitles(List<UpgradeItem> upgradeItemList) {
		for (UpgradeItem modelObject : upgradeItemList) {
			// Each name is replaced in place with its translation from LocalStringController.
			modelObject.setName(LocalStringController.getInstance().getTranslation(modelObject.getName()));
		}
	}

	/**
	 * Orders by String.compareTo on getName, which is case-sensitive. For example, "Zoo" sorts
	 * before "bar" because 'Z' (90) is less than 'b' (98).
	 */
	static class UpgradeItemComparator implements Comparator<UpgradeItem> {
		private UpgradeItemComparator() {
		}

		@Override
		public int compare(UpgradeItem upgradeItem, UpgradeItem upgradeItem2) {
			return upgradeItem.getName().compareTo(upgradeItem2.getName());
		}
	}
}
