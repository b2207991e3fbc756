/*
 * Abstract, generic base for the data needed to edit a profile, typed through EntityData by the
 * kind of user DTO it wraps. It adds an e-mail pending validation, whether an e-mail is required,
 * and a list of actions per profile field, each also reachable through a property constant.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.products.UserProfileFieldActions;

/**
 * What is needed to show basic user edit profile
 */
public abstract class BasicUserEditProfileData<DTO extends BasicUserDTO> extends EntityData<DTO> {

    private static final long serialVersionUID = -684852772L;

    /**
     * The constants use the raw type BasicUserEditProfileData, since a class literal can't carry
     * the DTO type argument, so the bean side of each property is unchecked.
     */
    public static final BasicProperty<String, BasicUserEditProfileData> EMAIL_PENDING_VALIDATION = new BasicProperty<>(BasicUserEditProfileData.class, "emailPendingValidation", String.class, BasicUserEditProfileData::getEmailPendingValidation, BasicUserEditProfileData::setEmailPendingValidation);
    /**
     * Typed Boolean while the field is a primitive, so writing null through this property's setter
     * reference throws NullPointerException on unboxing; it reads false until set.
     */
    public static final BasicProperty<Boolean, BasicUserEditProfileData> EMAIL_REQUIRED = new BasicProperty<>(BasicUserEditProfileData.class, "emailRequired", Boolean.class, BasicUserEditProfileData::isEmailRequired, BasicUserEditProfileData::setEmailRequired);
    public static final ListProperty<UserProfileFieldActions, BasicUserEditProfileData> PROFILE_FIELD_ACTIONS = new ListProperty<>(BasicUserEditProfileData.class, "profileFieldActions", UserProfileFieldActions.class, BasicUserEditProfileData::getProfileFieldActions, BasicUserEditProfileData::setProfileFieldActions);

    private String emailPendingValidation;
    private boolean emailRequired;
    private List<UserProfileFieldActions> profileFieldActions;

    public String getEmailPendingValidation() {
        return emailPendingValidation;
    }

    public void setEmailPendingValidation(final String emailPendingValidation) {
        this.emailPendingValidation = emailPendingValidation;
    }

    public boolean isEmailRequired() {
        return emailRequired;
    }

    public void setEmailRequired(final boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    public List<UserProfileFieldActions> getProfileFieldActions() {
        return profileFieldActions;
    }

    public void setProfileFieldActions(final List<UserProfileFieldActions> profileFieldActions) {
        this.profileFieldActions = profileFieldActions;
    }

}
