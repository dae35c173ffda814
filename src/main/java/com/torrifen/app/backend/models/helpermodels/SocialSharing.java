package com.torrifen.app.backend.models.helpermodels;

/**
 * The referral invite: its reward, a URL format taking the player id, and the default texts.
 */
public class SocialSharing extends BaseModel {
    private Long reward;
    private String url;
    private String textDefault;
    private String subjectDefault;

    public Long getReward() {
        return reward;
    }

    public String getUrl() {
        return url;
    }

    public String getTextDefault() {
        return textDefault;
    }

    public String getSubjectDefault() {
        return subjectDefault;
    }
}
