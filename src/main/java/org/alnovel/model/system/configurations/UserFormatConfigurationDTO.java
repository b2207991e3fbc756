/*
 * Holds a user display format: an ordered list of profile fields and the separator placed between
 * them. Each field has a static property constant. The constant names the field and binds its
 * getter and setter, so code that works through properties can read and write the field without
 * calling the accessors directly.
 */
package org.alnovel.model.system.configurations;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.ProfileField;

/**
 * The profile fields shown, in order, to display users, and how they are joined
 */
public class UserFormatConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<ProfileField, UserFormatConfigurationDTO> PROFILE_FIELDS = new ListProperty<>(UserFormatConfigurationDTO.class, "profileFields", ProfileField.class, UserFormatConfigurationDTO::getProfileFields, UserFormatConfigurationDTO::setProfileFields);
    public static final BasicProperty<FormatSeparator, UserFormatConfigurationDTO> SEPARATOR = new BasicProperty<>(UserFormatConfigurationDTO.class, "separator", FormatSeparator.class, UserFormatConfigurationDTO::getSeparator, UserFormatConfigurationDTO::setSeparator);

    /**
     * Starts as an empty list, so the getter returns non-null until a caller sets null. The setter
     * stores the given list itself, and list order is the display order.
     */
    private List<ProfileField> profileFields = new ArrayList<>();
    private FormatSeparator separator;

    public List<ProfileField> getProfileFields() {
        return profileFields;
    }

    public FormatSeparator getSeparator() {
        return separator;
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        this.profileFields = profileFields;
    }

    public void setSeparator(final FormatSeparator separator) {
        this.separator = separator;
    }
}
