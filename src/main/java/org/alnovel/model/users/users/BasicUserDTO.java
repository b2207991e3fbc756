/*
 * Abstract base for saved user data: the name, login name and e-mail as plain strings, plus the
 * list of custom field values that ModelWithCustomValues requires. Each value is also exposed
 * through a property constant built from its accessors, so generic code can get or set it by
 * property.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;

/**
 * The data of basic user that is saved
 */
public abstract class BasicUserDTO extends EntityDTO implements ModelWithCustomValues<UserCustomFieldValueDTO> {

    private static final long serialVersionUID = 313738193L;

    /**
     * BasicProfileField.property maps the full name, login name and e-mail profile fields to these
     * three constants.
     */
    public static final BasicProperty<String, BasicUserDTO> NAME = new BasicProperty<>(BasicUserDTO.class, "name", String.class, BasicUserDTO::getName, BasicUserDTO::setName);
    public static final BasicProperty<String, BasicUserDTO> USERNAME = new BasicProperty<>(BasicUserDTO.class, "username", String.class, BasicUserDTO::getUsername, BasicUserDTO::setUsername);
    public static final BasicProperty<String, BasicUserDTO> EMAIL = new BasicProperty<>(BasicUserDTO.class, "email", String.class, BasicUserDTO::getEmail, BasicUserDTO::setEmail);
    /**
     * A ListProperty rather than a BasicProperty, matching the List type of the custom values
     * field.
     */
    public static final ListProperty<UserCustomFieldValueDTO, BasicUserDTO> CUSTOM_VALUES = new ListProperty<>(BasicUserDTO.class, "customValues", UserCustomFieldValueDTO.class, BasicUserDTO::getCustomValues, BasicUserDTO::setCustomValues);

    private String name;
    private String username;
    private String email;
    private List<UserCustomFieldValueDTO> customValues;

    /**
     * Returns the stored list itself, which is null until set, so changes made through the
     * returned list alter this object.
     */
    @Override
    public List<UserCustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    @Override
    public void setCustomValues(final List<UserCustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
