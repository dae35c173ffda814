/*
 * Row for one Skill with a label, a bracketed description, a progress bar, bonus text and a buy
 * button. setData fills the fixed parts and sets the bar's maximum, while setProgress and
 * setBuyCost are separate calls for the values that change. The buy button carries both the skill
 * and the cost as tags. Click listeners set on this view go to that button, so one listener can
 * tell which skill was tapped and at what price.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;
import com.torrifen.app.enums.Skill;
import com.torrifen.app.mainviews.BaseView;
import com.torrifen.app.mainviews.presenters.BasePresenter;

public class SkillProgressView extends BaseView<BasePresenter> {

    @InjectView(R.id.skill_label)
    TextView skillLabel;

    @InjectView(R.id.skill_description)
    TextView skillDescription;

    @InjectView(R.id.skill_buy_cost)
    ButtonTitleNumberIcon skillBuyCost;

    @InjectView(R.id.skill_progress)
    ProgressBar skillProgress;

    @InjectView(R.id.skill_progress_value)
    TextView skillProgressValue;

    @InjectView(R.id.skill_bonus_value)
    TextView skillBonusValue;


    public SkillProgressView(Context context) {
        this(context, null);
    }

    public SkillProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int contentId() {
        return R.layout.view_skill_progress_2;
    }

    @Override
    protected void afterViews() {

    }

    /**
     * Call this before setProgress: ProgressBar clamps progress to its current max (100 by
     * default), so progress set first could be cut short.
     */
    public void setData(Skill skill) {
        setLabel(skill.getLabel());
        setDescription(skill.getDescription());
        setMax(skill.getMax());
        setBonusValue(skill.getBonusValue());
        skillBuyCost.setTag(R.string.position_tag, skill);
    }

    /**
     * The float progress is rounded to the bar's integer scale, so 2.6 shows as 3.
     */
    public void setProgress(String progressValue, float progress) {
        skillProgressValue.setText(progressValue);
        skillProgress.setProgress(Math.round(progress));
    }

    public void setBuyCost(long buyCost) {
        skillBuyCost.setText(Utilities.getStringNumber(buyCost));
        // Stored on the same button as the skill so the click listener can read both values.
        skillBuyCost.setTag(R.string.cost_tag, buyCost);
    }

    private void setMax(float max) {
        // Rounded in the same way as progress, so a max of 9.5 becomes 10.
        skillProgress.setMax(Math.round(max));
    }

    private void setLabel(String label) {
        skillLabel.setText(label);
    }

    private void setDescription(String description) {
        // Wraps the description in brackets, so "faster rent" becomes "(faster rent)".
        skillDescription.setText(String.format("(%s)", description));
    }

    private void setBonusValue(String bonusValue) {
        skillBonusValue.setText(bonusValue);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        skillBuyCost.setOnClickListener(listener);
    }

    /**
     * No presenter is created; the view is filled directly through its setters.
     */
    @Override
    protected BasePresenter onPresenterCreate() {
        return null;
    }
}
