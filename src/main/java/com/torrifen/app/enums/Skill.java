/*
 * Enum of skills, each bundling a label and description read from string resources, a long maximum
 * and a bonus string. The texts are looked up once, when the enum class is first initialised, so
 * the getters return that stored text on every later call.
 */
package com.torrifen.app.enums;

import com.torrifen.app.R;
import com.torrifen.app.Utilities;

public enum Skill {
    /**
     * Only TYCOON's description goes through firstLetterUppercase; the others are used as
     * returned.
     */
    TYCOON(Utilities.getString(R.string.dashboard_skill_tycoon),
            Utilities.firstLetterUppercase(Utilities.getString(R.string.dashboard_skill_tycoon_desc)), 500, "+10"),
    LAWYER(Utilities.getString(R.string.dashboard_skill_lawyer), Utilities.getString(R.string.dashboard_skill_lawyer_desc), 50, "+1"),
    EXPLORER(Utilities.getString(R.string.dashboard_skill_explorer), Utilities.getString(R.string.dashboard_skill_explorer_desc), 500, "+1"),
    INNOVATOR(Utilities.getString(R.string.dashboard_skill_innovator), Utilities.getString(R.string.dashboard_skill_innovator_desc), 50, "-1%"),
    LANDLORD(Utilities.getString(R.string.dashboard_skill_landlord), Utilities.getString(R.string.dashboard_skill_landlord_desc), 50, "+1%"),
    ACCOUNTANT(Utilities.getString(R.string.dashboard_skill_accountant), Utilities.getString(R.string.dashboard_skill_accountant_desc), 50, "-1%"),
    SPECULATOR(Utilities.getString(R.string.dashboard_skill_speculator), Utilities.getString(R.string.dashboard_skill_speculator_desc), 50, "+1%");
    private String label;
    private String description;
    /**
     * 500 for TYCOON and EXPLORER, 50 for all other constants.
     */
    private long max;
    /**
     * Held as display text such as "+10" or "-1%"; nothing here parses it.
     */
    private String bonusValue;
    Skill(String label, String description, long max, String bonusValue){
        this.label = label;
        this.description = description;
        this.max = max;
        this.bonusValue = bonusValue;
    }
    public String getLabel(){
        return label;
    }
    public String getDescription(){
        return description;
    }
    public String getBonusValue() {
        return bonusValue;
    }
    public long getMax() {
        return max;
    }
}
