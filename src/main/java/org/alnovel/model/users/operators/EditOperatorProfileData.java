package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicUserEditProfileData;

/**
 * What is needed to show edit operator profile
 */
public class EditOperatorProfileData extends BasicUserEditProfileData<OperatorDTO> {

    private static final long serialVersionUID = -1642161119L;

    public static final BasicProperty<String, EditOperatorProfileData> EMAIL_PENDING_VALIDATION = new BasicProperty<>(EditOperatorProfileData.class, "emailPendingValidation", String.class, EditOperatorProfileData::getEmailPendingValidation, EditOperatorProfileData::setEmailPendingValidation);
    public static final ListProperty<UserProfileFieldActions, EditOperatorProfileData> PROFILE_FIELD_ACTIONS = new ListProperty<>(EditOperatorProfileData.class, "profileFieldActions", UserProfileFieldActions.class, EditOperatorProfileData::getProfileFieldActions, EditOperatorProfileData::setProfileFieldActions);
    public static final BasicProperty<String, EditOperatorProfileData> DISPLAY = new BasicProperty<>(EditOperatorProfileData.class, "display", String.class, EditOperatorProfileData::getDisplay, EditOperatorProfileData::setDisplay);
    public static final BasicProperty<String, EditOperatorProfileData> SHORT_DISPLAY = new BasicProperty<>(EditOperatorProfileData.class, "shortDisplay", String.class, EditOperatorProfileData::getShortDisplay, EditOperatorProfileData::setShortDisplay);

    private String emailPendingValidation;
    private List<UserProfileFieldActions> profileFieldActions;
    private String display;
    private String shortDisplay;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public String getEmailPendingValidation() {
        return emailPendingValidation;
    }

    public void setEmailPendingValidation(final String emailPendingValidation) {
        this.emailPendingValidation = emailPendingValidation;
    }

    public List<UserProfileFieldActions> getProfileFieldActions() {
        return profileFieldActions;
    }

    public void setProfileFieldActions(final List<UserProfileFieldActions> profileFieldActions) {
        this.profileFieldActions = profileFieldActions;
    }

    public String getShortDisplay() {
        return shortDisplay;
    }

    public void setShortDisplay(final String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

}
