/*
 * Mutable holder for the data of a user who registers by SMS: group, name, username, password and
 * phone number. It is filled through setters and read back through getters, with no validation or
 * defaults, so each field stays null until it is set.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.Group;

/**
 * The data of a user who registers itself by sending an SMS
 */
public class RegisterUserBySmsParams {

    /**
     * Group sent with the registration; nothing here sets a default, so it is null until setGroup
     * is called.
     */
    private Group group;
    private String name;
    private String username;
    private String password;
    private String phoneNumber;

    public Group getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUsername() {
        return username;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
