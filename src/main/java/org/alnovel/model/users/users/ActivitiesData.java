/*
 * Holds a user's activation and login times together with four flags. Each value is also exposed
 * through a static property constant built from its getter and setter, so callers can read or
 * write a field by its property instead of calling the accessor. The three dates are object
 * references that stay null until set, and the four flags are primitives that start as false.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * When a user was activated and logged in
 */
public class ActivitiesData extends Bean {

    /**
     * Version of the serialized form; changing it means instances serialized with the old value no
     * longer deserialize.
     */
    private static final long serialVersionUID = 76775644L;

    /**
     * Each constant pairs the declaring class, a name that matches the field, the value type and
     * the accessor pair, so the name string and the method references must change together with
     * the field.
     */
    public static final BasicProperty<DateTime, ActivitiesData> USER_ACTIVATION_DATE = new BasicProperty<>(ActivitiesData.class, "userActivationDate", DateTime.class, ActivitiesData::getUserActivationDate, ActivitiesData::setUserActivationDate);
    public static final BasicProperty<DateTime, ActivitiesData> FIRST_LOGIN = new BasicProperty<>(ActivitiesData.class, "firstLogin", DateTime.class, ActivitiesData::getFirstLogin, ActivitiesData::setFirstLogin);
    public static final BasicProperty<DateTime, ActivitiesData> LAST_LOGIN = new BasicProperty<>(ActivitiesData.class, "lastLogin", DateTime.class, ActivitiesData::getLastLogin, ActivitiesData::setLastLogin);
    /**
     * The flag properties are typed Boolean while the accessors use primitive boolean, so reading
     * through them boxes the value, and writing null through the setter reference unboxes it and
     * throws NullPointerException.
     */
    public static final BasicProperty<Boolean, ActivitiesData> HIDDEN = new BasicProperty<>(ActivitiesData.class, "hidden", Boolean.class, ActivitiesData::isHidden, ActivitiesData::setHidden);
    public static final BasicProperty<Boolean, ActivitiesData> LAST_LOGIN_VISIBLE = new BasicProperty<>(ActivitiesData.class, "lastLoginVisible", Boolean.class, ActivitiesData::isLastLoginVisible, ActivitiesData::setLastLoginVisible);
    public static final BasicProperty<Boolean, ActivitiesData> ONLINE = new BasicProperty<>(ActivitiesData.class, "online", Boolean.class, ActivitiesData::isOnline, ActivitiesData::setOnline);
    public static final BasicProperty<Boolean, ActivitiesData> USER_ACTIVATION_DATE_VISIBLE = new BasicProperty<>(ActivitiesData.class, "userActivationDateVisible", Boolean.class, ActivitiesData::isUserActivationDateVisible, ActivitiesData::setUserActivationDateVisible);

    private DateTime userActivationDate;
    private DateTime firstLogin;
    private DateTime lastLogin;
    /**
     * Defaults to false, and the two visibility flags below likewise stay false until their
     * setters run.
     */
    private boolean hidden;
    private boolean lastLoginVisible;
    private boolean online;
    private boolean userActivationDateVisible;

    public DateTime getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(final DateTime firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public DateTime getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(final DateTime lastLogin) {
        this.lastLogin = lastLogin;
    }

    public boolean isLastLoginVisible() {
        return lastLoginVisible;
    }

    public void setLastLoginVisible(final boolean lastLoginVisible) {
        this.lastLoginVisible = lastLoginVisible;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(final boolean online) {
        this.online = online;
    }

    public DateTime getUserActivationDate() {
        return userActivationDate;
    }

    public void setUserActivationDate(final DateTime userActivationDate) {
        this.userActivationDate = userActivationDate;
    }

    public boolean isUserActivationDateVisible() {
        return userActivationDateVisible;
    }

    public void setUserActivationDateVisible(final boolean userActivationDateVisible) {
        this.userActivationDateVisible = userActivationDateVisible;
    }

}
