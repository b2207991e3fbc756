package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.products.UserProfileFieldActions;

/**
 * What is needed to show user
 */
public class UserData extends EntityData<UserDTO> {

    private static final long serialVersionUID = 1314110006L;

    public static final BasicProperty<String, UserData> NAME_LABEL = new BasicProperty<>(UserData.class, "nameLabel", String.class, UserData::getNameLabel, UserData::setNameLabel);
    public static final BasicProperty<Boolean, UserData> EMAIL_REQUIRED = new BasicProperty<>(UserData.class, "emailRequired", Boolean.class, UserData::isEmailRequired, UserData::setEmailRequired);
    public static final BasicProperty<Boolean, UserData> ENABLE_PRIVACY = new BasicProperty<>(UserData.class, "enablePrivacy", Boolean.class, UserData::isEnablePrivacy, UserData::setEnablePrivacy);
    public static final ListProperty<UserProfileFieldActions, UserData> PROFILE_FIELD_ACTIONS = new ListProperty<>(UserData.class, "profileFieldActions", UserProfileFieldActions.class, UserData::getProfileFieldActions, UserData::setProfileFieldActions);
    public static final ListProperty<CustomFieldDetailedVO, UserData> CUSTOM_FIELDS = new ListProperty<>(UserData.class, "customFields", CustomFieldDetailedVO.class, UserData::getCustomFields, UserData::setCustomFields);

    private String nameLabel;
    private boolean emailRequired;
    private boolean enablePrivacy;
    private List<UserProfileFieldActions> profileFieldActions;
    private List<CustomFieldDetailedVO> customFields;

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public boolean isEmailRequired() {
        return emailRequired;
    }

    public void setEmailRequired(final boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(final boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    public void setNameLabel(final String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public List<UserProfileFieldActions> getProfileFieldActions() {
        return profileFieldActions;
    }

    public void setProfileFieldActions(final List<UserProfileFieldActions> profileFieldActions) {
        this.profileFieldActions = profileFieldActions;
    }

}
