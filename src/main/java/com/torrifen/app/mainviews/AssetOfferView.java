/*
 * Shows an offer form to one shareholder of a venue. bindData hands the full price, owner and
 * asset to the AssetOfferPresenter and shows the owner's name. The offer button sends the parsed
 * percentage and cash amount to the presenter, which can report a problem through
 * showEditTextError.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.mainviews.presenters.AssetOfferPresenter;

/**
 * An offer to a shareholder: the percentage of the venue wanted and the cash offered for it.
 */
public class AssetOfferView extends BaseView<AssetOfferPresenter> {

    @InjectView(R.id.owner_name)
    TextView ownerName;
    @InjectView(R.id.percent_edit_text)
    EditText percentEditText;
    @InjectView(R.id.offer_edit_text)
    EditText offerEditText;

    public AssetOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentId() {
        return R.layout.view_asset_offer;
    }

    @Override
    protected AssetOfferPresenter onPresenterCreate() {
        // The progress bar is set up before the presenter exists, so the presenter can use it from
        // the start.
        initProgressBar();
        return new AssetOfferPresenter(this);
    }

    public void bindData(long fullPrice, ShareHoldersOwners.ShareHolderUser owner, AssetItem assetItem) {
        presenter.bind(fullPrice, owner, assetItem);
        ownerName.setText(owner.getName());
    }

    @OnClick(R.id.make_offer_button)
    void makeOffer() {
        // The cash amount is cut to a whole number: "12.9" becomes 12.
        presenter.makeOffer(parse(percentEditText), (long) parse(offerEditText));
    }

    /**
     * Blank or non-numeric text, such as "" or "abc", yields 0 instead of throwing.
     */
    private static float parse(EditText field) {
        try {
            return Float.parseFloat(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The error always shows on the cash field, even when the percentage caused it.
     */
    public void showEditTextError(String message) {
        offerEditText.setError(message);
    }
}
