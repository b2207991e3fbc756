package org.alnovel.model.users.users;

import java.util.Arrays;
import java.util.List;

import org.alnovel.model.Property;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;

/**
 * The profile fields every user has
 */
public enum BasicProfileField implements ProfileField {

    FULL_NAME(UsersKeys.Users.FULL_NAME, false, true, false, "name", "fullName"),
    LOGIN_NAME(UsersKeys.Users.LOGIN_NAME, false, true, false, "username", "loginName"),
    EMAIL(UsersKeys.Users.EMAIL, true, true, false, "email"),
    PHONE(UsersKeys.Users.PHONE, true, true, false, "phone"),
    ADDRESS(UsersKeys.Users.ADDRESS, true, false, false, "address"),
    IMAGE(UsersKeys.Users.IMAGE, false, false, false, "image"),
    ACCOUNT_NUMBER(UsersKeys.Users.ACCOUNT_NUMBER, false, false, true, "accountNumber");

    /**
     * Returns the fields held in a single text property of the user data: full name, login name and e-mail
     */
    public static List<BasicProfileField> simple() {
        return Arrays.asList(FULL_NAME, LOGIN_NAME, EMAIL);
    }

    private final MessageKey messageKey;
    private final boolean canHide;
    private final boolean allowedForOperator;
    private final boolean readOnly;
    private final List<String> aliases;

    private BasicProfileField(final MessageKey messageKey, final boolean canHide, final boolean allowedForOperator, final boolean readOnly,
            final String... aliases) {
        this.messageKey = messageKey;
        this.canHide = canHide;
        this.allowedForOperator = allowedForOperator;
        this.readOnly = readOnly;
        this.aliases = Arrays.asList(aliases);
    }

    /**
     * Returns whether users may choose who sees this field
     */
    public boolean allowManagePrivacy() {
        return canHide;
    }

    /**
     * Returns whether this field can be hidden from other users
     */
    public boolean canHide() {
        return canHide;
    }

    /**
     * Returns the main name by which this field is referenced in variables
     */
    public String getAlias() {
        return aliases.get(0);
    }

    /**
     * Returns every name by which this field is referenced in variables
     */
    public List<String> getAliases() {
        return aliases;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns the property of the user data that tells whether this field is hidden, or null when it can't be hidden
     */
    public Property<Boolean, ?> hideProperty() {
        return this == EMAIL ? UserDTO.HIDE_EMAIL : null;
    }

    /**
     * Full name and address are matched by words, the image by its presence, the others by their whole value
     */
    @Override
    public ValueMatch getValueMatch() {
        switch (this) {
            case FULL_NAME:
            case ADDRESS:
                return ValueMatch.TEXT;
            case IMAGE:
                return null;
            default:
                return ValueMatch.EXACT;
        }
    }

    /**
     * Returns whether operators have this field too
     */
    public boolean isAllowedForOperator() {
        return allowedForOperator;
    }

    /**
     * Returns the property of the user data that holds this field, for the simple fields, or null
     */
    public Property<String, ?> property() {
        switch (this) {
            case FULL_NAME:
                return BasicUserDTO.NAME;
            case LOGIN_NAME:
                return BasicUserDTO.USERNAME;
            case EMAIL:
                return BasicUserDTO.EMAIL;
            default:
                return null;
        }
    }

    /**
     * Returns whether this field can't be edited, as it is derived from other data
     */
    public boolean readOnly() {
        return readOnly;
    }
}
