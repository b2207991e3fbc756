/*
 * Bundles what a client needs before changing a forgotten password: the user, the password type,
 * the security question and the user's principals. Because principals starts as an empty list, a
 * reader gets an empty list rather than null unless setPrincipals is passed null.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for changing a forgotten password
 */
public class DataForChangeForgottenPassword implements RestModel {

    private User user;
    private PasswordType passwordType;
    private String securityQuestion;
    /**
     * The getter returns this list itself, not a copy, so changes a caller makes to it show up in
     * this object.
     */
    private List<UserRegistrationPrincipal> principals = new ArrayList<>();
    /**
     * A Boolean wrapper, so null means unset and is distinct from false.
     */
    private Boolean generated;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(final String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public List<UserRegistrationPrincipal> getPrincipals() {
        return principals;
    }

    public void setPrincipals(final List<UserRegistrationPrincipal> principals) {
        this.principals = principals;
    }

    public Boolean getGenerated() {
        return generated;
    }

    public void setGenerated(final Boolean generated) {
        this.generated = generated;
    }
}
