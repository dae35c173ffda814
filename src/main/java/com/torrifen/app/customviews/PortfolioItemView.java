/*
 * Binds one portfolio property to a card that has two modes, chosen by whether the property's
 * marketplace details say it is listed. Normally the card shows rent, costs and weekly profit;
 * while the property is listed, the same three text views show the highest bid, the bid count and
 * a live auction countdown. setData fills the card and its construction overlay, and updateTimers
 * passes game time to that overlay. The last time received is kept so that an item bound later
 * starts from it. The countdown pauses on detach and restarts on attach.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.adapters.TimedTypeRecyclerAdapter;
import com.torrifen.app.backend.models.helpermodels.PortfolioMarketplace;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.mainviews.abstract_views.BaseItemView;

public class PortfolioItemView extends BaseItemView<PropertyItem> implements TimedTypeRecyclerAdapter.TimedItemView {

    @InjectView(R.id.main_layout)
    FrameLayout mainLayout;

    @InjectView(R.id.property_item_name)
    TextView itemName;

    @InjectView(R.id.property_item_icon)
    ImageView itemIcon;

    @InjectView(R.id.percent_of_owned)
    TextView ownedPercent;

    @InjectView(R.id.address)
    TextView address;

    @InjectView(R.id.portfolio_item_owned_value)
    TextView ownedValue;

    @InjectView(R.id.portfolio_item_last_rent)
    TextView rentValue;

    @InjectView(R.id.portfolio_item_last_rent_label)
    TextView rentValueLabel;

    @InjectView(R.id.portfolio_item_last_costs)
    TextView costsValue;

    @InjectView(R.id.portfolio_item_last_costs_label)
    TextView costsValueLabel;

    @InjectView(R.id.portfolio_item_total_earnings)
    TimerTextView totalEarnings;

    @InjectView(R.id.portfolio_item_total_earnings_label)
    TextView totalEarningsLabel;

    @InjectView(R.id.construction)
    ConstructionOverlay constructionOverlay;

    @InjectView(R.id.hammer_indicator)
    ImageView hammerIndicator;

    /**
     * Latest game time passed to updateTimers, 0 until the first call; setData hands it to the
     * construction overlay when an item under construction is bound.
     */
    private long timeElapsed = 0;

    /**
     * True when the card shows the player's own portfolio: then the owned value comes from the
     * player's shares, the cash-tank-full message can replace the rent, and the construction
     * overlay is told so.
     */
    private boolean self;

    public PortfolioItemView(Context context) {
        this(context, false);
    }

    /**
     * Chains to the two-argument constructor with null attributes, so self is assigned only after
     * the base constructor and injection finish; anything that runs during construction sees it as
     * false.
     */
    public PortfolioItemView(Context context, boolean self) {
        this(context, null);
        this.self = self;
    }

    public PortfolioItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortfolioItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.inject(this);
    }

    @Override
    protected int contentView() {
        return R.layout.view_portfolio_item;
    }

    @Override
    public void setData(int position, PropertyItem propertyItem) {

        // A null item returns at once and leaves the card showing whatever it was bound to before.
        if(propertyItem == null) {
            return;
        }

        // The tag holds the item itself, not the position, so click handlers can read the property
        // back.
        setTag(R.string.position_tag, propertyItem);
        PortfolioMarketplace portfolioItemMarketplace = propertyItem.getDetails().getMarketplace();

        hammerIndicator.setVisibility(portfolioItemMarketplace.isOnMarketplace() ? VISIBLE : GONE);
        // Color.parseColor throws IllegalArgumentException if the category colour string is not in
        // a format it accepts.
        mainLayout.setBackgroundColor(Color.parseColor(propertyItem.getVenue().getCategory().getColour()));
        itemName.setText(propertyItem.getVenue().getName());
        float percent = computation.sharesPercent(propertyItem);
        // Own cards value the player's shares and other cards use valueOfShares; either result is
        // shown as a currency string.
        long value = self ? computation.valuesOfPlayerShares(propertyItem) : computation.valueOfShares(propertyItem);
        ownedValue.setText(Utilities.getCurrencyString(value));
        ownedPercent.setText(getString(R.string.marketplace_card_value_of_x_owned, Utilities.getPercentNumber(percent)));
        address.setText(propertyItem.getVenue().getAddress().getDisplay());

        // Both branches set every label, value and timer they use, because a recycled card may
        // still hold text, styling or a running countdown from its last item.
        if (!portfolioItemMarketplace.isOnMarketplace()) {

            rentValueLabel.setText(R.string.portfolio_card_rent_last_24h);
            costsValueLabel.setText(R.string.portfolio_card_costs_last_24h);
            totalEarningsLabel.setText(R.string.dashboard_weekly_profit);
            // The cash tank check takes no item, so on own cards the same message replaces the
            // rent on every card that is not listed.
            if (self && computation.cashTankFull()){
                rentValue.setText(R.string.banker_cash_tank_full);
                rentValue.setTextColor(getResources().getColor(R.color.cash_tank_full));
                rentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_cash_tank_full));
            } else{
                // Colour and size are reset here so a card that last showed the cash-tank message
                // gets normal rent styling back.
                rentValue.setText(propertyItem.getRentValue());
                rentValue.setTextColor(getResources().getColor(R.color.text_black));
                rentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big));
            }

            costsValue.setText(propertyItem.getCosts());
            // Stops any auction countdown left from a previous listed item before plain text is
            // written into the same view.
            totalEarnings.cancel();
            totalEarnings.setText(propertyItem.getTotalEarningsText());

        } else {
            rentValueLabel.setText(Utilities.getString(R.string.marketplace_card_highest_bid_for_x, portfolioItemMarketplace.getShares()));
            costsValueLabel.setText(R.string.marketplace_card_number_of_bids);
            totalEarningsLabel.setText(R.string.marketplace_card_time_remaining);

            rentValue.setText(Utilities.getCurrencyString(portfolioItemMarketplace.getHighestBid()));
            costsValue.setText(String.valueOf(portfolioItemMarketplace.getNumBids()));
            // Sets the auction end, passing true, and then starts the view counting down toward
            // it.
            totalEarnings.setTimeInMilisecond(portfolioItemMarketplace.getAuctionEnds(), true);
            totalEarnings.startCountingDown();

        }

        loadImage(propertyItem);
        // Runs after the mode fields so the overlay always matches this item: shown with the
        // stored game time, or hidden.
        showConstructionOverlayIfNeeded(propertyItem);
    }

    private void showConstructionOverlayIfNeeded(PropertyItem propertyItem) {
        if (propertyItem.getDetails().isUnderConstruction()) {
            // Overlay state and visibility are set together so that isUnderConstruction and
            // updateTimers reflect what is drawn.
            constructionOverlay.setUnderConstruction(true, self);
            constructionOverlay.setVisibility(VISIBLE);
            constructionOverlay.setData(propertyItem, timeElapsed);
        } else {
            constructionOverlay.setUnderConstruction(false, self);
            constructionOverlay.setVisibility(GONE);
        }
    }

    public boolean isUnderConstruction(){
        return constructionOverlay.isUnderConstruction();
    }

    /**
     * Picasso scales the icon to the ImageView's size with fit() and shows the grey placeholder if
     * loading fails.
     */
    private void loadImage(PropertyItem propertyItem) {
        AppController.getInstance().picasso().
                load(propertyItem.getVenue().getCategory().getIcon().getFullUrl())
                .fit()
                .error(R.drawable.ic_placeholder_gray)
                .into(itemIcon);
    }

    @Override
    public void updateTimers(long gameTimeElapsed) {
        this.timeElapsed = gameTimeElapsed;
        // The time is always stored but is forwarded only while the overlay is in construction
        // mode.
        if (constructionOverlay.isUnderConstruction()){
            constructionOverlay.setTimeElapsed(gameTimeElapsed);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses the countdown while off screen; onAttachedToWindow restarts it whichever mode the
        // card is in.
        totalEarnings.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        totalEarnings.startCountingDown();
    }
}
