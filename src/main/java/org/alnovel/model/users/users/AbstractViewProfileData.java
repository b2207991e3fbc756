/*
 * Holds the data shown when viewing a user profile: an id, several name and display strings, an
 * email and a pending email, status and relationship values, two boolean flags, a creation time,
 * enabled profile fields and custom field values. Each field has a getter, a setter and a static
 * property constant that pairs a name string and value class with those two method references, so
 * generic code can reach the field through the constant. No accessor computes anything; each one
 * reads or writes its own field directly.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.utils.DateTime;

/**
 * What is needed to show abstract view profile
 */
public abstract class AbstractViewProfileData extends Bean {

    private static final long serialVersionUID = 93325206L;

    /**
     * Typed Long to match the wrapper field, so the id can be null, for example before it is set,
     * and no unboxing happens on this path.
     */
    public static final BasicProperty<Long, AbstractViewProfileData> ID = new BasicProperty<>(AbstractViewProfileData.class, "id", Long.class, AbstractViewProfileData::getId, AbstractViewProfileData::setId);
    /**
     * display, name, username and nameLabel are separate String fields. Nothing here derives one
     * from another, so each must be set on its own.
     */
    public static final BasicProperty<String, AbstractViewProfileData> DISPLAY = new BasicProperty<>(AbstractViewProfileData.class, "display", String.class, AbstractViewProfileData::getDisplay, AbstractViewProfileData::setDisplay);
    public static final BasicProperty<String, AbstractViewProfileData> NAME = new BasicProperty<>(AbstractViewProfileData.class, "name", String.class, AbstractViewProfileData::getName, AbstractViewProfileData::setName);
    public static final BasicProperty<String, AbstractViewProfileData> USERNAME = new BasicProperty<>(AbstractViewProfileData.class, "username", String.class, AbstractViewProfileData::getUsername, AbstractViewProfileData::setUsername);
    public static final BasicProperty<String, AbstractViewProfileData> EMAIL = new BasicProperty<>(AbstractViewProfileData.class, "email", String.class, AbstractViewProfileData::getEmail, AbstractViewProfileData::setEmail);
    /**
     * Kept apart from email: setting one does not change the other, so the two can hold different
     * addresses at once.
     */
    public static final BasicProperty<String, AbstractViewProfileData> EMAIL_PENDING_VALIDATION = new BasicProperty<>(AbstractViewProfileData.class, "emailPendingValidation", String.class, AbstractViewProfileData::getEmailPendingValidation, AbstractViewProfileData::setEmailPendingValidation);
    public static final BasicProperty<String, AbstractViewProfileData> NAME_LABEL = new BasicProperty<>(AbstractViewProfileData.class, "nameLabel", String.class, AbstractViewProfileData::getNameLabel, AbstractViewProfileData::setNameLabel);
    public static final BasicProperty<UserStatus, AbstractViewProfileData> STATUS = new BasicProperty<>(AbstractViewProfileData.class, "status", UserStatus.class, AbstractViewProfileData::getStatus, AbstractViewProfileData::setStatus);
    public static final BasicProperty<UserRelationship, AbstractViewProfileData> RELATIONSHIP = new BasicProperty<>(AbstractViewProfileData.class, "relationship", UserRelationship.class, AbstractViewProfileData::getRelationship, AbstractViewProfileData::setRelationship);
    /**
     * Both Boolean properties wrap primitive accessors. Reading boxes the value, while a null sent
     * through the setter reference would throw on unboxing.
     */
    public static final BasicProperty<Boolean, AbstractViewProfileData> CAN_MANAGE = new BasicProperty<>(AbstractViewProfileData.class, "canManage", Boolean.class, AbstractViewProfileData::isCanManage, AbstractViewProfileData::setCanManage);
    public static final BasicProperty<Boolean, AbstractViewProfileData> CAN_EDIT_PROFILE = new BasicProperty<>(AbstractViewProfileData.class, "canEditProfile", Boolean.class, AbstractViewProfileData::isCanEditProfile, AbstractViewProfileData::setCanEditProfile);
    /**
     * Uses the DateTime type from org.alnovel.utils rather than a java.time class; the value is
     * stored as given.
     */
    public static final BasicProperty<DateTime, AbstractViewProfileData> USER_CREATION_DATE = new BasicProperty<>(AbstractViewProfileData.class, "userCreationDate", DateTime.class, AbstractViewProfileData::getUserCreationDate, AbstractViewProfileData::setUserCreationDate);
    /**
     * Lists keep insertion order and may hold repeats, and no check links enabledProfileFields to
     * the entries in customValues.
     */
    public static final ListProperty<ProfileField, AbstractViewProfileData> ENABLED_PROFILE_FIELDS = new ListProperty<>(AbstractViewProfileData.class, "enabledProfileFields", ProfileField.class, AbstractViewProfileData::getEnabledProfileFields, AbstractViewProfileData::setEnabledProfileFields);
    public static final ListProperty<CustomFieldValueVO, AbstractViewProfileData> CUSTOM_VALUES = new ListProperty<>(AbstractViewProfileData.class, "customValues", CustomFieldValueVO.class, AbstractViewProfileData::getCustomValues, AbstractViewProfileData::setCustomValues);

    /**
     * Wrapper type, so it is null until setId runs, unlike the primitive flags below, which start
     * false.
     */
    private Long id;
    private String display;
    private String name;
    private String username;
    private String email;
    private String emailPendingValidation;
    private String nameLabel;
    private UserStatus status;
    private UserRelationship relationship;
    /**
     * Primitive booleans default to false, so an instance whose flags were never set reports both
     * as false.
     */
    private boolean canManage;
    private boolean canEditProfile;
    private DateTime userCreationDate;
    private List<ProfileField> enabledProfileFields;
    private List<CustomFieldValueVO> customValues;

    public boolean isCanEditProfile() {
        return canEditProfile;
    }

    public void setCanEditProfile(final boolean canEditProfile) {
        this.canEditProfile = canEditProfile;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * Returns the stored list itself, or null if none was set; changes made through it affect this
     * object.
     */
    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    /**
     * Keeps the caller's list reference without copying.
     */
    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getEmailPendingValidation() {
        return emailPendingValidation;
    }

    public void setEmailPendingValidation(final String emailPendingValidation) {
        this.emailPendingValidation = emailPendingValidation;
    }

    public List<ProfileField> getEnabledProfileFields() {
        return enabledProfileFields;
    }

    public void setEnabledProfileFields(final List<ProfileField> enabledProfileFields) {
        this.enabledProfileFields = enabledProfileFields;
    }

    /**
     * Because this returns the Long field, a caller unboxing it to long gets a
     * NullPointerException while it is null.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which resets the id to unset.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    public void setNameLabel(final String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public UserRelationship getRelationship() {
        return relationship;
    }

    public void setRelationship(final UserRelationship relationship) {
        this.relationship = relationship;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(final UserStatus status) {
        this.status = status;
    }

    public DateTime getUserCreationDate() {
        return userCreationDate;
    }

    public void setUserCreationDate(final DateTime userCreationDate) {
        this.userCreationDate = userCreationDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
